/*
 * Shows a team's players in a RecyclerView that reports Integer.MAX_VALUE items, so the list
 * repeats and a position wraps to a player with position % size. Binding compares the raw adapter
 * position with mCurPage: the matching item gets red backgrounds and no mask, and every other item
 * gets gray backgrounds with the mask shown. setCurrentPageIndex changes which position is
 * highlighted and rebinds. Clicks on the mask report the raw, unwrapped position to the
 * OnItemClickLitener.
 */
package com.ralreren.glivesports.team.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.entity.TeamMemberParams;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

public class BallPlayersDetailAdapter extends RecyclerView.Adapter<BallPlayersDetailAdapter.ViewHolder> {

    private List<TeamMemberParams> mCarouselEntities;
    private int size;
    private Activity mContext;
    /**
     * Static, so it is shared by every instance of this adapter. It holds a raw adapter position,
     * not a player index.
     */
    private static int mCurPage = 0;
    private int matchIconSize;
    private OnItemClickLitener mOnItemClickLitener;

    public BallPlayersDetailAdapter(Activity context, List<TeamMemberParams> mCarouselEntities) {
        this.mCarouselEntities = mCarouselEntities;
        this.mContext = context;
        // getDimension returns a float in pixels, and the cast truncates it for the square image
        // request.
        matchIconSize = (int)mContext.getResources().getDimension(R.dimen.player_details_portrait_icon);
        // The size is captured once, so the modulo mapping keeps using the list length seen at
        // construction.
        size = mCarouselEntities==null?0:mCarouselEntities.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ball_player_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (size != 0) {
            // For example, with 5 players, position 12 maps to player 2.
            final int realPosition = position % size;
            if (position == mCurPage) {
                holder.portraitBtn.setBackgroundResource(R.drawable.player_red_box);
                holder.portraitBtn.setTextColor(mContext.getResources().getColor(R.color.player_text_select));
                holder.playerPortrait.setBackgroundResource(R.drawable.player_red_round);
                holder.portraitMask.setVisibility(View.GONE);
            }else {
                holder.portraitBtn.setTextColor(mContext.getResources().getColor(R.color.player_text_default));
                holder.portraitBtn.setBackgroundResource(R.drawable.player_small_gray_box);
                holder.playerPortrait.setBackgroundResource(R.drawable.player_big_gray_round);
                holder.portraitMask.setVisibility(View.VISIBLE);
            }
            // The badge is made visible again first because holders are recycled and may have been
            // hidden by an earlier bind.
            holder.portraitBtn.setVisibility(View.VISIBLE);
            // An empty number hides the badge. A number whose float value is 100 (such as "100" or
            // "100.0") is shown as "00". Non-numeric text makes parseFloat throw
            // NumberFormatException.
            if (StringUtil.isEmpty(mCarouselEntities.get(realPosition).getNumber())) {
                holder.portraitBtn.setVisibility(View.GONE);
            }else if (Float.parseFloat(mCarouselEntities.get(realPosition).getNumber()) == 100) {
                holder.portraitBtn.setText("00");
            }else {
                holder.portraitBtn.setText(mCarouselEntities.get(realPosition).getNumber());
            }
            // A null logo sets an empty URI, which replaces any portrait left from a recycled
            // holder.
            if (mCarouselEntities.get(realPosition).getLogo() != null) {
                ImageSpec spec = ImageSpec.crop(mCarouselEntities.get(realPosition).getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create();
                holder.playerPortrait.setImageURI(Uri.parse(spec.getImageUrl()));
            }else {
                holder.playerPortrait.setImageURI("");
            }
            // The listener is attached only if it was set before binding. It receives the raw
            // position, so the caller must apply % size to find the player.
            if (mOnItemClickLitener != null) {
                holder.portraitMask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        // A non-null but empty list still reports Integer.MAX_VALUE items; binding then does
        // nothing, because size is 0.
        return mCarouselEntities==null?0:Integer.MAX_VALUE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView portraitBtn;
        private View    portraitMask;
        private SimpleDraweeView playerPortrait;

        public ViewHolder(View view) {
            super(view);
            playerPortrait = (SimpleDraweeView) view.findViewById(R.id.player_portrait_bg);
            portraitBtn = (TextView) view.findViewById(R.id.player_gray_box);
            portraitMask = view.findViewById(R.id.player_portrait_mask);
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Stores the raw position to highlight and asks the RecyclerView to rebind every visible item.
     */
    public void setCurrentPageIndex(int curretnPage) {
        notifyDataSetChanged();
        mCurPage = curretnPage;
    }

}
