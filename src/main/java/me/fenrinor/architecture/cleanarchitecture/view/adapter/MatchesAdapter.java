/*
 * Binds match rows. The entry's order flag places the two teams left or right, and the status
 * picks the centre texts, the result colour and which of three state buttons is visible. The
 * visible state button and the whole row both open the match page through
 * LesApplication.getOpenMainPage() with the stored activity and the match id, and do nothing when
 * that returns null. setDatas replaces the list and appendDatas adds to it; both redraw.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.domain.MatchEntry;

/**
 * 比赛列表的Adapter
 */
public class MatchesAdapter extends CommonAdapter<MatchEntry> {
    /**
     * Kept only to be passed to openMatchPlayPage when a row or button is tapped.
     */
    private Activity activity;

    public MatchesAdapter(Context context, List<MatchEntry> mDatas, FragmentActivity activity, int layout_id) {
        super(context, mDatas, layout_id);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, final MatchEntry matchEntry) {
        TextView tv_match_boards_lable = helper.getView(R.id.match_boards_lable);
        TextView tv_matching_result = helper.getView(R.id.matching_result);
        TextView tv_matchStartTime = helper.getView(R.id.matchStartTime);
        Button btnMatchStatePre = helper.getView(R.id.matchStatePre);
        Button btnMatchStateIng = helper.getView(R.id.matchStateIng);
        Button btnMatchStateEd = helper.getView(R.id.matchStateEd);
        TextView tvMatchName = helper.getView(R.id.matchName);
        ImageView imgMatchLeftLogo = helper.getView(R.id.match_left_logo);
        TextView tvLeftLabel = helper.getView(R.id.match_left_lable);
        SimpleDraweeView imgMatchRightLogo = helper.getView(R.id.match_right_logo);
        TextView tvRightLabel = helper.getView(R.id.match_right_lable);
        Button btnNeedCheck = null;
        // Order 1 puts the host on the left and the guest on the right. Any other value swaps
        // them, so the labels and logos always move in pairs.
        if (matchEntry.getOrder() == 1) {
            tvLeftLabel.setText(matchEntry.getHost());
            imgMatchLeftLogo.setImageURI(Uri.parse(matchEntry.getHostLogo()));

            tvRightLabel.setText(matchEntry.getGuest());
            imgMatchRightLogo.setImageURI(Uri.parse(matchEntry.getGuestLogo()));
        } else {
            tvLeftLabel.setText(matchEntry.getGuest());
            imgMatchLeftLogo.setImageURI(Uri.parse(matchEntry.getGuestLogo()));

            tvRightLabel.setText(matchEntry.getHost());
            imgMatchRightLogo.setImageURI(Uri.parse(matchEntry.getHostLogo()));
        }
        tvMatchName.setText(matchEntry.getLeague());

        // Each of statuses 0, 1 and 2 picks the button that gets the click handler below. Any other
        // value leaves btnNeedCheck null, and then only the row takes the click.
        switch (matchEntry.getStatus()) {
            case 0: {// 未开始
                // Status 0: both time labels show the start time followed by 开始, and the result
                // area shows a grey VS.
                String startTime = matchEntry.getStartTime();
                tv_match_boards_lable.setText(startTime + "开始");
                tv_matching_result.setText("VS");
                tv_matching_result.setTextColor(Color.parseColor("#cacaca"));
                tv_matchStartTime.setText(startTime + "开始");
                btnMatchStatePre.setVisibility(View.VISIBLE);
                btnMatchStateIng.setVisibility(View.GONE);
                btnMatchStateEd.setVisibility(View.GONE);
                btnNeedCheck = btnMatchStatePre;
            }
            break;
            case 1: {// 进行中
                // Status 1: the board label is the jc_match_board_lable format with the
                // participant count, rendered as HTML.
                tv_match_boards_lable.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.jc_match_board_lable), matchEntry.getParticipate())));
                // Every hyphen in the goal string gets spaces around it, for example "2-1" becomes
                // "2 - 1".
                tv_matching_result.setText(matchEntry.getGoal().replace("-", " - "));
                tv_matchStartTime.setText("比赛正在进行中");
                tv_matching_result.setTextColor(Color.parseColor("#333333"));
                btnMatchStateIng.setVisibility(View.VISIBLE);
                btnMatchStatePre.setVisibility(View.GONE);
                btnMatchStateEd.setVisibility(View.GONE);
                btnNeedCheck = btnMatchStateIng;
            }
            break;
            case 2: {//已结束
                // Status 2 uses the same score spacing as status 1 but in the grey colour, with
                // the start-time label of status 0.
                tv_match_boards_lable.setText(matchEntry.getStartTime() + "开始");
                tv_matching_result.setText(matchEntry.getGoal().replace("-", " - "));
                tv_matchStartTime.setText("竞猜已结束");
                tv_matching_result.setTextColor(Color.parseColor("#cacaca"));
                btnMatchStateEd.setVisibility(View.VISIBLE);
                btnMatchStatePre.setVisibility(View.GONE);
                btnMatchStateIng.setVisibility(View.GONE);
                btnNeedCheck = btnMatchStateEd;
            }
            break;
        }
        // The state button gets the same action as the row, so tapping either one opens the same
        // match page.
        if (btnNeedCheck != null) btnNeedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LesApplication.getInstance().getOpenMainPage() != null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
            }
        });
        // The row listener is set on every bind, so a recycled view always opens the match of the
        // entry it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LesApplication.getInstance().getOpenMainPage() != null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
            }
        });

    }

    public void setDatas(List<MatchEntry> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place. When no list exists yet, the given list itself becomes
     * the data.
     */
    public void appendDatas(List<MatchEntry> datas) {
        if (mDatas != null) {
            mDatas.addAll(datas);
        } else {
            mDatas = datas;
        }
        notifyDataSetChanged();
    }
}
