/*
 * Binds each PersonalItemEntity in the personal-center menu to the shared mine_setting_container
 * row, setting its icon, title and an optional badge indicator. Three boolean flags are set from
 * outside and only read while a row is bound. A changed flag therefore shows up only when rows are
 * bound again.
 */
package com.ralreren.glivesports.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.personal.entity.PersonalItemEntity;

import java.util.List;

/**
 * 个人中心菜单项适配器
 */
public class MineItemAdapter extends BaseAdapterNew<PersonalItemEntity> {

    public MineItemAdapter(Context context, List<PersonalItemEntity> dataset) {
        super(context, dataset);
    }

    @Override
    protected int getResourceId(int position) {
        // Every position uses the same row layout, so the view type never depends on position.
        return R.layout.mine_setting_container;
    }

    /**
     * These flags default to false. Until a setter is called, only the row with id 4 can show a
     * badge, and that row depends on EMStatic rather than on these flags.
     */
    private boolean messageIndicator = false;
    private boolean homePageIndicator = false;
    private boolean focusIndicator = false;


    @Override
    protected void setViewData(View convertView, int position) {
        PersonalItemEntity entity = getItem(position);
        if (entity != null) {
            ImageView icon = ViewHolder.get(convertView,R.id.setting_container_icon);
            TextView title = ViewHolder.get(convertView, R.id.setting_container_title);
            ImageView indicator = ViewHolder.get(convertView,R.id.setting_container_indicator);
            ViewHolder.get(convertView,R.id.setting_item_padding);
            View divider = ViewHolder.get(convertView,R.id.setting_divider);


            icon.setImageResource(entity.getTitleIcon());
            title.setText(entity.getTitleName());

            // The first matching branch wins, and each branch is tied to one entity id. For
            // example, id 2 with homePageIndicator true shows the badge, and id 5 always falls
            // through to GONE. The id 4 badge stays visible while EMStatic.isClickPersonalMyMember
            // returns false.
            if(isMessageIndicator()&&entity.getId()==1){
                indicator.setVisibility(View.VISIBLE);
            } else if(!EMStatic.isClickPersonalMyMember(getContext())&&entity.getId()==4){
                indicator.setVisibility(View.VISIBLE);
            }else if(isHomePageIndicator()&&entity.getId()==2){
                indicator.setVisibility(View.VISIBLE);
            }else if(isFocusIndicator()&&entity.getId()==3) {
                indicator.setVisibility(View.VISIBLE);
            }else{
                // The badge is hidden explicitly because a reused row view may still show the
                // badge from the item it held before.
                indicator.setVisibility(View.GONE);
            }
            divider.setVisibility(View.VISIBLE);

        }

    }

    public boolean isMessageIndicator() {
        return messageIndicator;
    }

    public void setMessageIndicator(boolean messageIndicator) {
        this.messageIndicator = messageIndicator;
    }

    public boolean isHomePageIndicator() {
        return homePageIndicator;
    }

    public void setHomePageIndicator(boolean homePageIndicator) {
        this.homePageIndicator = homePageIndicator;
    }

    public boolean isFocusIndicator() {
        return focusIndicator;
    }

    public void setFocusIndicator(boolean focusIndicator) {
        this.focusIndicator = focusIndicator;
    }
}
