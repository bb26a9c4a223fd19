package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.domain.ProductItem;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.settle;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchanging for goods: the order with the default address, the result, a new address and the address list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsExchangeTest extends GuessScreenTest {
    /**
     * Holds the exchange-result intent once resultOpened finds it. As a field it keeps its value
     * across waitUntil polls, and JUnit gives each test a new instance, so it starts null in every
     * test.
     */
    private Intent result;

    /**
     * The last recorded URL starting with the prefix, in recording order, or null if none does.
     * Prefixes ending in "?" select only requests that carried a query string.
     */
    private String lastUrl(String prefix) {
        String url = null;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith(prefix)) {
                url = r.url;
            }
        }
        return url;
    }

    @Test
    public void orderGoesToTheDefaultAddressAndOpensTheResult() throws Exception {
        // One address, id 88, marked primary; the exchange request must carry addressId=88.
        server.put("http://jc.guess.example/api/address/list", "{\"code\":0,\"data\":[{\"address_id\":88,\"recipient\":\"张三\","
                + "\"sex\":1,\"tel\":\"13900000000\",\"fulldetail\":\"北京市朝阳区一路1号\",\"primary\":1}]}");
        // The answer's data is a JSON string holding order X-1, which the result screen must show.
        server.put("http://jc.guess.example/api/exchange", "{\"code\":0,\"msg\":\"ok\","
                + "\"data\":\"{\\\"order_id\\\":\\\"X-1\\\",\\\"product_name\\\":\\\"球衣\\\",\\\"cost\\\":500}\"}");
        // Product id 12 travels in the intent under KEY_INTENT_ENTITY, and id=12 is expected in
        // the exchange URL.
        ProductItem product = new ProductItem();
        product.setId(12);
        product.setName("球衣");
        product.setPrice(500.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.KEY_INTENT_ENTITY, product);
        final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Waits for both the address request and the address block becoming visible, so the
        // default address is in place before buying.
        waitUntil(() -> lastUrl("http://jc.guess.example/api/address/list") != null
                && activity.findViewById(R.id.ll_address_info).getVisibility() == android.view.View.VISIBLE);
        saveShowing(activity, "bet-OrderDetail", activity.findViewById(R.id.tv_buy));
        activity.findViewById(R.id.tv_buy).performClick();
        waitUntil(() -> lastUrl("http://jc.guess.example/api/exchange?") != null);
        String url = lastUrl("http://jc.guess.example/api/exchange?");
        assertTrue(url, url.contains("id=12") && url.contains("addressId=88"));
        waitUntil(() -> resultOpened(activity));
        // Only the started intent was recorded, so the result screen is built from it here.
        ExchangeResultActivity shown = Robolectric.buildActivity(ExchangeResultActivity.class, result).setup().get();
        TextView order = (TextView) shown.findViewById(R.id.tv_exchange_order);
        saveShowing(shown, "bet-ExchangeResult", order);
        assertTrue(order.getText().toString(), order.getText().toString().contains("X-1"));
    }

    /** Whether the screen has started the exchange result (other screens it started are passed over). */
    private boolean resultOpened(OrderDetailActivity activity) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so intents passed over are gone
        // for later calls. The loop stops once result is set or the queue is empty.
        while (result == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Any other screen leaves result null, which keeps the loop draining.
            result = ExchangeResultActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        return result != null;
    }

    @Test
    public void newAddressIsSentToTheService() throws Exception {
        server.put("http://jc.guess.example/api/address/save", "{\"code\":0,\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUpdateAddressActivity.class)
                .putExtra("key_intent_flag", true);
        final AddUpdateAddressActivity activity = Robolectric.buildActivity(AddUpdateAddressActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_address_recipient)).setText("李四");
        ((EditText) activity.findViewById(R.id.et_address_tel)).setText("13700000000");
        ((EditText) activity.findViewById(R.id.et_address_detail)).setText("人民路2号");
        saveShowing(activity, "bet-AddUpdateAddress", activity.findViewById(R.id.bt_address_save));
        // Opens the area picker; settle then idles the main looper for 50 rounds of about 10 ms
        // before the dialog is looked up.
        activity.findViewById(R.id.tv_address_area).performClick();
        settle();
        // the picker's dialog: take the first province, city and district
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker must have been shown as a dialog for the confirm click below.
        assertNotNull(picker);
        picker.findViewById(R.id.tv_address_sure).performClick();
        // Confirming must have written some area text back to the form.
        assertTrue(((TextView) activity.findViewById(R.id.tv_address_area)).getText().length() > 0);
        activity.findViewById(R.id.bt_address_save).performClick();
        // The screen finishing marks the save as done; only then is the recorded URL read.
        waitUntil(() -> activity.isFinishing());
        String url = lastUrl("http://jc.guess.example/api/address/save?");
        // The recipient entered above appears percent-encoded as UTF-8 in the query string, while
        // the phone number is plain.
        assertTrue(url, url.contains("recipient=%E6%9D%8E%E5%9B%9B") && url.contains("tel=13700000000"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingTheAreaBeforeItsListsHaveLoadedClosesThePicker() throws Exception {
        // the picker is the app's single one, opened here for the first time: its lists are not read yet
        java.lang.reflect.Field picker = me.fenrinor.architecture.cleanarchitecture.utils.DialogUtil.class.getDeclaredField("instance");
        // Clears DialogUtil's static instance so the next click builds a new picker whose lists
        // have not been read yet.
        picker.setAccessible(true);
        picker.set(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUpdateAddressActivity.class)
                .putExtra("key_intent_flag", true);
        final AddUpdateAddressActivity activity = Robolectric.buildActivity(AddUpdateAddressActivity.class, intent).setup().get();
        // The picker is confirmed with no settle in between, so its lists are still unread when
        // sure is clicked.
        activity.findViewById(R.id.tv_address_area).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_address_sure).performClick();
        // The dialog must close even though nothing was picked.
        assertFalse(dialog.isShowing());
        settle();
        // Even after settling, the area text must stay empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_address_area)).getText().toString());
    }

    /** The list shows the service's addresses; deleting the default one makes the next the default. */
    @Test
    public void deletingTheDefaultAddressMakesTheNextOneDefault() throws Exception {
        // Two addresses: 88 is primary, 89 is not.
        server.put("http://jc.guess.example/api/address/list", "{\"code\":0,\"data\":["
                + "{\"address_id\":88,\"recipient\":\"张三\",\"sex\":1,\"tel\":\"13900000000\",\"fulldetail\":\"一路1号\",\"primary\":1},"
                + "{\"address_id\":89,\"recipient\":\"李四\",\"sex\":1,\"tel\":\"13700000000\",\"fulldetail\":\"二路2号\",\"primary\":0}]}");
        server.put("http://jc.guess.example/api/address/delete", "{\"code\":0,\"msg\":\"ok\"}");
        server.put("http://jc.guess.example/api/address/default", "{\"code\":0,\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("key_intent", true);
        final AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        final android.widget.ListView list = ((com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView)
                activity.findViewById(R.id.lv_address_list)).getRefreshableView();
        // Waits for at least two rows past the header views (footers are not subtracted), one per
        // address.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= list.getHeaderViewsCount() + 2);
        saveShowing(activity, "bet-AddressList", list);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_name)).getText().toString().contains("张三"));

        ((me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar)
                activity.findViewById(R.id.address_list_nav)).getCommon_navigationBar_right_txt().performClick();
        // the screen counts the pull-to-refresh header as position 0, so the first address is 1
        list.performItemClick(null, 1, 0);
        // After the navigation bar's right text and the row click above, this click leads to the
        // delete and default requests. The wait is on the default request before both URLs are
        // checked.
        activity.findViewById(R.id.rl_address_list).performClick();
        waitUntil(() -> lastUrl("http://jc.guess.example/api/address/default?") != null);
        // The deleted address is the default one, 88.
        assertTrue(lastUrl("http://jc.guess.example/api/address/delete?").contains("address_id=88"));
        // The other address, 89, becomes the new default.
        assertTrue(lastUrl("http://jc.guess.example/api/address/default?").contains("address_id=89"));
    }
}
