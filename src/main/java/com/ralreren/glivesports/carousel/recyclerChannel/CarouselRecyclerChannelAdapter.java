/*
 * Binds one carousel card per channel entity, filling it with the channel name and, when a
 * matching program entry exists, the current program's title and picture. Tapping the name, menu
 * or center area of the card at the current page flips it with a two-stage rotation and, at the
 * flip's midpoint, broadcasts the chosen position. The play button forwards to the item listener,
 * which must be registered before cards are bound to reach them. The card whose position equals a
 * stored shared-preference value is drawn as the playing channel.
 */
package com.ralreren.glivesports.carousel.recyclerChannel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.carousel.entity.CarouselEntity;
import com.ralreren.glivesports.carousel.entity.CarouselProgramEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.ShareService;

import java.util.List;

public class CarouselRecyclerChannelAdapter extends RecyclerView.Adapter<CarouselRecyclerChannelAdapter.ViewHolder> {

    /**
     * Program entries indexed in step with mCarouselEntities; may be null or shorter, and cards
     * past its end show no program title or picture.
     */
    private List<CarouselProgramEntity> mDataset;
    private List<CarouselEntity> mCarouselEntities;
    /**
     * Used for string lookups, the share layout and sending the flip broadcast.
     */
    private Activity mContext;
    /**
     * Read at bind time to find which position is drawn as playing.
     */
    private SharedPreferences mShare;

    private CarouselRecyclerChannelAdapter.OnItemClickLitener mOnItemClickLitener;

    /**
     * Static, so every adapter instance shares one current page; only the card whose bound
     * position equals it reacts to flip taps.
     */
    private static int mCurPage = 0;

    private int witchItemSelceted;

    /**
     * Looks up the card's subviews once so each bind reuses them instead of searching the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private View channelMenu;
        private TextView curName;
        private SimpleDraweeView curBg;

        private View channelPlay;
        private TextView channelPlayTxt;
        private ImageView channelPlayIcon;

        private View channelCenter;
        private View channelShare;

        public ViewHolder(View view) {
            super(view);
            channelName = (TextView) view.findViewById(R.id.carousel_channel_name);
            channelMenu = view.findViewById(R.id.carousel_channel_menu);
            curName = (TextView) view.findViewById(R.id.carousel_channel_cur_name);
            curBg = (SimpleDraweeView) view.findViewById(R.id.carousel_channel_cur_bg);

            channelPlay = view.findViewById(R.id.carousel_channel_play);
            channelPlayTxt = (TextView) view.findViewById(R.id.carousel_channel_play_txt);
            channelPlayIcon = (ImageView) view.findViewById(R.id.carousel_channel_play_icon);

            channelCenter = view.findViewById(R.id.carousel_channel_center);
            channelShare = view.findViewById(R.id.carousel_channel_title_share);
        }
    }

    public CarouselRecyclerChannelAdapter(SharedPreferences share, Activity context, List<CarouselProgramEntity> myDataset, List<CarouselEntity> carouselEntities) {
        mDataset = myDataset;
        mCarouselEntities = carouselEntities;
        mContext = context;
        mShare = share;
    }

    @Override
    public CarouselRecyclerChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.carousel_channel_recycler_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The card count comes from mCarouselEntities, so every bound position is valid here even
        // when mDataset is shorter.
        holder.channelName.setText(mCarouselEntities.get(position).getChannelName());
        // Clearing the title and image first keeps a recycled card from showing the previous
        // channel's program when this position has none.
        holder.curName.setText("");
        holder.curBg.setImageURI(Uri.parse(""));
        if (mDataset != null && position < mDataset.size()) {
            if (mDataset.get(position).getCurProgram() != null && mDataset.get(position).getCurProgram().getTitle() != null) {
                holder.curName.setText(mContext.getString(R.string.playing_colon)+mDataset.get(position).getCurProgram().getTitle());
            }
            if (mDataset.get(position).getCurProgram() != null && mDataset.get(position).getCurProgram().getViewPic() != null) {
                String url = mDataset.get(position).getCurProgram().getViewPic();
                // The pattern has no regex metacharacters, so it matches literally: a URL ending
                // in 2_120_90.jpg ends in 2_400_300.jpg instead, and URLs without that text pass
                // through unchanged.
                url = url.replaceAll("2_120_90", "2_400_300");
                holder.curBg.setImageURI(Uri.parse(url));
            }
        }

        holder.channelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share source is set in the shared static field before the share layout
                // opens; the channel id is passed as text.
                ShareService.shareResource = "CarouselActivity";
                ShareService.addShareLayout(mContext, mCarouselEntities.get(position).getChannelId()+"", "5");
            }
        });

        holder.channelCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, while mCurPage is read at tap time,
                // so the check uses whatever page was set most recently.
                if (position == mCurPage)
                    flipAnimation(holder.itemView, position);
            }
        });

        holder.channelMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == mCurPage)
                    flipAnimation(holder.itemView, position);
            }
        });

        holder.channelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == mCurPage)
                    flipAnimation(holder.itemView, position);
            }
        });

        // The play listener is attached only if one was registered before this bind; cards bound
        // earlier keep no play handler.
        if (mOnItemClickLitener != null) {
            holder.channelPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

        // With no stored value the default 0 marks the first card as playing; every other card
        // shows the play prompt and icon.
        if (mShare.getInt("carousel_channel_witch_position", 0) == position) {
            if (mContext != null)
                holder.channelPlayTxt.setText(mContext.getString(R.string.channel_playing));
            holder.channelPlayIcon.setVisibility(View.GONE);
            holder.channelPlay.setBackgroundResource(R.drawable.carousel_channel_play_content_none);
        } else {
            if (mContext != null)
                holder.channelPlayTxt.setText(mContext.getString(R.string.play_this_channel));
            holder.channelPlayIcon.setVisibility(View.VISIBLE);
            holder.channelPlay.setBackgroundResource(R.drawable.carousel_channel_play_content);
        }

    }

    @Override
    public int getItemCount() {
        return mCarouselEntities == null ? 0 : mCarouselEntities.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Rotates the card to 90 degrees over 300 ms, where it is edge-on, then snaps it to -90 and
     * rotates back to 0 over another 300 ms, so it appears to turn over; the analytics event is
     * submitted when the flip starts, not when it ends.
     */
    public void flipAnimation(final View view, final int position) {
        view.animate().rotationY(90).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setRotationY(-90);
                view.setVisibility(View.VISIBLE);
                // Clearing the listener on the second animation stops its end from re-entering
                // this callback, which would flip and broadcast again without end.
                view.animate().rotationY(0).setDuration(300).setListener(null);

                // Receivers filter on this action and read the flipped position from the
                // "carousel_witch_item_clicked" extra.
                Intent intent = new Intent("com.ralreren.glivesports.carousel");
                intent.putExtra("carousel_clicked","carousel_channel");
                intent.putExtra("carousel_witch_item_clicked", position);
                mContext.sendBroadcast(intent);
            }
        });

        ORAnalyticUtil.SubmitEvent("app.shuffle_list");
    }

    /**
     * Writes the shared static page, so it changes which card reacts to flip taps in every adapter
     * instance.
     */
    public void setCurrentPageIndex(int pageIndex) {
        mCurPage = pageIndex;
    }
}
