/*
 * Lists the user's orders in a pull-to-refresh list, filtered by a date range picked in a calendar
 * dialog anchored at the bottom of the screen. The picked range is kept in startTime and endTime.
 * Pulling down, resuming and picking a range ask the presenter for the first page; pulling up asks
 * for the next page. Results arrive through showLastestPages or refreshOnePages, which replace the
 * rows, or appendPageOrders, which adds rows. Errors arrive through onLoadDataError. Each of these
 * ends by hiding the loading dialog and finishing any pull gesture in progress.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;

import java.util.Calendar;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.MyOrdersPresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.TimeUtils;
import me.fenrinor.architecture.cleanarchitecture.view.IMyOrdersView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.OrdersAdatper;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.UIEmptyView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.OrderEntry;

public class MyOrdersActivity extends BaseActivity implements IMyOrdersView, INeedLogin {
    MyOrdersPresenter myOrdersPresenter;
    TextView calendar_selected_date;
    FootLoadingListView refreshListView;
    UICommonNavigationBar alipay_credit_commonbar;
    UIEmptyView emptyView;
    OrdersAdatper ordersAdatper;

    /**
     * Both fields stay empty until a range is picked. onResume and both pull gestures pass the
     * current pair to the presenter, so a picked range persists across refreshes and resumes.
     */
    protected String startTime = "";
    protected String endTime = "";

    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, MyOrdersActivity.class);
        return callingIntent;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        // The presenter is bound before initViews and setListeners. setListeners relies on
        // initViews having already found the navigation bar and the list.
        setContentView(R.layout.activity_orders);
        myOrdersPresenter = new MyOrdersPresenter();
        myOrdersPresenter.setView(this);
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        calendar_selected_date = (TextView) findViewById(R.id.calendar_selected_date);
        refreshListView = (FootLoadingListView) findViewById(R.id.order_list_listview);
        alipay_credit_commonbar = (UICommonNavigationBar) findViewById(R.id.alipay_credit_commonbar);
        // Must run after refreshListView is found, because it inserts the empty view into the
        // list's parent.
        setListEmptyView();
        initRefreshConfig();
    }

    @Override
    protected void setListeners() {
        alipay_credit_commonbar.getCommon_navigationbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one dialog fragment is used. It is created and given its range callback on
                // the first tap; later taps show it again unless it is already visible.
                if (simpleCalendarDialogFragment != null) {
                    if (!simpleCalendarDialogFragment.isVisible()) {
                        showJudge();
                    }
                } else {
                    simpleCalendarDialogFragment = new SimpleCalendarDialogFragment();
                    simpleCalendarDialogFragment.setRangePicked(new SimpleCalendarDialogFragment.DateRangePicked() {
                        @Override
                        public void onFinished(String startTime, String endTime) {
                            // The picked range is shown in the header text and stored in the
                            // activity's fields so later pulls and resumes use it. The first page
                            // for that range is then requested with the loading dialog showing.
                            String order_selected_date_show = getContext().getResources().getString(R.string.order_selected_date_show);
                            calendar_selected_date.setText(String.format(order_selected_date_show, startTime, endTime));
                            showLoading();
                            MyOrdersActivity.this.startTime = startTime;
                            MyOrdersActivity.this.endTime = endTime;
                            myOrdersPresenter.pullLastestPageOrders(startTime, endTime);
                        }
                    });
                    showJudge();
                }
            }
        });
        // Pull down asks for the first page of the current range, and pull up asks for the next
        // one. Every result method below ends the gesture with onRefreshComplete.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                myOrdersPresenter.pullLastestPageOrders(startTime, endTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                myOrdersPresenter.pullPageOrders(startTime, endTime);
            }

        });
    }

    @Override
    protected void handleListener(View v) {
    }

    /**
     * The isAdded check keeps the same fragment from being added to the fragment manager twice.
     * For example, a second tap can arrive while the fragment is added but not yet visible.
     */
    private void showJudge() {
        if (!simpleCalendarDialogFragment.isAdded()) {
            simpleCalendarDialogFragment.show(getSupportFragmentManager(), "选择日期日期范围");
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showLoading() {
        // dialogUtil comes from BaseActivity and may be null, so the dialog is optional. The empty
        // view is hidden either way, so it does not show while a load is running.
        if (dialogUtil != null) {
            dialogUtil.showLoadingDialog();
        }

        emptyView.setVisibility(View.GONE);
    }

    /**
     * 刷新初始化页面列表数据
     *
     * @param orders
     */
    @Override
    public void refreshOnePages(List<OrderEntry> orders) {
        // A null or empty first page shows the empty view. A null list also leaves the current
        // adapter and its rows in place.
        if (orders == null || orders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (orders != null) {
            // The first non-null page builds the adapter and attaches it to the list; later pages
            // replace the adapter's data in place.
            if (ordersAdatper == null) {
                ordersAdatper = new OrdersAdatper(getContext(), orders, R.layout.item_order_refresh);
                refreshListView.setAdapter(ordersAdatper);
            } else {
                ordersAdatper.setDatas(orders);
            }
        }
        hideLoading();
        // onRefreshComplete is called only while a pull gesture is active, so loads started from
        // onResume or the calendar leave the list state alone.
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void appendPageOrders(List<OrderEntry> orders) {
        // A null or empty next page appends nothing; only the loading and refresh indicators are
        // cleared.
        if (orders != null && orders.size() > 0) {
            if (ordersAdatper == null) {
                ordersAdatper = new OrdersAdatper(getContext(), orders, R.layout.item_order_refresh);
                refreshListView.setAdapter(ordersAdatper);
            } else {
                ordersAdatper.appendDatas(orders);
            }
        }
        hideLoading();
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadDataError() {
        D.e("onLoadDataError");
        D.e("hreashhesahsernrs");
        // On failure the list keeps its current rows and the empty view is left alone; only the
        // gesture and the loading dialog are ended.
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
        hideLoading();
    }

    @Override
    public void showLastestPages(List<OrderEntry> orders) {
        // Dropping the adapter makes refreshOnePages build a new one and attach it instead of
        // calling setDatas. With a null list nothing is attached, and the old adapter stays on the
        // list until a non-null page arrives.
        ordersAdatper = null;
        refreshOnePages(orders);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders are pulled on each resume only if LesApplication holds a user with both an id and
        // an SSO token. The pull uses whatever range is currently stored.
        if (LesApplication.getInstance().getUser() != null && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()) && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken())) {
            myOrdersPresenter.pullLastestPageOrders(startTime, endTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void setListEmptyView() {
        emptyView = new UIEmptyView(this);
        emptyView.getImageView().setImageResource(R.mipmap.ic_launcher);
        emptyView.getTextView().setText(String.format(getString(R.string.order_list_empty_msg), "订单"));
        // The frame around the list holds this view, and ListView shows it by itself whenever the
        // adapter is empty. The code above also toggles it directly.
        ((ViewGroup) refreshListView.getParent()).addView(emptyView);
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }


    /**
     * Created on the first tap of the navigation bar's right button and then reused, so its range
     * callback is registered only once.
     */
    SimpleCalendarDialogFragment simpleCalendarDialogFragment;

    /**
     * Two-tap range picker. The first date tapped becomes the start and raises the calendar's
     * minimum date to it. The second becomes the end, is reported through DateRangePicked, and
     * closes the dialog. Dismissing clears both dates and reapplies the calendar configuration, so
     * each opening starts a new range.
     */
    public static class SimpleCalendarDialogFragment extends DialogFragment implements OnDateChangedListener {
        private TextView calendar_start_date;
        private TextView calendar_end_date;
        private String startDate;
        private String endDate;
        private MaterialCalendarView widget;
        DateRangePicked rangePicked;

        public DateRangePicked getRangePicked() {
            return rangePicked;
        }

        public void setRangePicked(DateRangePicked rangePicked) {
            this.rangePicked = rangePicked;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Removes the title bar; theme 0 keeps the default dialog theme for that style.
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            return inflater.inflate(R.layout.dialog_basic_calendar, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);
            calendar_start_date = (TextView) view.findViewById(R.id.calendar_start_date);
            calendar_end_date = (TextView) view.findViewById(R.id.calendar_end_date);
            // The calendar configuration is applied before the date listener is attached.
            initCalendarConfig(widget);

            widget.setOnDateChangedListener(this);
        }

        /**
         * widget is null until onViewCreated has run. Calendar months count from zero, so the
         * minimum set here is 1 February 1970, replacing any minimum left by an earlier start-date
         * tap.
         */
        public void initCalendarConfig(MaterialCalendarView widget) {
            if (widget != null) {
                widget.a();
                Calendar calendar_min = Calendar.getInstance();
                calendar_min.set(1970, 1, 1);
                widget.setMinimumDate(calendar_min.getTime());
            }

        }

        @Override
        public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
            // An empty startDate means no start has been picked in this opening yet. For example,
            // tapping the 3rd and then the 10th of a month reports those two days, formatted by
            // TimeUtils.getYyyyMmDd. The end cannot come before the start because the first tap
            // raised the minimum date.
            if (date != null) {
                if (!TextUtils.isEmpty(startDate)) {
                    endDate = TimeUtils.getYyyyMmDd(date.getDate());
                    if (getRangePicked() != null) {
                        getRangePicked().onFinished(startDate, endDate);
                    }
                    dismiss();
                } else {
                    startDate = TimeUtils.getYyyyMmDd(date.getDate());
                    widget.setMinimumDate(date);
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Anchors the dialog window to the bottom of the screen. onStart runs on each showing,
            // so the gravity is applied again every time.
            android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Clearing both dates makes the next tap a start date again, and initCalendarConfig
            // lowers the minimum date back from the previous start.
            startDate = null;
            endDate = null;
            initCalendarConfig(widget);
        }


        public interface DateRangePicked {

            /**
             * Called once per opening, after the second tap, with both dates already formatted.
             */
            void onFinished(String startDate, String endDate);
        }
    }


    private void initRefreshConfig() {
        // BOTH enables pull down and pull up, which setListeners maps to the first page and the
        // next page. The three labels set below use the pull-up strings.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }

}
