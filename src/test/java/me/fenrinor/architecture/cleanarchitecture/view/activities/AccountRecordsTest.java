package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import me.fenrinor.architecture.cleanarchitecture.GuessScreenTest;
import me.fenrinor.architecture.cleanarchitecture.R;

import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.saveShowing;
import static me.fenrinor.architecture.cleanarchitecture.GuessTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account's lists: recharge orders and transaction details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRecordsTest extends GuessScreenTest {
    /**
     * Renders a fresh row through the list's adapter with no convert view instead of reading
     * on-screen children, so the text does not depend on layout. The row is an adapter position
     * that counts header views, so callers pass getHeaderViewsCount() for the first data row.
     */
    private static String textOfRow(ListView list, int row, int id) {
        ListAdapter adapter = list.getAdapter();
        View v = adapter.getView(row, null, (ViewGroup) list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeOrdersListTheServiceOrders() throws Exception {
        // One order whose money is "30"; the row check below expects the screen to show it as
        // "￥30".
        server.put("http://jc.guess.example/api/user/orders",
                "{\"code\":0,\"data\":[{\"orderNo\":\"R-77\",\"orderTime\":\"2017-05-01\",\"money\":\"30\",\"status\":\"1\"}]}");
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        final ListView list = ((FootLoadingListView) activity.findViewById(R.id.order_list_listview)).getRefreshableView();
        // A count above header plus footer views means at least one data row from the answer has
        // arrived, not just the list's own decorations.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        saveShowing(activity, "bet-MyOrders", list);
        // The first data row's adapter position comes right after the header views.
        int row = list.getHeaderViewsCount();
        assertEquals("R-77", textOfRow(list, row, R.id.order_no));
        assertEquals("￥30", textOfRow(list, row, R.id.order_money));
        // Scans every recorded request for the first page (pageIndex=0) of the orders endpoint;
        // the |= keeps a single match true across the loop.
        boolean asked = false;
        for (com.ralreren.standin.server.StandInServer.Recorded r : server.requests()) {
            asked |= r.url.startsWith("http://jc.guess.example/api/user/orders?") && r.url.contains("pageIndex=0");
        }
        assertTrue(asked);
    }

    @Test
    public void anEmptyOrderListShowsTheEmptyMessage() throws Exception {
        // An empty data array, so no data rows are ever added.
        server.put("http://jc.guess.example/api/user/orders", "{\"code\":0,\"data\":[]}");
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        final ListView list = ((FootLoadingListView) activity.findViewById(R.id.order_list_listview)).getRefreshableView();
        // Only the adapter's arrival is awaited, because an empty answer adds no rows to wait for.
        waitUntil(() -> list.getAdapter() != null);
        saveShowing(activity, "bet-MyOrders-empty", activity.emptyView);
        assertTrue(activity.emptyView.isShown());
    }

    @Test
    public void aFailedPageOfOrdersIsAskedForAgain() throws Exception {
        server.put("http://jc.guess.example/api/user/orders",
                "{\"code\":0,\"data\":[{\"orderNo\":\"R-77\",\"orderTime\":\"2017-05-01\",\"money\":\"30\",\"status\":\"1\"}]}");
        // A second entry, keyed with pageIndex=1, answers the second page with code 500.
        server.put("http://jc.guess.example/api/user/orders?pageIndex=1", "{\"code\":500,\"message\":\"busy\"}");
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        final FootLoadingListView view = (FootLoadingListView) activity.findViewById(R.id.order_list_listview);
        // Waits until the first page has come and the view has stopped refreshing, so the later
        // pulls start from a settled list.
        waitUntil(() -> view.getRefreshableView().getAdapter() != null && !view.isRefreshing());
        // Two pulls: the first asks for pageIndex=1 and gets the 500, and the second must ask for
        // pageIndex=1 again for the final assertion to hold.
        for (int pull = 0; pull < 2; pull++) {
            reachLastRow(view);
            waitUntil(() -> !view.isRefreshing());
        }
        // Keeps the last orders URL with a query string, in the order the server recorded them.
        String last = null;
        for (com.ralreren.standin.server.StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/user/orders?")) {
                last = r.url;
            }
        }
        // The trailing "&" pins the value to exactly 1 (pageIndex=10 would not match) and expects
        // more parameters to follow it.
        assertTrue(last, last.contains("pageIndex=1&"));
    }

    @Test
    public void transactionDetailsListTheServiceTransactions() throws Exception {
        // One transaction whose changes value "-20" is expected on screen as "-20枚".
        server.put("http://jc.guess.example/api/user/transactions",
                "{\"code\":0,\"data\":[{\"type\":\"竞猜\",\"mode\":\"1\",\"changes\":\"-20\",\"balance\":\"80\",\"time\":\"2017-05-02 10:00\"}]}");
        MyTransactionsActivity activity = Robolectric.buildActivity(MyTransactionsActivity.class).setup().get();
        // The list view is looked up anew on each poll because it may not exist yet; only after it
        // and its adapter appear is it cast and kept.
        waitUntil(() -> activity.findViewById(R.id.fragment_order_list_listview) != null
                && ((FootLoadingListView) activity.findViewById(R.id.fragment_order_list_listview)).getRefreshableView().getAdapter() != null);
        final ListView list = ((FootLoadingListView) activity.findViewById(R.id.fragment_order_list_listview)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        saveShowing(activity, "bet-MyTransactions", list);
        assertEquals("-20枚", textOfRow(list, list.getHeaderViewsCount(), R.id.sy_money));
        boolean asked = false;
        for (com.ralreren.standin.server.StandInServer.Recorded r : server.requests()) {
            // The transactions request must carry creditType=0 as well as the endpoint's query
            // string.
            asked |= r.url.startsWith("http://jc.guess.example/api/user/transactions?") && r.url.contains("creditType=0");
        }
        assertTrue(asked);
    }

    @Test
    public void aFailedPageOfTransactionsIsAskedForAgain() throws Exception {
        server.put("http://jc.guess.example/api/user/transactions",
                "{\"code\":0,\"data\":[{\"type\":\"竞猜\",\"mode\":\"1\",\"changes\":\"-20\",\"balance\":\"80\",\"time\":\"2017-05-02 10:00\"}]}");
        // As in the orders test, the second page is answered with code 500 so the retry can be
        // checked.
        server.put("http://jc.guess.example/api/user/transactions?pageIndex=1", "{\"code\":500,\"message\":\"busy\"}");
        MyTransactionsActivity activity = Robolectric.buildActivity(MyTransactionsActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.fragment_order_list_listview) != null
                && ((FootLoadingListView) activity.findViewById(R.id.fragment_order_list_listview)).getRefreshableView().getAdapter() != null);
        final FootLoadingListView view = (FootLoadingListView) activity.findViewById(R.id.fragment_order_list_listview);
        // Same two pulls as for orders: a failed pageIndex=1 must be asked for again rather than
        // followed by pageIndex=2.
        for (int pull = 0; pull < 2; pull++) {
            reachLastRow(view);
            waitUntil(() -> !view.isRefreshing());
        }
        String last = null;
        for (com.ralreren.standin.server.StandInServer.Recorded r : server.requests()) {
            if (r.url.startsWith("http://jc.guess.example/api/user/transactions?")) {
                last = r.url;
            }
        }
        assertTrue(last, last.contains("pageIndex=1&"));
    }

    /** Scrolling to the list's last row, which asks for the next page. */
    private static void reachLastRow(FootLoadingListView view) throws Exception {
        // Calls FootLoadingListView's private onLastItemVisible by reflection in place of a real
        // scroll. Renaming that method breaks these tests at run time, not at compile time.
        java.lang.reflect.Method m = FootLoadingListView.class.getDeclaredMethod("onLastItemVisible");
        m.setAccessible(true);
        m.invoke(view);
    }
}
