/*
 * Shows a team's match calendar as a month-by-month pager that cycles four CaldroidGridAdapter
 * pages, each paired with a DateGridFragment. handleInit sets month and year to the current month
 * and reads teamId. initView then builds the weekday header, the four month adapters and the
 * pager, and refreshes the titles. Swiping or the arrow buttons select a page;
 * DatePageChangeListener then shifts its month by one, retargets the adapter ahead of the move and
 * calls setCalendarDateTime. That call stores month and year, sets swipe limits, fetches the
 * month's matches for the team and redraws, and the reply goes to the current page's adapter.
 * Browsing is bounded to a fixed range of months, kept both by hiding arrows and by the pager's
 * swipe flags.
 */
package com.ralreren.glivesports.team.basketball.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velnolio.requestdata.ExecutorTask;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.basketball.adapter.CaldroidGridAdapter;
import com.ralreren.glivesports.team.basketball.adapter.InfinitePagerAdapter;
import com.ralreren.glivesports.team.basketball.adapter.MonthPagerAdapter;
import com.ralreren.glivesports.team.basketball.adapter.WeekdayArrayAdapter;
import com.ralreren.glivesports.team.basketball.view.CalendarViewPager;
import com.ralreren.glivesports.utils.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CaldroidFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Size of the adapter ring: a pager position maps to its adapter and fragment by position % 4.
     */
    public static final int NUMBER_OF_PAGES = 4;
    private static final int REQUEST_GET_NBA_CALENDER = 1;
    private String teamId;
    private TextView lastMonth;
    private TextView currentYearAndMonth;
    private TextView nextMonth;
    private CalendarViewPager calendarViewPager;
    private GridView weekday_gridview;
    private WeekdayArrayAdapter weekdaysAdapter;
    private DatePageChangeListener pageChangeListener;
    private ArrayList<DateGridFragment> fragments;
    private View rootView;
    /**
     * Formats a month and year without a day, for the title.
     */
    private static final int MONTH_YEAR_FLAG = DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_NO_MONTH_DAY| DateUtils.FORMAT_SHOW_YEAR;
    /**
     * Month is 1-based (1 to 12) and belongs to the shown page, as does year; -1 means not set
     * yet, which refreshView checks.
     */
    protected int month = -1;
    protected int year = -1;
    /**
     * Filled by setupDateGridPages with the current, next, next-but-one and previous month, in
     * that index order.
     */
    protected ArrayList<CaldroidGridAdapter> datePagerAdapters = new ArrayList();
    protected int startDayOfWeek = 1;
    private boolean sixWeeksInCalendar = false;
    /**
     * Reused for each title, set to day 15 of the shown month.
     */
    private Time firstMonthTime = new Time();
    private ArrayList<DateTime> dateTimeList;
    /**
     * Date list handed to calendarViewPager; onPageSelected refills it in place rather than
     * replacing it.
     */
    protected ArrayList<DateTime> dateInMonthsList;
    /**
     * Buffer that monthYearFormatter writes into; it must be cleared before each title is
     * formatted, or the month names pile up.
     */
    private final StringBuilder monthYearStringBuilder = new StringBuilder(50);
    private Formatter monthYearFormatter = new Formatter(monthYearStringBuilder, Locale.getDefault());
    private List<MatchDetailEntity> matchDetailEntities;
    /**
     * Kept so that a newer month's request can cancel the one still pending.
     */
    private ExecutorTask<String> calendarTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and its pages are built once, and later calls return the same rootView.
        if(rootView == null){
            rootView  = inflater.inflate(R.layout.fragment_calader_team, container, false);
            // handleInit must run first: month, year and teamId feed the weekday adapter and every
            // month adapter.
            handleInit();
            initView();
        }
        return rootView;
    }

    private void initView() {
        lastMonth = (TextView) rootView.findViewById(R.id.calendar_last_month);
        nextMonth = (TextView) rootView.findViewById(R.id.calendar_next_month);
        currentYearAndMonth = (TextView) rootView.findViewById(R.id.calendar_month_year_textview);
        // The pager must be found before setupDateGridPages, which enables and configures it
        // through setCalendarDateTime.
        calendarViewPager = (CalendarViewPager) rootView.findViewById(R.id.months_infinite_pager);
        rootView.findViewById(R.id.last_month).setOnClickListener(this);
        rootView.findViewById(R.id.next_month).setOnClickListener(this);

        weekday_gridview = (GridView) rootView.findViewById(R.id.weekday_gridview);
        initWeekAdapter();
        setupDateGridPages(rootView);
        refreshView();
    }

    private void initWeekAdapter() {
        List<String> list =  new ArrayList<>();
        // Seven weekday labels, Sunday's first.
        list.add("日");
        list.add("一");
        list.add("二");
        list.add("三");
        list.add("四");
        list.add("五");
        list.add("六");
        weekdaysAdapter  = new WeekdayArrayAdapter(getContext(),list,month);
        weekday_gridview.setAdapter(weekdaysAdapter);
    }

    private void setupDateGridPages(View view) {
        // Day 1 of the shown month. setCurrentDateTime also applies it and starts the first
        // network fetch, before datePagerAdapters is filled.
        DateTime dateTime = new DateTime(year,month,1,0,0,0,0);
        pageChangeListener = new DatePageChangeListener();
        pageChangeListener.setCurrentDateTime(dateTime);

        // Index 0 holds the current month because the listener starts at page 1000 and 1000 % 4 is
        // 0; its ring neighbours, 1 and 3, get the next and the previous month. For month 3 the
        // list becomes months 3, 4, 5 and 2.
        CaldroidGridAdapter previousGridAdapter = getNewDatesGridAdapter(dateTime.getMonth(),dateTime.getYear());
        // The current month's date list also seeds the pager's dates.
        dateInMonthsList = previousGridAdapter.getDatetimeList();

        DateTime nextDateTime = dateTime.plus(0,1,0,0,0,0,0,DateTime.DayOverflow.LastDay);

        CaldroidGridAdapter currentGridAdapter = getNewDatesGridAdapter(nextDateTime.getMonth(),nextDateTime.getYear());
        DateTime nextNextDateTime  = nextDateTime.plus(0,1,0,0,0,0,0,DateTime.DayOverflow.LastDay);
        CaldroidGridAdapter nextGridAdapter = getNewDatesGridAdapter(nextNextDateTime.getMonth(),nextNextDateTime.getYear());
        DateTime previousDateTime = dateTime.minus(0,1,0,0,0,0,0,DateTime.DayOverflow.LastDay);
        CaldroidGridAdapter appendpreviousGridAdapter = getNewDatesGridAdapter(previousDateTime.getMonth(),previousDateTime.getYear());
        datePagerAdapters.add(previousGridAdapter);
        datePagerAdapters.add(currentGridAdapter);
        datePagerAdapters.add(nextGridAdapter);
        datePagerAdapters.add(appendpreviousGridAdapter);

        pageChangeListener.setCaldroidGridAdapters(datePagerAdapters);
        calendarViewPager.setSixWeeksInCalendar(sixWeeksInCalendar);
        calendarViewPager.setDatesInMonth(dateInMonthsList);


        final MonthPagerAdapter pagerAdapter = new MonthPagerAdapter(getChildFragmentManager());
        fragments = pagerAdapter.getFragments();

        // Pairs each of the four fragments with the adapter of the same index, so position % 4
        // picks both.
        for (int i = 0; i < NUMBER_OF_PAGES; i++) {
            final DateGridFragment fragment = fragments.get(i);
            final CaldroidGridAdapter adapter = datePagerAdapters.get(i);
            fragment.setGridAdapter(adapter);
        }

        // Wrapped so the pager can scroll on without end over the four fragments.
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(pagerAdapter);
        calendarViewPager.setAdapter(infinitePagerAdapter);
        calendarViewPager.setOnPageChangeListener(pageChangeListener);
    }

    protected void handleInit(){
        Calendar calendar = Calendar.getInstance();
        // Calendar months run from 0 to 11; adding 1 matches the 1 to 12 months that DateTime
        // uses.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        CalendarHelper.setup();
        // Get current month and year from calendar if they are not defined
        if (month == -1 || year == -1) {
            DateTime today = DateTime.today(TimeZone.getDefault());
            month = today.getMonth();
            year = today.getYear();
        }

        Bundle bundle = getArguments();
        if(bundle != null){
            teamId = bundle.getString("team_id");
        }
    }

    /**
     * Refresh the whole calendar view
     */
    private void refreshView() {
        if (month == -1 || year == -1) {
            return;
        }
        // Refresh month title
        refreshMonthTitleTextView();
        // Refresh adapters
        for (CaldroidGridAdapter adapter : datePagerAdapters) {
            // updateToday runs before the notify, so each grid redraws with the current day.
            adapter.updateToday();
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshMonthTitleTextView() {
        firstMonthTime.year = year;
        // Time.month is 0-based, so one is taken off; day 15 keeps the instant well inside the
        // month.
        firstMonthTime.month = month-1;
        firstMonthTime.monthDay = 15;

        long millis = firstMonthTime.toMillis(true);
        // The builder is emptied first because the Formatter appends to it.
        monthYearStringBuilder.setLength(0);
        String newMonthName =  DateUtils.formatDateRange(
                getActivity(),
                monthYearFormatter,
                millis,
                millis,
                MONTH_YEAR_FLAG).toString();

        currentYearAndMonth.setText(newMonthName.toUpperCase(Locale.getDefault()));
        // Neighbour labels wrap around the year: month 1 gives 12 and 2, month 12 gives 11 and 1,
        // and any other month m gives m-1 and m+1.
        if(month-1 == 0){
            lastMonth.setText("12月");
            nextMonth.setText(month+1+"月");
        }else if(month+1 > 12){
            lastMonth.setText(month-1+"月");
            nextMonth.setText("1月");
        }else{
            lastMonth.setText(month-1+"月");
            nextMonth.setText(month+1+"月");
        }

        // The bounds are checked on the label text. At the first allowed month the previous label
        // reads 9月 and the left arrow is hidden; at the last, the next label reads 7月 and the
        // right arrow is hidden.
        if(year == 2016 && lastMonth.getText().toString().equals("9月")){
            setLeftRightViewShow(false,true);
        }else if(year == 2017 && nextMonth.getText().toString().equals("7月")){
            setLeftRightViewShow(true,false);
        }else{
            setLeftRightViewShow(true,true);
        }
    }

    private void setLeftRightViewShow(boolean leftShow, boolean rightShow) {
        if(leftShow){
            rootView.findViewById(R.id.last_month).setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift.
            rootView.findViewById(R.id.last_month).setVisibility(View.INVISIBLE);
        }
        if(rightShow){
            rootView.findViewById(R.id.next_month).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.next_month).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.last_month:
                prevMonth();
                break;
            case R.id.next_month:
                nextMonth();
                break;
        }
    }

    public void prevMonth() {
        // Same bound as the arrows, so a click at the edge does nothing; otherwise the pager moves
        // one page and onPageSelected updates the month.
        if(year == 2016 && lastMonth.getText().toString().equals("9月"))return;
        calendarViewPager.setCurrentItem(pageChangeListener.getCurrentPage() - 1);
    }

    public void nextMonth() {
        if(year == 2017 && nextMonth.getText().toString().equals("7月"))return;
        calendarViewPager.setCurrentItem(pageChangeListener.getCurrentPage() + 1);
    }

    public class DatePageChangeListener implements ViewPager.OnPageChangeListener {

        private ArrayList<CaldroidGridAdapter> caldroidGridAdapters;
        /**
         * Starts at 1000, a multiple of 4, so the first page maps to adapter 0, which holds the
         * current month.
         */
        private int currentPage = 1000;
        /**
         * First day of the month shown at currentPage; in the shown setup it starts at day 1 and
         * moves only by whole months.
         */
        private DateTime currentDateTime;

        public void setCurrentDateTime(DateTime currentDateTime) {
            this.currentDateTime = currentDateTime;
            setCalendarDateTime(currentDateTime);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Order matters: refreshAdapters moves currentDateTime first, so setCalendarDateTime
            // fetches and titles the newly selected month.
            refreshAdapters(position);
            setCalendarDateTime(currentDateTime);
            CaldroidGridAdapter adapter = caldroidGridAdapters.get(position % NUMBER_OF_PAGES);

            // Cleared and refilled in place from the selected adapter; an adapter with no dates
            // falls back to full weeks built for month and year with start day 1.
            dateInMonthsList.clear();
            dateInMonthsList.addAll(adapter.getDatetimeList());

            if(dateInMonthsList.size() == 0)
                dateInMonthsList.addAll( CalendarHelper.getFullWeeks(month, year, 1, sixWeeksInCalendar));
            LogUtil.i("bobge","dateInMonthsList.size="+dateInMonthsList.size());
            ORAnalyticUtil.SubmitEvent("calendarMonthClick");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Do nothing
        }

        /**
         * Ring neighbours of a position: position 1000 gives current 0, previous 3 and next 1.
         * Adding 4 before the modulo keeps the previous index non-negative when position % 4 is 0.
         */
        private int getNext(int position) {
            return (position + 1) % NUMBER_OF_PAGES;
        }

        private int getPrevious(int position) {
            return (position + NUMBER_OF_PAGES - 1) % NUMBER_OF_PAGES;
        }

        public int getCurrent(int position) {
            return position % NUMBER_OF_PAGES;
        }

        public void setCaldroidGridAdapters(
                ArrayList<CaldroidGridAdapter> caldroidGridAdapters) {
            this.caldroidGridAdapters = caldroidGridAdapters;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Only the direction of the move counts, and each move shifts currentDateTime by exactly
         * one month. A same-page call retargets all three adapters around currentDateTime. A
         * forward move retargets only the adapter after the new page, since the new page's adapter
         * already held that month as the old next one. For example, going from 1000 (month 3) to
         * 1001 makes currentDateTime month 4 and gives adapter 2 month 5.
         */
        public void refreshAdapters(int position) {
            CaldroidGridAdapter currentAdapter = caldroidGridAdapters
                    .get(getCurrent(position));
            CaldroidGridAdapter previousAdapter = caldroidGridAdapters
                    .get(getPrevious(position));
            CaldroidGridAdapter nextAdapter = caldroidGridAdapters
                    .get(getNext(position));
            if (position == currentPage) {
                currentAdapter.setAdapterDateTime(currentDateTime);
                currentAdapter.notifyDataSetChanged();

                previousAdapter.setAdapterDateTime(currentDateTime.minus(0, 1, 0,
                        0, 0, 0, 0, DateTime.DayOverflow.LastDay));
                previousAdapter.notifyDataSetChanged();

                nextAdapter.setAdapterDateTime(currentDateTime.plus(0, 1, 0, 0, 0,
                        0, 0, DateTime.DayOverflow.LastDay));
                nextAdapter.notifyDataSetChanged();
            } else if (position > currentPage) {
                currentDateTime = currentDateTime.plus(0, 1, 0, 0, 0, 0, 0,
                        DateTime.DayOverflow.LastDay);
                nextAdapter.setAdapterDateTime(currentDateTime.plus(0, 1, 0, 0, 0,
                        0, 0, DateTime.DayOverflow.LastDay));
                nextAdapter.notifyDataSetChanged();
            } else {
                currentDateTime = currentDateTime.minus(0, 1, 0, 0, 0, 0, 0,
                        DateTime.DayOverflow.LastDay);
                previousAdapter.setAdapterDateTime(currentDateTime.minus(0, 1, 0,
                        0, 0, 0, 0, DateTime.DayOverflow.LastDay));
                previousAdapter.notifyDataSetChanged();
            }
            // Stored last, so the next call compares against this position.
            currentPage = position;
        }

    }

    /**
     * The built date list also lands in dateTimeList; teamId must already be set, since each
     * adapter receives it.
     */
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        dateTimeList = CalendarHelper.getFullWeeks(month, year, startDayOfWeek, sixWeeksInCalendar);
        CaldroidGridAdapter adapter = new CaldroidGridAdapter(getActivity(),month,year,teamId,dateTimeList);
        return adapter;
    }

    /**
     * Every month change runs through here. Month and year are updated and the pager is
     * re-enabled. Swipes are blocked at the season edges and the weekday header is told the month.
     * Then the month's matches are fetched and the titles and grids are redrawn.
     */
    public void setCalendarDateTime(DateTime dateTime) {
        month = dateTime.getMonth();
        year = dateTime.getYear();
        calendarViewPager.setEnabled(true);
        if(year == 2016 && month == 10){
            //到联赛  禁止向右滑动
            calendarViewPager.setRightenabled(false);
            calendarViewPager.setLeftenabled(true);
        }
        if(year == 2017 && month == 6){
            //到赛季末 禁止向左滑动
            calendarViewPager.setLeftenabled(false);
            calendarViewPager.setRightenabled(true);
        }
        if(weekdaysAdapter  != null)
            weekdaysAdapter.updateToday(month);
        loadNetData();
        refreshView();
    }

    private void loadNetData() {
        LogUtil.i("bobge","year="+year+"month="+month);
        String beginDateStamp = "";
        String endDaysStamp = "";
        // Builds yyyyMMdd stamps from day 01 to day 31 of the month, with a 0 before months under
        // 10: month 3 gives the year followed by 0301 and 0331. Day 31 is used for every month.
        if(month < 10){
            beginDateStamp = year+"0"+month+"01";
            endDaysStamp = year+"0"+month+"31";
        }else{
            // The leading empty string makes + join year and month as text instead of adding them
            // as numbers.
            beginDateStamp = ""+year+month+"01";
            endDaysStamp = ""+year+month+"31";
        }
        HashMap<String, String> postParameters = new HashMap<String, String>();
        postParameters.put("track", "REQUEST_GET_NBA_CALENDER");
        // Only the latest month's request may answer: an earlier month's is cancelled.
        if(calendarTask != null)
            calendarTask.cancel();
        calendarTask = getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_MATCH_TIMELINE_BY_TEAMID, teamId,beginDateStamp,endDaysStamp))
                .setRequestCode(REQUEST_GET_NBA_CALENDER)
                .setMethod(FProtocol.HttpMethod.GET)
                .build();
        calendarTask.execute();
    }

    @Override
    public void success(int requestCode, String t) {
        super.success(requestCode, t);
        switch (requestCode) {
            case REQUEST_GET_NBA_CALENDER:
                LogUtil.i("bobge","data="+t);
                // A null or empty list returns early and leaves the adapters' earlier match data
                // as it is. Otherwise, with currentPage 1001 for example, adapter 1 receives the
                // matches.
                matchDetailEntities = Dao.getMatchDetailList2(t);
                if(matchDetailEntities == null || matchDetailEntities.size() == 0){
                    return;
                }
                LogUtil.i("bobge","matchDetailEntities.size="+matchDetailEntities.size());
                LogUtil.i("bobge","currentPage="+pageChangeListener.getCurrentPage());

                // Results go to the adapter of the current page, whose month the latest request
                // asked for.
                pageChangeListener.caldroidGridAdapters.get(pageChangeListener.getCurrentPage()%NUMBER_OF_PAGES).setMatchDetailEntities(matchDetailEntities);
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
        super.mistake(requestCode, status, error);
    }

}
