/*
 * Binds each row of a personal-settings list to a PersonalItemEntity, setting its icon, title, an
 * indicator image and either a padding view or a divider. Three boolean flags, set from outside
 * through the setters, together with EMStatic.isClickPersonalMyMember decide which item ids show
 * the indicator. The flags are read only inside setViewData, so a setter call affects rows bound
 * after it.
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

public class PersonalItemAdapter extends BaseAdapterNew<PersonalItemEntity> {

    private boolean messageIndicator=false;

    private boolean homePageIndicator=false;

    private boolean focusIndicator=false;

    public PersonalItemAdapter(Context context, List<PersonalItemEntity> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int viewType) {
        // Every row uses this one layout, whatever viewType is passed.
        return R.layout.personal_setting_container;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        // When the entity is null, none of the row's views are touched.
        PersonalItemEntity entity = getItem(position);
        if(entity != null) {
            ImageView titleIcon = (ImageView) ViewHolder.get(convertView, R.id.setting_container_icon);
            TextView titleName = (TextView) ViewHolder.get(convertView, R.id.setting_container_title);
            ImageView titleIndicator = (ImageView) ViewHolder.get(convertView, R.id.setting_container_indicator);
            View paddingView = ViewHolder.get(convertView, R.id.setting_item_padding);
            View dividerView = ViewHolder.get(convertView, R.id.setting_divider);

            titleIcon.setImageResource(entity.getTitleIcon());
            titleName.setText(entity.getTitleName());
            // item ids: 1 message center, 4 member center, 2 homepage, 3 follow
            if (isMessageIndicator()&&entity.getId()== 1) {
                titleIndicator.setVisibility(View.VISIBLE);
            }else if (!EMStatic.isClickPersonalMyMember(getContext())&&entity.getId()== 4){
                titleIndicator.setVisibility(View.VISIBLE);
            }else if (isHomePageIndicator()&&entity.getId()== 2){
                titleIndicator.setVisibility(View.VISIBLE);
            }else if (isFocusIndicator() &&entity.getId()== 3){
                titleIndicator.setVisibility(View.VISIBLE);
            } else {
                titleIndicator.setVisibility(View.GONE);

            }
            // Padding and divider are exclusive: exactly one of the two is VISIBLE for each bound
            // row.
            if (entity.isHasPadding()) {
                dividerView.setVisibility(View.GONE);
                paddingView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.GONE);
            }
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
