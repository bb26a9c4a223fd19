/*
 * Hosts a race list fragment and filters it with two drop-down menus: a category menu loaded from
 * the network and a fixed status menu. onCreate reads status and cids from the intent, falls back
 * to defaults, hands both to the fragment and sends the menu request. resultDataSuccess fills
 * cidsList, and firstShowMenu matches the current selections to menu labels. Both menus share one
 * grid overlay whose adapter swaps between cidsList and statusList; picking an item updates status
 * or cids and reloads the fragment. Announce notifications under annouce_type show or hide a
 * floating near view, and a main-looper Handler hides it 3 seconds after the last trigger.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.MelvatroRecyclerViewAdapter;
import com.ralreren.glivesports.baseclass.Announce;
import com.ralreren.glivesports.baseclass.BaseRequestWrapper;
import com.ralreren.glivesports.baseclass.IStatusAnnounce;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.team.adapter.CustomMeasureGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the header views and the overlay, receives the menu request result through
 * IResponseCallBack, and receives near-view actions through onNotify.
 */
public class CategoryRaceListActivity extends FragmentActivity implements View.OnClickListener, IResponseCallBack, IStatusAnnounce {
    public static final String key_title = "title";
    /**
     * Equals the id of the first statusList entry, so a fallback to this value selects the entry
     * whose label firstShowMenu shows.
     */
    private static final String status_default = "3"; // all
    /**
     * Used when the intent carries no category, and when firstShowMenu cannot find the requested
     * category id in the loaded list.
     */
    private static final String cids_default = "0";
    /**
     * Tag for the menu request; resultDataSuccess does not check it, since this activity sends
     * only this one request.
     */
    private static final int request_code_get_menu_data = 1000;
    private BaseRequestWrapper baseRequestWrapper;

    private TextView show_near_tv;
    /**
     * Action ids compared in onNotify; senders post them with annouce_type as the key.
     */
    public static final int auto_dismiss_view_action = 2;
    public static final int show_near_view_action = 1;
    public static final int hide_near_view_action = 3;
    /**
     * Key under which this activity registers with Announce; onNotify ignores every other key.
     */
    public static final String annouce_type = "annouce_type_categoryracelistactivity";
    /**
     * Handler message code that triggers hideNearView once the autoDismiss delay has passed.
     */
    public static final int AUTO_DISAPEAR = 1;
    /**
     * Last near-view animation started; it is cancelled before the next one so two animations
     * never run together.
     */
    private Animation animation;
    private View memu_container;
    private View left_menu_container;
    private View right_menu_container;
    private TextView left_menu_text;
    private TextView right_menu_text;
    private ImageView right_menu_arrow;
    private ImageView left_menu_arrow;
    /**
     * Overlay shared by both menus; onKeyDown checks its visibility to decide whether the back key
     * closes it.
     */
    private View recycleview_container;
    private RecyclerView recyclerview;
    /**
     * Created on the first refreshData call and then reused by both menus, with its list swapped.
     */
    private RecyclerViewAdapter recyclerViewAdapter;

    /**
     * Current selections, compared as strings with item ids in onConvert to decide which cell is
     * highlighted.
     */
    private String status = status_default;
    private String cids = cids_default;
    /**
     * Stays null until a menu response with an items array arrives.
     */
    private List<CategoryItemData> cidsList;
    private List<CategoryItemData> statusList;
    private CategoryRaceListFragment categoryRaceListFragment;
    /**
     * True means that menu is closed; opening one menu resets the other's flag because both share
     * the same overlay.
     */
    private boolean leftArrowIsDown = true;
    private boolean rightArrowIsDown = true;

    /**
     * Bound to the main looper so hideNearView, which touches views, runs on the UI thread.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_DISAPEAR) {
                hideNearView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.member_category_race_layout);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        TextView top_text = (TextView) findViewById(R.id.title);
        FrameLayout content_layout = (FrameLayout) findViewById(R.id.content_layout);

        // getStringExtra returns null for a missing extra, which the isEmpty checks below turn
        // into the defaults.
        if (getIntent() != null) {
            status = getIntent().getStringExtra("key_status");
            cids = getIntent().getStringExtra("key_cids");
            String title_text = getIntent().getStringExtra(key_title);
            top_text.setText(title_text);
        }

        if (TextUtils.isEmpty(status)) {
            status = status_default;
        }

        if (TextUtils.isEmpty(cids)) {
            cids = cids_default;
        }

        // The fragment receives the resolved values under the same keys, so its first load matches
        // what the menus will show.
        categoryRaceListFragment = new CategoryRaceListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key_cids", cids);
        bundle.putString("key_status", status);
        categoryRaceListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(content_layout.getId(), categoryRaceListFragment).commit();

        // Must exist before getMenuData, which builds its request through this wrapper.
        baseRequestWrapper = new BaseRequestWrapper(getApplicationContext(), this);

        initSelectView();
        getMenuData();
        // statusList must exist before the menu response is handled, because firstShowMenu loops
        // over it without a null check.
        initStatusList();
        initShowNearView();
        // Paired with the removal in onDestroy so notifications stop after the activity is gone.
        Announce.getDefault().addAnnounceAdaptor(this, annouce_type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        baseRequestWrapper.destroy();
        baseRequestWrapper = null;
        Announce.getDefault().removeAnnounceAdaptor(this, annouce_type);
        // Drops any pending AUTO_DISAPEAR so hideNearView does not run after destruction.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result_boolean = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a menu is open, back acts like a tap on the overlay: performClick routes to
            // onClick, which calls putAwayMenu, and the key is consumed.
            if (recycleview_container.getVisibility() == View.VISIBLE) {
                recycleview_container.performClick();
                result_boolean = true;
            } else {
                result_boolean = super.onKeyDown(keyCode, event);
            }
        } else {
            result_boolean = super.onKeyDown(keyCode, event);
        }
        return result_boolean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.left_menu_container:
                // Toggle example: with the flag true, a click shows the overlay with categories
                // and sets the flag false; the next click hides it and sets it back to true. If
                // the status menu was open, the overlay stays visible and only its list changes.
                if (leftArrowIsDown) {
                    left_menu_arrow.setImageResource(R.drawable.ic_putaway);
                    right_menu_arrow.setImageResource(R.drawable.ic_pulldpwn);
                    recycleview_container.setVisibility(View.VISIBLE);
                    rightArrowIsDown=true;
                    refreshData(cidsList);
                } else {
                    left_menu_arrow.setImageResource(R.drawable.ic_pulldpwn);
                    recycleview_container.setVisibility(View.GONE);
                }
                leftArrowIsDown = !leftArrowIsDown;
                break;
            case R.id.right_menu_container:
                if (rightArrowIsDown) {
                    right_menu_arrow.setImageResource(R.drawable.ic_putaway);
                    left_menu_arrow.setImageResource(R.drawable.ic_pulldpwn);
                    leftArrowIsDown=true;
                    recycleview_container.setVisibility(View.VISIBLE);
                    refreshData(statusList);
                } else {
                    right_menu_arrow.setImageResource(R.drawable.ic_pulldpwn);
                    recycleview_container.setVisibility(View.GONE);
                }
                rightArrowIsDown = !rightArrowIsDown;
                break;
            // A tap on the overlay outside the grid items closes whichever menu is open.
            case R.id.recycleview_container:
                putAwayMenu();
                break;
        }
    }

    /**
     * Resets both flags so the next click on either header opens its menu.
     */
    private void putAwayMenu() {
        right_menu_arrow.setImageResource(R.drawable.ic_pulldpwn);
        left_menu_arrow.setImageResource(R.drawable.ic_pulldpwn);
        rightArrowIsDown=true;
        leftArrowIsDown=true;
        recycleview_container.setVisibility(View.GONE);
    }

    private void initSelectView() {
        memu_container = findViewById(R.id.memu_container);
        left_menu_container = findViewById(R.id.left_menu_container);
        right_menu_container = findViewById(R.id.right_menu_container);
        left_menu_text = (TextView) findViewById(R.id.left_menu_text);
        right_menu_text = (TextView) findViewById(R.id.right_menu_text);
        right_menu_arrow = (ImageView) findViewById(R.id.right_menu_arrow);
        left_menu_arrow = (ImageView) findViewById(R.id.left_menu_arrow);
        recycleview_container = findViewById(R.id.recycleview_container);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        left_menu_container.setOnClickListener(this);
        right_menu_container.setOnClickListener(this);
        recycleview_container.setOnClickListener(this);

        show_near_tv = (TextView) findViewById(R.id.show_near_tv);
        show_near_tv.setOnClickListener(this);
    }

    /**
     * Sends a GET for the category menu; the reply arrives in resultDataSuccess or
     * resultDataMistake with request_code_get_menu_data.
     */
    private void getMenuData() {
        String menuUrl = Constants.LeUrls.getMemberExclusiveUrl("100920018");
        LogUtil.d("member_menu", "get menu data url =" + menuUrl);
        baseRequestWrapper.getRequestHelper().getNewTaskBuilder()
                .setPath(menuUrl)
                .setRequestCode(request_code_get_menu_data)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    /**
     * type is 1 for status entries and keeps its default 0 for category entries; onConvert and the
     * click handler use it to pick which selection to compare and update.
     */
    private class CategoryItemData {
        public int type;
        public String id;
        public String name;
    }

    /**
     * Four fixed entries, shown in this order with ids 3 (all), 1, 0 and 2; the first entry is the
     * fallback in firstShowMenu.
     */
    private void initStatusList() {
        statusList = new ArrayList<CategoryItemData>();
        CategoryItemData all = new CategoryItemData();
        all.name = getString(R.string.all);
        all.id = "3";
        all.type = 1;
        statusList.add(all);

        CategoryItemData playing = new CategoryItemData();
        playing.name = getString(R.string.playing);
        playing.id = "1";
        playing.type = 1;

        statusList.add(playing);

        CategoryItemData unstart = new CategoryItemData();
        unstart.name = getString(R.string.unstart);
        unstart.id = "0";
        unstart.type = 1;
        statusList.add(unstart);

        CategoryItemData playback = new CategoryItemData();
        playback.name = getString(R.string.rase_list_item_state_playback);
        playback.id = "2";
        playback.type = 1;
        statusList.add(playback);
    }

    @Override
    public void resultDataSuccess(int i, String s) {
        // Expects data.items as an array of objects with name and resourceId. cidsList is
        // replaced, and firstShowMenu runs, only when that array is present; malformed JSON is
        // caught and printed, which leaves the menus untouched.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject baseJsonObject = new JSONObject(s);
                if (baseJsonObject != null) {
                    JSONObject dataJson = baseJsonObject.optJSONObject("data");
                    if (dataJson != null) {
                        JSONArray jsonArray = dataJson.optJSONArray("items");
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            cidsList = new ArrayList<CategoryItemData>();
                            for (int j = 0; j < length; j++) {
                                JSONObject item = jsonArray.optJSONObject(j);
                                CategoryItemData categoryItemData = new CategoryItemData();
                                categoryItemData.name = item.optString("name");
                                // optString yields an empty string rather than null for a missing
                                // key, so the later equals calls on id have a non-null receiver.
                                categoryItemData.id = item.optString("resourceId");
                                cidsList.add(categoryItemData);
                            }
                            firstShowMenu();
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed request leaves cidsList null and firstShowMenu is not called.
     */
    @Override
    public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String s) {

    }

    /**
     * The first call sets up a 3-column grid and the adapter; later calls swap the list and
     * redraw. Because one adapter serves both menus, this swap is how the overlay switches between
     * category and status options.
     */
    private void refreshData(List<CategoryItemData> list) {
        if (recyclerViewAdapter == null) {
            CustomMeasureGridLayoutManager customMeasureGridLayoutManager = new CustomMeasureGridLayoutManager(this, 3);
            recyclerview.setLayoutManager(customMeasureGridLayoutManager);
            recyclerViewAdapter = new RecyclerViewAdapter(this, list, R.layout.member_category_list_item);
            recyclerview.setAdapter(recyclerViewAdapter);
        } else {
            recyclerViewAdapter.setList(list);
            recyclerViewAdapter.notifyDataSetChanged();
        }

    }

    private class RecyclerViewAdapter extends MelvatroRecyclerViewAdapter<CategoryItemData> {

        public RecyclerViewAdapter(Context context, List<CategoryItemData> list, int resource) {
            super(context, list, resource);
        }

        @Override
        public void onConvert(com.ralreren.glivesports.baseadapter.RecyclerViewAdapter.BaseRecyclerViewHolder holder, final CategoryItemData item, final int position) {
            TextView textview = (TextView) holder.getView(R.id.content);
            View convertView = holder.getConvertView();
            textview.setText(item.name);
            // Example: a status cell with id "1" is highlighted only while status is "1"; category
            // cells are checked against cids instead.
            if(item.type==1){
                textview.setSelected(item.id.equals(status));
                convertView.setSelected(item.id.equals(status));
            }else{
                textview.setSelected(item.id.equals(cids));
                convertView.setSelected(item.id.equals(cids));
            }


            // The selection changes only when a different item is picked. The list is redrawn to
            // move the highlight, and the fragment reloads with both current values. The menu
            // closes, and the analytics event is sent even when nothing changed, with level1
            // holding the category label and level2 the status label.
            holder.setOnItemClickListener(new com.ralreren.glivesports.baseadapter.RecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    if(item.type==1){
                        if(!item.id.equals(status)){
                            status=item.id;
                            right_menu_text.setText(item.name);
                            refreshData(statusList);
                            categoryRaceListFragment.refreshData(status,cids);
                        }
                    }else{
                        if(!item.id.equals(cids)){
                            cids=item.id;
                            left_menu_text.setText(item.name);
                            refreshData(cidsList);
                            categoryRaceListFragment.refreshData(status,cids);
                        }
                    }
                    putAwayMenu();
                    HashMap<String,String>map=new HashMap<String,String>();
                    map.put("level1", left_menu_text.getText().toString());
                    map.put("level2", right_menu_text.getText().toString());
                    ORAnalyticUtil.SubmitEvent("pageMemTabClick", map);
                }
            });

        }
    }

    /**
     * Shows the menu bar and writes the label for each current selection. Example: if the intent
     * asked for category "42" and no loaded item has that id, cids becomes "0" and the left label
     * shows the first category's name. The fragment is not refreshed here.
     */
    private void firstShowMenu() {
        boolean mark=false;
        memu_container.setVisibility(View.VISIBLE);
        if (cidsList != null && cidsList.size() > 0) {
            for (CategoryItemData categoryItemData : cidsList) {
                if (categoryItemData.id.equals(cids)) {
                    left_menu_text.setText(categoryItemData.name);
                    mark=true;
                    break;
                }
            }
            if(!mark){
                cids = cids_default;
                left_menu_text.setText(cidsList.get(0).name);
            }
        }
        mark=false;
        // Same lookup for status; the fallback entry 0 has id "3", which matches status_default.
        for (CategoryItemData categoryItemData : statusList) {
            if (categoryItemData.id.equals(status)) {
                right_menu_text.setText(categoryItemData.name);
                mark=true;
                break;
            }
        }
        if(!mark){
            status = status_default;
            right_menu_text.setText(statusList.get(0).name);
        }


    }

    /**
     * This listener replaces the one set in initSelectView. A tap hides the near view and calls
     * the fragment's listViewSelection.
     */
    private void initShowNearView() {
        show_near_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNearView();
                categoryRaceListFragment.listViewSelection();
            }
        });
    }

    // Shown only when the near item lies outside the currently visible range
    private void showNearView(int firstVisibleItem, int visibleItemCount, int nearPosition) {
        // Example: first visible 10, visible count 5, near position 17 gives 17 - 10 = 7, which is
        // at least 5, so the view is shown; position 12 gives 2, which is inside the range, so
        // nothing happens. A view already on screen is not animated again.
        if (((nearPosition - firstVisibleItem) < 0 || (nearPosition - firstVisibleItem) >= visibleItemCount) && show_near_tv != null && !show_near_tv.isShown()) {
            if (animation != null) {
                animation.cancel();
            }
            show_near_tv.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.view_near_right_in);
            animation.setInterpolator(new LinearInterpolator());
            show_near_tv.startAnimation(animation);
        }
    }

    /**
     * Cancels the pending auto-dismiss so it cannot fire on a hidden view, starts the slide-out
     * animation, then sets GONE straight away.
     */
    private void hideNearView() {
        if (show_near_tv != null && show_near_tv.isShown()) {
            if (animation != null) {
                animation.cancel();
            }
            refreshHandler.removeMessages(AUTO_DISAPEAR);
            animation = AnimationUtils.loadAnimation(this, R.anim.view_near_right_out);
            animation.setInterpolator(new LinearInterpolator());
            show_near_tv.startAnimation(animation);
            show_near_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Removing before re-sending means repeated calls push the 3000 ms deadline back instead of
     * queueing several hides.
     */
    private void autoDismiss() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(AUTO_DISAPEAR);
            refreshHandler.sendEmptyMessageDelayed(AUTO_DISAPEAR, 3000);
        }
    }

    @Override
    public void onNotify(String s, int actionId, Object o) {
        if (s.equals(annouce_type)) {
            if (show_near_view_action == actionId) {
                // For this action, o must be an int array of at least three values: first visible
                // item, visible item count and near position. The timer is armed before
                // showNearView, so a newly shown view still disappears after 3 seconds.
                int[] nearParams = (int[]) o;
                autoDismiss();
                showNearView(nearParams[0], nearParams[1], nearParams[2]);
            } else if (auto_dismiss_view_action == actionId) {
                autoDismiss();
            } else if (hide_near_view_action == actionId) {
                hideNearView();
            }
        }
    }
}
