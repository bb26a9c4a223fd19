/*
 * Drives PhoneFeeExchangeActivity against fixed server answers set before each test: one tab of
 * type 2, one product with id 31 and price 1000, and an exchange answer. openAndChooseProduct adds
 * a balance answer, waits until the exchange fragment lists a product and the currency has loaded,
 * then picks the first row and types a mobile number. The tests then press the exchange button and
 * read the recorded requests. A confirmed exchange must send the product and number. A balance
 * below the price must send nothing. The button must not be clickable before a product is chosen.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralreren.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ExchangeFragment;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Exchanging game currency for phone credit, and the balance it needs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneFeeExchangeTest extends GuessScreenTest {
    @Before
    public void setUp() {
        // Tab id 2 here is the type carried by the product list URL registered below.
        server.put("http://jc.guess.example/api/exchange/top_tabs",
                "{\"code\":0,\"data\":[{\"id\":2,\"name\":\"话费\",\"description\":\"到账可能有延迟\"}]}");
        // Price 1000 is what the balance cases straddle: 1500 covers it and 999 does not.
        server.put("http://jc.guess.example/api/exchange/list?type=2",
                "{\"code\":0,\"data\":[{\"id\":31,\"name\":\"10元话费\",\"price\":1000,\"status\":1,\"stock\":9,\"saled_num\":0}]}");
        server.put("http://jc.guess.example/api/exchange", "{\"code\":0,\"msg\":\"ok\",\"data\":\"{}\"}");
    }

    private ExchangeFragment openAndChooseProduct(String balance) throws Exception {
        // The balance is spliced in raw, so the argument must be JSON number text such as 1500.
        server.put("http://jc.guess.example/api/balance", "{\"code\":0,\"data\":{\"balance\":" + balance + "}}");
        final PhoneFeeExchangeActivity activity = Robolectric.buildActivity(PhoneFeeExchangeActivity.class).setup().get();
        // The currency clause waits until the balance has replaced "0" in getCurrency, so the
        // button press later sees the balance set above.
        waitUntil(() -> exchangeFragment(activity) != null && exchangeFragment(activity).getView() != null
                && productCount(exchangeFragment(activity)) > 0 && !"0".equals(PhoneFeeExchangeActivity.getCurrency()));
        ExchangeFragment fragment = exchangeFragment(activity);
        ListView list = (ListView) fragment.getView().findViewById(R.id.exchange_listview);
        // A fresh row view from the adapter is passed with position 0 and id 0, which selects the
        // first product.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((EditText) list.findViewById(R.id.et_mobile)).setText("13800138000");
        saveShowing(activity, "bet-PhoneFeeExchange", list);
        return fragment;
    }

    /**
     * Returns the first ExchangeFragment the manager holds, or null while none is attached; the
     * wait conditions treat null as not ready.
     */
    private static ExchangeFragment exchangeFragment(PhoneFeeExchangeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExchangeFragment) {
                return (ExchangeFragment) f;
            }
        }
        return null;
    }

    /**
     * Counts product rows only, as the adapter count minus header and footer views, or 0 with no
     * adapter yet. For example, 3 items with one header and one footer gives 1.
     */
    private static int productCount(ExchangeFragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.exchange_listview);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The "?" in the prefix keeps top_tabs and list requests, which share the path start, out of
     * the count.
     */
    private int exchangeRequests() {
        int n = 0;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/exchange?")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void confirmedExchangeSendsTheProductAndNumber() throws Exception {
        ExchangeFragment fragment = openAndChooseProduct("1500");
        fragment.getView().findViewById(R.id.bt_excharge).performClick();
        // The exchange button is expected to open a confirm dialog. getLatestDialog returns the
        // last dialog shown, or null if none was.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The button is found by its visible text, so this breaks if the positive button text
        // changes.
        clickButton(dialog, fragment.getString(R.string.exchange_positive_button_text));
        waitUntil(() -> exchangeRequests() > 0);
        // When several exchanges were sent, the last matching request is the one checked.
        String url = null;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/exchange?")) {
                url = r.url;
            }
        }
        assertTrue(url, url.contains("id=31") && url.contains("mobile=13800138000"));
    }

    @Test
    public void aBalanceBelowThePriceExchangesNothing() throws Exception {
        // 999 is one below the price of 1000.
        ExchangeFragment fragment = openAndChooseProduct("999");
        fragment.getView().findViewById(R.id.bt_excharge).performClick();
        // No request is awaited here, so settle runs pending work before the check that none was
        // sent.
        settle();
        assertEquals("抱歉，您的乐贝余额不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, exchangeRequests());
    }

    @Test
    public void theExchangeButtonWaitsForAChosenProduct() throws Exception {
        // Same setup as openAndChooseProduct but no row is clicked, so the button is read before
        // any choice.
        server.put("http://jc.guess.example/api/balance", "{\"code\":0,\"data\":{\"balance\":1500}}");
        final PhoneFeeExchangeActivity activity = Robolectric.buildActivity(PhoneFeeExchangeActivity.class).setup().get();
        waitUntil(() -> exchangeFragment(activity) != null && exchangeFragment(activity).getView() != null
                && productCount(exchangeFragment(activity)) > 0);
        settle();
        assertFalse(exchangeFragment(activity).getView().findViewById(R.id.bt_excharge).isClickable());
    }

    /**
     * Searches the dialog's whole decor view and fails the test when no button has the given text.
     */
    private static void clickButton(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        Button b = findButton(root, text);
        assertNotNull(b);
        b.performClick();
    }

    /**
     * Depth-first search: a view is checked before its children, and children in index order. It
     * returns the first Button whose text equals text exactly, or null.
     */
    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
