/*
 * Checks screens that show server pages or lists. The bet records WebView and the generic
 * WebViewActivity are judged by the URL each last loaded and by a measured height over 100. The
 * exchange orders list is judged by its rows. listOf reaches the ListView inside the
 * FootLoadingListView of the first ExchangeOrderFragment that has a view. The waits compare the
 * adapter count with the header and footer counts, so only data rows count. The last test starts
 * the list's load-more step by reflection and checks that an empty next page ends loading without
 * adding rows.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ExchangeOrderFragment;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bet records page and the exchange orders list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsAndExchangeOrdersTest extends GuessScreenTest {
    @Test
    public void betRecordsPageIsTheSignedInUsers() throws Exception {
        MyRecordsActivity activity = Robolectric.buildActivity(MyRecordsActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.records_webview);
        AppScreens.save(activity, "bet-MyRecords");
        // Robolectric lays no WebView out; its measure shows it takes the page below the bar
        assertTrue(web.getMeasuredHeight() > 100);
        // getLastLoadedUrl is Robolectric's record of the last URL given to the WebView, so no
        // page has to load. It must end with the query for uid 1001 and sport LQZD.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("?uid=1001&sport=LQZD"));
    }

    /** The generic web page, as the games hall's ads open it. */
    @Test
    public void webPageLoadsItsAddress() throws Exception {
        // The address goes in through getCallingIntent, and the WebView must receive it unchanged.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "http://ads.example/page")).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.records_webview);
        AppScreens.save(activity, "bet-WebView");
        assertTrue(web.getMeasuredHeight() > 100);
        assertEquals("http://ads.example/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void exchangeOrdersListTheServiceOrders() throws Exception {
        // One order type, 3, whose orders URL below carries type=3. The answer holds one order,
        // whose product name the first row must show.
        server.put("http://jc.guess.example/api/exchange/order_types", "{\"code\":0,\"data\":[{\"type\":3,\"name\":\"实物\"}]}");
        server.put("http://jc.guess.example/api/exchange/orders?type=3",
                "{\"code\":0,\"data\":{\"ret\":[{\"id\":5,\"order_id\":\"E-9\",\"type\":3,\"product_name\":\"球衣\",\"cost\":500}]}}");
        final ExchangeOrderActivity activity = Robolectric.buildActivity(ExchangeOrderActivity.class).setup().get();
        // Counting past headers and footers means header and footer views alone do not end the
        // wait.
        waitUntil(() -> listOf(activity) != null && listOf(activity).getAdapter() != null
                && listOf(activity).getAdapter().getCount() > listOf(activity).getHeaderViewsCount() + listOf(activity).getFooterViewsCount());
        saveShowing(activity, "bet-ExchangeOrder", listOf(activity));
        ListView list = listOf(activity);
        // The first data row sits after the headers, so its position is getHeaderViewsCount. A
        // fresh row view is made through the adapter instead of being read from the laid-out list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, (ViewGroup) list);
        assertEquals("球衣", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anEmptyNextPageOfExchangeOrdersEndsTheLoading() throws Exception {
        server.put("http://jc.guess.example/api/exchange/order_types", "{\"code\":0,\"data\":[{\"type\":3,\"name\":\"实物\"}]}");
        server.put("http://jc.guess.example/api/exchange/orders?type=3",
                "{\"code\":0,\"data\":{\"ret\":[{\"id\":5,\"order_id\":\"E-9\",\"type\":3,\"product_name\":\"球衣\",\"cost\":500}]}}");
        // The second page, pageIndex=1, is answered with an empty data object that has no ret
        // list.
        server.put("http://jc.guess.example/api/exchange/orders?type=3&pageIndex=1", "{\"code\":0,\"data\":{}}");
        final ExchangeOrderActivity activity = Robolectric.buildActivity(ExchangeOrderActivity.class).setup().get();
        waitUntil(() -> listOf(activity) != null && listOf(activity).getAdapter() != null
                && listOf(activity).getAdapter().getCount() > listOf(activity).getHeaderViewsCount() + listOf(activity).getFooterViewsCount());
        // listOf takes the ListView from getRefreshableView, so its parent is the
        // FootLoadingListView itself.
        final FootLoadingListView view = (FootLoadingListView) listOf(activity).getParent();
        // onLastItemVisible is declared but not reachable from here, so it is looked up
        // reflectively and made accessible before the call.
        java.lang.reflect.Method reachLastRow = FootLoadingListView.class.getDeclaredMethod("onLastItemVisible");
        reachLastRow.setAccessible(true);
        reachLastRow.invoke(view);
        // Loading has begun right after the call, and the wait below returns once it ends.
        assertTrue(view.isRefreshing());
        waitUntil(() -> !view.isRefreshing());
        // Still one order: the empty page added no rows.
        assertEquals(1, listOf(activity).getAdapter().getCount() - listOf(activity).getHeaderViewsCount() - listOf(activity).getFooterViewsCount());
    }

    /**
     * Skips order fragments whose view does not exist yet, and returns null until one does; the
     * waits treat null as not ready.
     */
    private static ListView listOf(ExchangeOrderActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExchangeOrderFragment && f.getView() != null) {
                return ((FootLoadingListView) f.getView().findViewById(R.id.fragment_exchange_order_listview)).getRefreshableView();
            }
        }
        return null;
    }
}
