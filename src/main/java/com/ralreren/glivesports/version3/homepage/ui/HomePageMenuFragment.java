/*
 * Overlay fragment that shows a grid of sub-tabs with the index passed in its arguments
 * highlighted. Tapping the backdrop or the right-hand button removes the fragment from the host's
 * support fragment manager. The grid adapter binds each cell so that a tap passes its position to
 * the MenuHandler given through setMenuHandler and then removes the menu the same way. Analytics
 * events are sent when the host activity is created and when the fragment is destroyed.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.news.inter.MenuHandler;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

public class HomePageMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key for the preselected index; the item click also puts the chosen position under
     * this key in an intent.
     */
    public static final String EXTRA_SELECT_INDEX = "extra_select_index";
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mSelectedIndex;
    private GridView mGridSubTab;
    /**
     * Optional: set through setMenuHandler and null-checked before each use.
     */
    private MenuHandler mMainHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.activity_sub_tab,null);
        if (getArguments() != null)
        {
            mSelectedIndex = getArguments().getInt(EXTRA_SELECT_INDEX, 0);
        }
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ORAnalyticUtil.SubmitEvent("app.match_menu_pulldown");
    }

    private void initView(View view) {
        if(view != null) {
            // The backdrop and the right-hand button both lead to removeSelf through onClick.
            view.findViewById(R.id.layout_sub_tab).setOnClickListener(this);
            ((TextView) view.findViewById(R.id.center_text)).setText(R.string.change_news_channel);
            ((ImageView) view.findViewById(R.id.img_right_btn)).setOnClickListener(this);
            mGridSubTab = (GridView) view.findViewById(R.id.grid_sub_tab);
            SubTabGridAdpater adapter = new SubTabGridAdpater();
            mGridSubTab.setAdapter(adapter);
            // Focus is taken from touch first, then the preselected index is both selected and
            // checked in the grid.
            mGridSubTab.requestFocusFromTouch();
            mGridSubTab.setSelection(mSelectedIndex);
            mGridSubTab.setItemChecked(mSelectedIndex, true);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_sub_tab:
                removeSelf();
                break;
            case R.id.img_right_btn:
                removeSelf();
                break;
            default:
                break;
        }
    }

    public void removeSelf(){
        try {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, and any exception, such as a NullPointerException from getActivity()
            // after detach, is printed instead of crashing the tap.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class SubTabGridAdpater extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                view = li.inflate(R.layout.sub_tab_grid_item, null);
            }
            // The cast requires sub_tab_grid_item to have a TextView as its root.
            final TextView textView = (TextView)view;
            // A new listener is set on every bind and captures the current position, so a recycled
            // cell reports its new item.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(EXTRA_SELECT_INDEX, position);
                    if(mMainHandler != null){
                        // The handler is told about the chosen position before the menu removes
                        // itself.
                        mMainHandler.gotoItem(position);
                    }
                    removeSelf();
                }
            });
            // Both branches set the text color and the background, so a recycled cell never keeps
            // the styling of its last item. The selected cell gets a fixed highlight color, and
            // the others get the menu_item_color state list.
            boolean selected = position == mSelectedIndex;
            textView.setSelected(selected);
            if (selected)
            {
                textView.setTextColor(getActivity().getResources().getColor(R.color.tone_high_light_press));
            }
            else
            {
                textView.setTextColor(getActivity().getResources().getColorStateList(R.color.menu_item_color));
            }

            int bgResId = selected ? R.drawable.bg_menu_item_selected : R.drawable.item_sub_tab_bg;
            view.setBackgroundResource(bgResId);
            return view;
        }
    }

    /**
     * Has to be called before a cell is tapped, or the choice only closes the menu.
     */
    public void setMenuHandler(MenuHandler mainHandler) {
        mMainHandler = mainHandler;
    }

    @Override
    public void onDestroy() {
        // Sent before super.onDestroy, with menuid set to "1".
        ORAnalyticUtil.SubmitEvent("app.news_menu_hangup", "menuid", "1");
        super.onDestroy();
    }


}
