/*
 * Shows one kind of member-page row per adapter instance, whether a match card, a welfare image or
 * a live-match card, all bound from one list of MatchDetailEntity. Every position reports the same
 * view type, the `type` given to the constructor, so onCreateViewHolder picks one layout and
 * holder class for the whole list. Each holder fills its views in bindData, and match rows route
 * clicks through clickItem. The constructor's `endTime` string is stored in mEndTime and does two
 * jobs: it is the "module" parameter sent with each race-detail jump, and the value "subscribe"
 * turns on the match-state view in match rows.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.member.entity.MemberVipData;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.TagJumpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MemberVipSubAdapter extends RecyclerView.Adapter<MemberVipSubAdapter.BaseHolder> {

    /**
     * View-type codes. The value handed to the constructor must be one of these four, because only
     * they produce a holder in onCreateViewHolder.
     */
    public static final int type_match_detail_item = 1;//新的播放列表
    public static final int type_image_item = 2;//会员福利
    public static final int type_playing_big_img_item = 3;//直播比赛
    public static final int type_playing_h_show_item = 4;//直播比赛水平长条


    private static final String TAG = MemberVipSubAdapter.class.getSimpleName();

    /**
     * Backing list, read directly at bind time. A null list shows as an empty adapter, through
     * getItemCount.
     */
    public List<MatchDetailEntity> mData;
    private Context context;
    public int type;
    /**
     * Can be registered with an Observable so that any change it reports redraws every row.
     */
    public Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            notifyDataSetChanged();
        }
    };

    public MemberVipSubAdapter(Context context, List<MatchDetailEntity> list, int type, String endTime) {
        mData = list;
        this.context = context;
        this.type = type;
        this.mEndTime = endTime;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;
        // viewType is always the adapter-wide `type`, so only one of these branches is ever taken
        // for a given adapter.
        if (viewType == type_match_detail_item) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.member_vip_race_playback_sub_item_layout,
                    parent, false);
            baseHolder = new MatchDetailHolder(itemView, context);
        } else if (viewType == type_image_item) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.member_vip_type_welfare_sub_item_layout,
                    parent, false);
            baseHolder = new ImageHolder(itemView, context);
        } else if (viewType == type_playing_big_img_item) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.member_vip_race_playing_item_type_big_layout,
                    parent, false);
            // The big-image and horizontal live layouts share one holder class. That holder reads
            // `type` to decide whether the team logos are shown.
            baseHolder = new PlayingRaceBigImageHoler(itemView, context);
        } else if (viewType == type_playing_h_show_item) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.member_vip_race_playing_item_type_h_sub_layout,
                    parent, false);
            baseHolder = new PlayingRaceBigImageHoler(itemView, context);
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        LogUtil.d(TAG,"onBindViewHolder---------------position="+position);
        // Position maps straight into mData. For the image type, the element at that position must
        // be a MemberVipData.MemberActivity, because ImageHolder casts it.
        holder.bindData(mData.get(position), position);

    }

    @Override
    public int getItemCount() {
        LogUtil.d(TAG, "getItemCount---------------");
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position: all rows in one adapter share a single layout.
        return type;
    }

    /**
     * Shared click path for the match and live holders. The row's position is passed as a string
     * index with the "pageMember" source, and mEndTime is passed under the "module" key.
     */
    private void clickItem(MatchDetailEntity nm, int index) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", mEndTime);
        TagJumpUtils.goToRaceDetailActivity(context, nm, null, null, index + "", "pageMember", params);
    }

    /**
     * Set once in the constructor. The value "subscribe" switches match rows into the mode that
     * shows the reservation state.
     */
    public String mEndTime;

    /**
     * Match row: a cover image, the formatted start time, a show name and a title. In "subscribe"
     * mode it adds a match-state control.
     */
    private class MatchDetailHolder extends BaseHolder {
        public SimpleDraweeView img;
        public TextView desc;
        public TextView time;
        public View item_container;
        public TextView time_desc;
        public MatchStateView matchStateView;

        public MatchDetailHolder(View view, Context context) {
            super(view, context);
            this.img = (SimpleDraweeView) view.findViewById(R.id.img);
            this.desc = (TextView) view.findViewById(R.id.desc);
            this.time = (TextView) view.findViewById(R.id.time);
            this.item_container = view.findViewById(R.id.item_container);
            this.time_desc = (TextView) view.findViewById(R.id.time_desc);
            this.matchStateView = (MatchStateView) view.findViewById(R.id.matchstateview);
            this.context = context;
        }

        @Override
        void bindData(final MatchDetailEntity nm, final int index) {
            FrescoHelper.setImageUri(img, nm.getImageUrl().getImage960540());
            time.setText(DateUtil.formatTime(ClientApplication.instance, nm.getStartTime()));
            time_desc.setText(nm.getShowName());
            item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberVipSubAdapter.this.clickItem(nm, index);
                }
            });
            // With the state view shown the title is limited to one line, otherwise it gets two
            // lines. Both branches set the line count, so a recycled view never keeps the other
            // mode's limit.
            if ("subscribe".equals(MemberVipSubAdapter.this.mEndTime)) {//只有即将开始显示预约
                matchStateView.setVisibility(View.VISIBLE);
                if (matchStateView!=null){
                    matchStateView.setMatchState(nm, MatchStateView.From.pageMember, index);
                }
                desc.setMaxLines(1);
            } else {
                matchStateView.setVisibility(View.GONE);
                desc.setMaxLines(2);
            }
            desc.setText(nm.getName());
        }
    }


    /**
     * Common holder type. Each subclass fills its own views from one entity plus its adapter
     * position.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        public Context context;

        public BaseHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        abstract void bindData(MatchDetailEntity matchDetailEntity, int index);
    }

    /**
     * Welfare row: an image that opens the entity's url in a web view, plus a tag showing whether
     * the offer has ended.
     */
    private class ImageHolder extends BaseHolder {

        private SimpleDraweeView simpleDraweeView;
        private TextView tagText;

        public ImageHolder(View itemView, Context context) {
            super(itemView, context);
            this.context = context;
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.img);
            tagText = (TextView) itemView.findViewById(R.id.tag);
        }

        @Override
        public void bindData(MatchDetailEntity matchDetailEntity, final int index) {
            // Unchecked cast. Lists bound with type_image_item must hold MemberActivity instances,
            // or binding throws ClassCastException.
            final MemberVipData.MemberActivity nm = (MemberVipData.MemberActivity) matchDetailEntity;
            FrescoHelper.setImageUri(simpleDraweeView, nm.pic1);
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagJumpUtils.openUrlByWebView(context, nm.url, false, nm.title);
                    // Reports the welfare click with the row position as its rank id.
                    ORAnalyticUtil.SubmitEvent("memberWelfareClick", "rankid", index + "");
                }
            });
            String endTime = nm.endTimeAddon;
            // With no end time the tag text and selected state are left untouched, so a recycled
            // view keeps what it last showed.
            if (!TextUtils.isEmpty(endTime)) {
                Calendar ca = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                try {
                    // The slash-separated pattern is tried first. If parsing fails, the
                    // dash-separated pattern is tried next.
                    ca.setTime(format.parse(endTime));
                } catch (ParseException e) {
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        ca.setTime(format1.parse(endTime));
                    } catch (ParseException e1) {

                    }
                }
                // If neither pattern parses, the calendar still holds the moment it was created.
                // That moment is no later than the currentTimeMillis read below, so the offer is
                // almost always treated as ended.
                long millinsecond = ca.getTimeInMillis();
                boolean isEnd = millinsecond < System.currentTimeMillis();
                if (isEnd) {
                    tagText.setText(context.getResources().getString(R.string.finished_time));
                    // The selected state tells the layout which look to use: false for ended, true
                    // for still open.
                    tagText.setSelected(false);
                } else {
                    tagText.setText(context.getResources().getString(R.string.rase_list_item_state_play_non));
                    tagText.setSelected(true);

                }
            }

        }


    }

    /**
     * Live-match card. Head-to-head matches show the two competitors' names, logos and scores, and
     * other matches show the match name in a single text view.
     */
    private class PlayingRaceBigImageHoler extends BaseHolder {
        private SimpleDraweeView img;

        private TextView not_agnist_score_area;
        private View agnist_score_area;

        private TextView left_name;
        private SimpleDraweeView left_img;
        private TextView left_score;

        private TextView right_name;
        private SimpleDraweeView right_img;
        private TextView right_score;

        public PlayingRaceBigImageHoler(View itemView, Context context) {
            super(itemView, context);
            img = (SimpleDraweeView) itemView.findViewById(R.id.image);
            not_agnist_score_area = (TextView) itemView.findViewById(R.id.not_agnist_score_area);
            agnist_score_area = itemView.findViewById(R.id.agnist_score_area);

            left_name = (TextView) itemView.findViewById(R.id.left_name);
            left_img = (SimpleDraweeView) itemView.findViewById(R.id.left_img);
            left_score = (TextView) itemView.findViewById(R.id.left_score);
            right_name = (TextView) itemView.findViewById(R.id.right_name);
            right_img = (SimpleDraweeView) itemView.findViewById(R.id.right_img);
            right_score = (TextView) itemView.findViewById(R.id.right_score);

        }

        @Override
        void bindData(final MatchDetailEntity nm, final int index) {
            FrescoHelper.setImageUri(img, nm.getImageUrl().getImage960540());
            if (nm.isVs()) {//对抗型
                agnist_score_area.setVisibility(View.VISIBLE);
                not_agnist_score_area.setVisibility(View.GONE);
                List<MatchDetailEntity.CompetitorsEntity> competitorsEntity = nm.getCompetitors();
                // At least two competitors are needed. Index 0 fills the left side and index 1 the
                // right side, and any further entries are ignored. With fewer than two, the score
                // area is shown but keeps its previous contents.
                if (competitorsEntity != null && competitorsEntity.size() > 1) {
                    //左边
                    MatchDetailEntity.CompetitorsEntity left = competitorsEntity.get(0);

                    left_name.setText(left.getName());
                    // The horizontal strip hides both logos. The logo URLs are still built and
                    // loaded below.
                    if (type == type_playing_h_show_item) {
                        left_img.setVisibility(View.GONE);
                        right_img.setVisibility(View.GONE);
                    } else {
                        left_img.setVisibility(View.VISIBLE);
                        right_img.setVisibility(View.VISIBLE);
                    }
                    int size = context.getResources().getDimensionPixelOffset(R.dimen.member_vip_item_logo_w);
                    // Logos are cropped square (aspect "11"), with width and height both equal to
                    // the member_vip_item_logo_w dimension in pixels.
                    ImageSpec imageSpecLeft = ImageSpec.crop(left.getLogo()).aspectRatio("11").size(new ImageSpec.Size(size, size)).create();
                    FrescoHelper.setImageUri(left_img, imageSpecLeft.getImageUrl());
                    left_score.setText(left.getScore());

                    //右边
                    MatchDetailEntity.CompetitorsEntity right = competitorsEntity.get(1);
                    right_name.setText(right.getName());
                    ImageSpec imageSpecRight = ImageSpec.crop(right.getLogo()).aspectRatio("11").size(new ImageSpec.Size(size, size)).create();
                    FrescoHelper.setImageUri(right_img, imageSpecRight.getImageUrl());
                    right_score.setText(right.getScore());
                }
            } else {
                agnist_score_area.setVisibility(View.GONE);
                not_agnist_score_area.setVisibility(View.VISIBLE);
                not_agnist_score_area.setText(nm.getName());
            }
            // The whole card is clickable and uses the same jump as match rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberVipSubAdapter.this.clickItem(nm, index);
                }
            });
        }
    }

}
