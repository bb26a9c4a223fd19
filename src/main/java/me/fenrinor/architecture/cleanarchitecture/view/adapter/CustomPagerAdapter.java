/*
 * Pages GamesFragment instances in one of two modes. When a board list is set, the page count, the
 * titles and each fragment's GAME_TYPE come from the boards. Otherwise they come from the title
 * array, and GAME_TYPE is the position. Each fragment creation also reports a tab-click event, and
 * instantiated fragments are kept per position for getFragments.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.GamesFragment;
import me.fenrinor.architecture.domain.BoardsEntry;

public class CustomPagerAdapter extends FragmentStatePagerAdapter {
    private String[] mPageTitile=null;
    private Context mContext = null;

    public String[] getmPageTitile() {
        return mPageTitile;
    }

    /**
     * Sizes the fragment cache to the titles. setBoardsEntries resizes it to the boards, so
     * whichever of the two is called last decides its length.
     */
    public void setmPageTitile(String[] mPageTitile) {
        this.mFragments=new Fragment[mPageTitile.length];
        this.mPageTitile = mPageTitile;
    }
    private List<BoardsEntry> boardsEntries;

    private Fragment[] mFragments;

    public CustomPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle args = new Bundle();
        Map<String,String> map=new HashMap<String, String>();
        // Reporting happens when a fragment is created for a position, which the base class does
        // only when it holds no instance for that position. Positions 0 and 1 report fixed tab
        // names even in board mode. Later positions report the board's id: with boards whose ids
        // are 3, 8 and 12, position 2 sends selectedTab "12" under leagueChannelTab.
        switch (i){
            case 0:
                map.put("selectedTab","recommendTab");
                CommonUtils.reportClickData("recommendTab",map);
                break;
            case 1:
                Map<String,String> map1=new HashMap<String, String>();
                map1.put("selectedTab","specialTab");
                CommonUtils.reportClickData("specialTab",map1);
                break;
            default:
                // league tabs only exist when boards are set
                if(boardsEntries!=null) {
                    Map<String,String> map2=new HashMap<String, String>();
                    map2.put("selectedTab",String.valueOf(boardsEntries.get(i).getId()));
                    CommonUtils.reportClickData("leagueChannelTab",map2);
                }
         }
        // In board mode the argument is the board id, not the position. With the boards above,
        // position 0 gets GAME_TYPE 3.
        if(boardsEntries!=null)
            args.putInt("GAME_TYPE", boardsEntries.get(i).getId());
        else
            args.putInt("GAME_TYPE", i);
        return Fragment.instantiate(mContext, GamesFragment.class.getName(), args);
    }

    @Override
    public int getCount() {
        return (boardsEntries!=null)?this.getBoardsEntries().size():mPageTitile.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }
    public Fragment[] getFragments(){
        return mFragments;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (boardsEntries!=null)?boardsEntries.get(position).getName():mPageTitile[position];
    }

    public List<BoardsEntry> getBoardsEntries() {
        return boardsEntries;
    }

    public void setBoardsEntries(List<BoardsEntry> boardsEntries) {
        this.mFragments=new Fragment[boardsEntries.size()];
        this.boardsEntries = boardsEntries;
    }
}
