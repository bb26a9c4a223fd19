/*
 * Binds each ranked entry of a group's like ranking to a row: a medal or a number for the rank,
 * gender and big-V icons, the formatted like count, an avatar that opens the user's center page,
 * and a marker on the current user's own row. The row also gets an animated bar whose width is the
 * entry's sum divided by the first row's sum, scaled to zanImgWidth. The first row's sum is stored
 * in maxZanCount only when position 0 is bound, so other rows are scaled against the last value
 * seen there. zanImgWidth and zanImgHeight are public so the activity header draws its bar at the
 * same scale.
 */
package com.ralreren.glivesports.community.talentlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.talentlist.entity.TalentEntity;
import com.ralreren.glivesports.community.talentlist.util.TalentAnimationView;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

/**
 * 点赞选材
 */
public class TalentListAdapter extends BaseAdapterNew<TalentEntity.TalentListEntity> {

    /**
     * Full bar width, equal to the screen width minus 190dp; each bar is a fraction of it.
     */
    public static final int zanImgWidth = DeviceUtil.getWidth(ClientApplication.instance)
            - Utils.dip2px(ClientApplication.instance, 190);
    /**
     * Bar height, fixed at 6dp.
     */
    public static final int zanImgHeight = Utils.dip2px(ClientApplication.instance,6);
    /**
     * Rows that fit on one screen: (screen height − 182dp) / 60dp, integer-divided; for example
     * 1920px at density 3 gives (1920 − 546) / 180 = 7.
     */
    private int itemCount;//一屏的个数
    private String userId;

    /**
     * Id of the current user, compared with each entry's uid to show the own-row marker.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * itemCount is fixed here from the screen height and does not change later.
     */
    public TalentListAdapter(Context context, List<TalentEntity.TalentListEntity> list) {
        super(context, list);
        itemCount = (DeviceUtil.getHeight(ClientApplication.instance) - Utils.dip2px(ClientApplication.instance, 182))
                / Utils.dip2px(ClientApplication.instance,60);
    }

    /**
     * Sum of the entry at position 0, written each time that row is bound and used as the divisor
     * for every row's bar.
     */
    public float maxZanCount = 0;

    @Override
    protected int getResourceId(int position) {
        return R.layout.talent_list_adapter;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        final TalentEntity.TalentListEntity entity = getItem(position);
        TextView text_rank = ViewHolder.get(convertView, R.id.talent_item_rank);
        SimpleDraweeView img_icon = ViewHolder.get(convertView, R.id.talent_item_user_icon);
        TextView text_name = ViewHolder.get(convertView, R.id.talent_item_user_name);
        ImageView img_sex = ViewHolder.get(convertView, R.id.talent_item_user_sex);
        ImageView img_v = ViewHolder.get(convertView, R.id.talent_item_user_v);
        ImageView img_zan = ViewHolder.get(convertView, R.id.talent_item_user_zan_img);
        TextView text_zan_count = ViewHolder.get(convertView, R.id.talent_item_user_zan_count);
        ImageView talent_item_note = ViewHolder.get(convertView, R.id.talent_item_note);

        // The marker shows only when a user id is set and equals this entry's uid.
        if(!StringUtil.isEmpty(getUserId())&&getUserId().equals(entity.getUid())){
             talent_item_note.setVisibility(View.VISIBLE);
        }else{
            talent_item_note.setVisibility(View.GONE);
        }

        // rank stays 0 for positions beyond the top three, meaning no medal drawable.
        int rank = 0;
        if (position == 0) {
            maxZanCount = entity.getSum();
            rank = R.drawable.talent_ic_gold;
        } else if (position == 1) {
            rank = R.drawable.talent_ic_silver;
        } else if (position == 2) {
            rank = R.drawable.talent_ic_copper;
        }

        // From the fourth row on, the 1-based position is shown as text, and
        // setBackgroundResource(0) clears any medal left on a recycled view.
        if (rank == 0) {
            text_rank.setText((position + 1) + "");
            text_rank.setBackgroundResource(rank);
        } else {
            // Medal rows show no text, because the drawable carries the rank.
            text_rank.setText("");
            text_rank.setBackgroundResource(rank);
        }
        // Gender "2" shows the girl icon; every other value, including null, shows the boy icon.
        img_sex.setImageResource("2".equals(entity.getGender()) ? R.drawable.talent_ic_girl : R.drawable.talent_ic_boy);

        if (entity.isBigV()) {
            img_v.setVisibility(View.VISIBLE);
        } else{
            img_v.setVisibility(View.GONE);
        }
        // The like count text comes from Utils.formatTalentZanSum.
        text_zan_count.setText(Utils.formatTalentZanSum(entity.getSum()));

        if (!StringUtil.isEmpty(entity.getFigurl())) {
            img_icon.setImageURI(Uri.parse(entity.getFigurl()));
        } else {
            img_icon.setImageResource(R.drawable.comment_user_default);
        }
        // A new listener is set on each bind, so a recycled row opens the user of the entry it now
        // shows.
        img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userCenterIntent = new Intent().setClass(getContext(), UserCenterActivity.class);
                userCenterIntent.putExtra("visite_usercenter_uid",entity.getUid());
                userCenterIntent.putExtra("page_from","TalentListAdapter");
                getContext().startActivity(userCenterIntent);
            }
        });
        // A null name shows as empty; otherwise Utils.formatString is applied with a limit of 15.
        text_name.setText(entity.getUname() == null ? "":Utils.formatString(entity.getUname(),15));

        // The bar fraction has a floor of 0.15: with a top sum of 400, a sum of 30 gives 0.075 and
        // is drawn at 0.15, while 200 gives 0.5, half of zanImgWidth, with a 500 ms duration.
        float sum = 0;
        if (entity.getSum()/maxZanCount <= 0.15)	{
            sum = 0.15f;
        }	else{
            sum = entity.getSum()/maxZanCount;
        }
        // Rows past the first screenful get their animation flag set to true before the bar is
        // built.
        if(position>itemCount){
            entity.setAnimation(true);
        }
        // Width and duration both come from the fraction: width is zanImgWidth × fraction and
        // duration is fraction × 1000 ms.
        new TalentAnimationView(img_zan, (int) (zanImgWidth* sum), zanImgHeight,entity.isAnimation(),(long)(sum*1000));
        // Set after the view is built, so any later bind of this entry passes true.
        entity.setAnimation(true);
    }
}
