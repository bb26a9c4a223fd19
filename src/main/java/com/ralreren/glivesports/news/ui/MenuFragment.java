/*
 * Shows a news channel picker as a grid over the shared MainNewsFragment.mCompetitionEntityList,
 * with the cell at EXTRA_SELECT_INDEX from the arguments highlighted. Tapping a cell passes its
 * position to the MenuHandler given through setMenuHandler and then removes this fragment. Tapping
 * the background layout or the right button only removes it. setMenuHandler has to be called
 * before a tap for the choice to reach anyone. Analytics events are sent when the activity is
 * created and when the fragment is destroyed.
 */
package com.ralreren.glivesports.news.ui;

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

public class MenuFragment extends Fragment implements View.OnClickListener
{

    public static final String EXTRA_SUB_TAB_VALUE = "extra_sub_tab_value";
    public static final String EXTRA_SELECT_INDEX = "extra_select_index";
    public static final String EXTRA_FROM = "extra_from";
    private GridView mGridSubTab;

    /**
     * Position of the highlighted cell; it stays 0 when there are no arguments or no stored index.
     */
    private int mSelectedIndex;
    private MenuHandler mMainHandler;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_sub_tab, null);
        // Read before initView, because initView applies the index to the grid's selection and
        // checked state.
        if (getArguments() != null)
            mSelectedIndex = getArguments().getInt(EXTRA_SELECT_INDEX, 0);
        if (v != null)
        {
            initView(v);
        }
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ORAnalyticUtil.SubmitEvent("app.match_menu_pulldown");
    }

    private void initView(View v)
    {
        if (v != null)
        {
            // The outer layout and the right button both only dismiss the menu.
            v.findViewById(R.id.layout_sub_tab).setOnClickListener(this);
            ((TextView) v.findViewById(R.id.center_text)).setText(R.string.change_news_channel);
            ((ImageView) v.findViewById(R.id.img_right_btn)).setOnClickListener(this);
            mGridSubTab = (GridView) v.findViewById(R.id.grid_sub_tab);
            SubTabGridAdpater mAdapter = new SubTabGridAdpater();
            mGridSubTab.setAdapter(mAdapter);
            mGridSubTab.requestFocusFromTouch();
            // The grid's selection and checked state both follow mSelectedIndex; getView styles
            // that same position separately.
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

        }
    }

    /**
     * Removal uses commitAllowingStateLoss, so it does not throw after the activity state has been
     * saved. Any exception, such as a null activity once the fragment is detached, is printed and
     * swallowed.
     */
    public void removeSelf()
    {
        try
        {
            getActivity().getSupportFragmentManager().beginTransaction().remove
                    (MenuFragment.this).commitAllowingStateLoss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    public class SubTabGridAdpater extends BaseAdapter
    {


        public SubTabGridAdpater()
        {
        }

        @Override
        public int getCount()
        {
            // The count is read from the shared list on every call, so a null list gives an empty
            // grid.
            return MainNewsFragment.mCompetitionEntityList == null ? 0 : MainNewsFragment.mCompetitionEntityList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return MainNewsFragment.mCompetitionEntityList == null ? null : MainNewsFragment.mCompetitionEntityList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A recycled convertView is reused as the TextView, so every property below is set
            // again for the new position.
            final TextView lbSubTab = (TextView) (convertView == null ? View.inflate(getActivity(),
                    R.layout.sub_tab_grid_item, null) : convertView);
            lbSubTab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    // The shared list is read again at click time, so a position no longer inside
                    // it does nothing and the menu stays open.
                    if (MainNewsFragment.mCompetitionEntityList != null && MainNewsFragment.mCompetitionEntityList.size() > position)
                    {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_SELECT_INDEX, position);
                        if (mMainHandler != null)
                        {
                            mMainHandler.gotoItem(position);
                        }
                        removeSelf();
                    }

                }
            });
            // For example, with mSelectedIndex 2, cell 2 gets the selected state, the highlight
            // colour and the selected background; every other cell gets the colour state list and
            // the normal background.
            boolean selected = position == mSelectedIndex;
            lbSubTab.setSelected(selected);
            if (selected)
            {
                lbSubTab.setTextColor(getActivity().getResources().getColor(R.color.tone_high_light_press));
            }
            else
            {
                lbSubTab.setTextColor(getActivity().getResources().getColorStateList(R.color.menu_item_color));
            }
            lbSubTab.setBackgroundResource(selected ? R.drawable.bg_menu_item_selected : R.drawable.item_sub_tab_bg);
            // A null entry or null name shows empty text; the text is set in both branches because
            // a recycled view may still carry an older name.
            if (MainNewsFragment.mCompetitionEntityList.get(position) != null && MainNewsFragment.mCompetitionEntityList.get(position).getName() != null)
            {
                lbSubTab.setText("" + MainNewsFragment.mCompetitionEntityList.get(position).getName());
            }
            else
            {
                lbSubTab.setText("");
            }
            return lbSubTab;
        }
    }

    /**
     * Without a handler, tapping a cell only closes the menu.
     */
    public void setMenuHandler(MenuHandler handler)
    {
        mMainHandler = handler;
    }

    @Override
    public void onDestroy()
    {
        // Sent with menuid "1" whenever the fragment is destroyed, whether it was closed by a tap
        // or otherwise.
        ORAnalyticUtil.SubmitEvent("app.news_menu_hangup", "menuid", "1");
        super.onDestroy();
    }
}
