/*
 * Builds the rows of a recommendation list from a MatchDataEntry, which RecommendDataHandler turns
 * into a list that getView treats as single MatchEntry objects, EventEntry objects or lists of
 * MatchEntry. getView picks a layout from the runtime type of each element and, for matches, from
 * the entry's type field: type 0 uses the compact match layout, and other types use the two-team
 * layout with logos and score. Event entries become either a topic row or an image ad, depending
 * on their navigation type. Match, bet and ad clicks go through the application singleton's
 * main-page hook and do nothing when that hook is null, while topic and web pages are started
 * directly on the activity.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.utils.RecommendDataHandler;
import me.fenrinor.architecture.cleanarchitecture.view.activities.TopicDetailActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.WebViewActivity;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.MatchStateTextView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.EventEntry;
import me.fenrinor.architecture.domain.MatchDataEntry;
import me.fenrinor.architecture.domain.MatchEntry;

public class MatchesRecommendAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and read string resources; the activity field below starts every screen
     * opened from a click.
     */
    protected Context mContext;
    /**
     * getView handles elements that are a MatchEntry, an EventEntry or a List whose first element
     * is a MatchEntry.
     */
    protected List<Object> items;
    protected Activity activity;

    /**
     * Values of MatchEntry.getVideoType() that doClick handles.
     */
    private final int LETI_LIVE_VIDEO = 1;
    private final int ZHANGYU_BET = 2;
    private final int H5_TRIGGER = 3;
    /**
     * Sent as gameFType in the bet bundle, chosen by getGameFType from the zy match type.
     */
    private final long FOOTBALL_TYPE = 100015000L;
    private final long BASKETBALL_TYPE = 100014000L;
    int GRID_COLUMN_NUM = 2;

    /**
     * Rebuilds the whole list from the new data, dropping the previous items, then asks the list
     * view to redraw.
     */
    public void setItems(MatchDataEntry matchDataEntry)
    {
        items=RecommendDataHandler.handleRecommendDatas(matchDataEntry);
        notifyDataSetChanged();
    }

    /**
     * Builds the initial list the same way setItems does.
     */
    public MatchesRecommendAdapter(Context mContext,Activity activity,MatchDataEntry matchDataEntry) {
        this.mContext = mContext;
        items= RecommendDataHandler.handleRecommendDatas(matchDataEntry);
        this.activity=activity;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the element; callers that need the data must read items
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each branch inflates a new row. When an element is none of the three handled kinds,
     * contentView stays null and null is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 决定加载那种类型的视图
        View contentView = null;
        Object item = items.get(position);
        if (item instanceof MatchEntry) {
            //横向展示
            Log.d("ziiiii",(((MatchEntry) item).getType().intValue()==0)+"  vs ="+((MatchEntry) item).getType());
             // A type of 0 selects the compact layout; any other type, for example 5, selects the
             // two-team layout.
             contentView =  ((MatchEntry)item).getType().intValue()==0 ?fillHorizontalView1(convertView, ((MatchEntry)item), parent):fillHorizontalView(convertView, ((MatchEntry)item), parent);
        } else if (item instanceof EventEntry) {
            //广告
            contentView =((EventEntry) item).getNavType() == 3 ? filltopicsView(convertView, ((EventEntry) item), parent) : fillAdsView(convertView, ((EventEntry) item), parent);
        } else if (item instanceof List&&((List) item).get(0) instanceof MatchEntry) {
            //双列展示
            Log.d("ziiiii",(((MatchEntry) ((List)item).get(0)).getType().intValue()==0)+"  vs ="+((MatchEntry) ((List)item).get(0)).getType());
            // For a list, only its first MatchEntry is read: type 0 draws it in the compact
            // layout, and otherwise fillGridView also draws just that first entry.
            contentView =  ((MatchEntry) ((List)item).get(0)).getType().intValue()==0? fillHorizontalView1(convertView, ((MatchEntry) ((List)item).get(0)), parent):fillGridView(convertView, (List) item, parent);
        }
        return contentView;
    }

    /**
     * Topic row for events with navType 3. It shows the event name and image with the divider
     * hidden, and a click opens TopicDetailActivity with the event's navParam.
     */
    private View filltopicsView(View convertView, final EventEntry item, ViewGroup parent) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.tab_topic_horizontal, parent, false);
        SimpleDraweeView img = (SimpleDraweeView) row.findViewById(R.id.event_image);
        TextView desc = (TextView) row.findViewById(R.id.event_topic);
        TextView title_desc = (TextView) row.findViewById(R.id.event_topic_title);
        row.findViewById(R.id.dividerHeight).setVisibility(View.GONE);
        title_desc.setText(item.getName());
        img.setImageURI(Uri.parse(item.getImg()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(TopicDetailActivity.getCallingIntent(mContext,item.getNavParam()));
            }
        });
        return row;
    }

    /**
     * Compact match row showing the league, the match name and one state button chosen by status.
     * The button and the whole row both open the match play page for the match id.
     */
    private View fillHorizontalView1(View convertView, final MatchEntry matchEntry, ViewGroup parent) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.tab_match1_horizontal, parent, false);
        TextView startTime = (TextView) row.findViewById(R.id.matchStartTime);
        Button preMatchBtn=(Button)row.findViewById(R.id.matchStatePre);
        Button ingMatchBtn=(Button)row.findViewById(R.id.matchStateIng);
        Button  edMatchBtn=(Button)row.findViewById(R.id.matchStateEd);
        TextView boards = (TextView) row.findViewById(R.id.match_boards_lable);
        TextView matchTitle = (TextView) row.findViewById(R.id.matchTitle);
        TextView matchName=(TextView) row.findViewById(R.id.matchName);
        ImageView matchImg =(ImageView)row.findViewById(R.id.match_img);

        matchName.setText(matchEntry.getLeague());
        matchTitle.setText(matchEntry.getName());

        Button currentBtn=null;
        // For status 0, 1 or 2 exactly one of the three state buttons is left visible, and it
        // becomes the click target. Any other status leaves currentBtn null, and only the row
        // takes the click.
        switch (matchEntry.getStatus()) {
            case 0:   //赛事未开始
                String matchStartTime = matchEntry.getStartTime();
                // Before the match starts, both the time label and the board label show the start
                // time followed by the start suffix.
                startTime.setText(matchStartTime + "开始");
                boards.setText(matchStartTime + "开始");
                preMatchBtn.setVisibility(View.VISIBLE);
                ingMatchBtn.setVisibility(View.GONE);
                edMatchBtn.setVisibility(View.GONE);
                currentBtn=preMatchBtn;
                break;
            case 1:  //赛事正在进行中
                // Fills the board label from a string resource formatted with the participant
                // count; Html.fromHtml renders any markup the resource carries.
                boards.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.jc_match_board_lable),matchEntry.getParticipate())));
                startTime.setText("比赛正在进行中");
                ingMatchBtn.setVisibility(View.VISIBLE);
                preMatchBtn.setVisibility(View.GONE);
                edMatchBtn.setVisibility(View.GONE);
                currentBtn=ingMatchBtn;
                break;
            case 2:  //赛事已经结束
                // An ended match keeps its start time on the board, while the time label says that
                // guessing has ended.
                boards.setText(matchEntry.getStartTime() + "开始");
                startTime.setText("竞猜已结束");
                edMatchBtn.setVisibility(View.VISIBLE);
                preMatchBtn.setVisibility(View.GONE);
                ingMatchBtn.setVisibility(View.GONE);
                currentBtn=edMatchBtn;
                break;
        }

        // The button and the row get the same action, so a tap on either opens the match; each
        // handler checks the hook for null before using it.
        if (currentBtn != null) currentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LesApplication.getInstance().getOpenMainPage()!=null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LesApplication.getInstance().getOpenMainPage()!=null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
            }
        });

        return row;
    }

    /**
     * Maps the zy match type to a two-character betSport code: 0 gives "00", 1 gives "01" and 99
     * gives "99". Any other value, for example 5, keeps "-9".
     */
    private String getBetSport(MatchEntry matchEntry) {
        String betSport="-9";
        if(matchEntry.getZyMatchType()==0){
            betSport="00";
        }else if(matchEntry.getZyMatchType()==1){
            betSport="01";
        }else if(matchEntry.getZyMatchType()==99){
            betSport="99";
        }
        return betSport;
    }

    /**
     * Maps zy match type 0 to BASKETBALL_TYPE and 1 to FOOTBALL_TYPE; every other value, including
     * 99, yields -1.
     */
    private long getGameFType(MatchEntry matchEntry) {
        long type =-1;
        if(matchEntry.getZyMatchType()==0){
            type=BASKETBALL_TYPE;
        }else if(matchEntry.getZyMatchType()==1){
            type=FOOTBALL_TYPE;
        }
        return type;
    }


    /**
     * Counts as logged in only when a user object exists with a non-empty id and a non-empty SSO
     * token. TextUtils.isEmpty treats null and "" alike.
     */
    private boolean isLogin() {
        return LesApplication.getInstance().getUser()!=null&&!TextUtils.isEmpty(LesApplication.getInstance().getUser().getId())&&!TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken());
    }

    /**
     * Action for a two-team match row, chosen by video type: live video opens match play and bet
     * opens the guess screen. H5 and any unlisted type do nothing.
     */
    private void doClick(MatchEntry matchEntry) {
        switch (matchEntry.getVideoType()) {
            case LETI_LIVE_VIDEO:
                D.d("leti video type.....");
                if(LesApplication.getInstance().getOpenMainPage()!=null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
                break;
            case ZHANGYU_BET:
                D.d("zhangyu bet video type.....");
                // The login check must come first because the bundle below reads the user's id,
                // and getUser() could otherwise be null there.
                if(!isLogin()){
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.jc_api_error_authentication_error),Toast.LENGTH_SHORT).show();
                    return;
                }
                // The guess-screen bundle holds the zy match id as a string, betSport and
                // gameFType derived from the zy match type, the user id as cooperId, handicapType
                // 0 and a fixed cid. For example, zyMatchType 1 gives betSport "01" and gameFType
                // FOOTBALL_TYPE.
                Bundle bundle = new Bundle();
                bundle.putString("matchId", String.valueOf(matchEntry.getZyMatchId()));
                bundle.putString("betSport", getBetSport(matchEntry));
                bundle.putString("cooperId", LesApplication.getInstance().getUser().getId());
                bundle.putInt("handicapType", 0);
                bundle.putLong("gameFType", getGameFType(matchEntry));
                bundle.putString("cid", "44001");
                if(LesApplication.getInstance().getOpenMainPage()!=null) {
                    LesApplication.getInstance().getOpenMainPage().startRaceGuessActivity(activity ,bundle);
                }
                break;
            case H5_TRIGGER:
                break;
        }
    }

    /**
     * Two-team match row with logos and names, the league, a score or VS label and a state button.
     * Clicks on the button or on the row go to doClick.
     */
    private View fillHorizontalView(View convertView,final MatchEntry matchEntry, ViewGroup parent) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.tab_match_horizontal, parent, false);

        TextView boards = (TextView) row.findViewById(R.id.match_boards_lable);
        TextView matching_result = (TextView) row.findViewById(R.id.matching_result);

        TextView startTime = (TextView) row.findViewById(R.id.matchStartTime);
        Button preMatchBtn=(Button)row.findViewById(R.id.matchStatePre);
        Button ingMatchBtn=(Button)row.findViewById(R.id.matchStateIng);
        Button  edMatchBtn=(Button)row.findViewById(R.id.matchStateEd);

        TextView matchName=(TextView) row.findViewById(R.id.matchName);
        SimpleDraweeView leftimg = (SimpleDraweeView) row.findViewById(R.id.match_left_logo);
        TextView leftName = (TextView) row.findViewById(R.id.match_left_lable);
        SimpleDraweeView rightimg = (SimpleDraweeView) row.findViewById(R.id.match_right_logo);
        TextView rightName = (TextView) row.findViewById(R.id.match_right_lable);

        // Order 1 puts the host on the left and the guest on the right; any other order value
        // swaps them.
        if(matchEntry.getOrder()==1){
            leftName.setText(matchEntry.getHost());
            leftimg.setImageURI(Uri.parse(matchEntry.getHostLogo()));

            rightName.setText(matchEntry.getGuest());
            rightimg.setImageURI(Uri.parse(matchEntry.getGuestLogo()));
        }else{
            leftName.setText(matchEntry.getGuest());
            leftimg.setImageURI(Uri.parse(matchEntry.getGuestLogo()));

            rightName.setText(matchEntry.getHost());
            rightimg.setImageURI(Uri.parse(matchEntry.getHostLogo()));

        }

        matchName.setText(matchEntry.getLeague());

        Button currentBtn=null;
        switch (matchEntry.getStatus()) {
            // Not started and in progress look the same: start time, grey VS, and the in-progress
            // button as the click target.
            case 0:   //赛事未开始
            case 1:  //赛事正在进行中
                String matchStartTime = matchEntry.getStartTime();
                boards.setText(matchStartTime + "开始");
                matching_result.setText("VS");
                matching_result.setTextColor(0xFFCACACA);
                startTime.setText(matchStartTime + "开始");
                preMatchBtn.setVisibility(View.GONE);
                ingMatchBtn.setVisibility(View.VISIBLE);
                edMatchBtn.setVisibility(View.GONE);
                currentBtn=ingMatchBtn;
                break;
            case 2:  //赛事已经结束
                boards.setText(matchEntry.getStartTime() + "开始");
                // Puts spaces around the dash of the score, so "2-1" becomes "2 - 1".
                matching_result.setText(matchEntry.getGoal().replace("-", " - "));
                startTime.setText("竞猜已结束");
                matching_result.setTextColor(0xFFCACACA);
                edMatchBtn.setVisibility(View.VISIBLE);
                preMatchBtn.setVisibility(View.GONE);
                ingMatchBtn.setVisibility(View.GONE);
                currentBtn=edMatchBtn;
                break;
        }

        // A status outside 0 to 2 leaves currentBtn null, so only the row responds.
        if (currentBtn != null) currentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  doClick(matchEntry);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick(matchEntry);
            }
        });


        return row;
    }


    /**
     * Image ad row in which only the image takes clicks. navType 1 opens the parameter in
     * WebViewActivity, and any other value goes to the hook's openAdsPage. Events with navType 3
     * never reach this method, because getView sends them to filltopicsView.
     */
    private View fillAdsView(View convertView, final EventEntry item, ViewGroup parent) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.tab_ad_horizontal, parent, false);
        SimpleDraweeView img = (SimpleDraweeView) row.findViewById(R.id.ad_image);
        img.setImageURI(Uri.parse(item.getImg()));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(item.getNavType()==1){
                    activity.startActivity(WebViewActivity.getCallingIntent(activity, item.getNavParam()));
                }else{
                    if(LesApplication.getInstance().getOpenMainPage()!=null) {
                        LesApplication.getInstance().getOpenMainPage().openAdsPage(activity, item.getNavParam());
                    }
                }
            }
        });
        return row;
    }

    /**
     * Draws only the first entry of the list, in the two-team layout.
     */
    private View fillGridView(View convertView, List<MatchEntry> item, ViewGroup parent) {
        return fillHorizontalView(convertView, item.get(0), parent);
    }

    /**
     * Binds a match into views already under parent instead of inflating a new row. The state
     * view's mode is 0 before the match starts and 2 after it ends.
     */
    private void setGridView(final MatchEntry matchEntry,ViewGroup parent) {

        View row =parent;
        TextView boards = (TextView) row.findViewById(R.id.match_boards_lable);
        TextView matching_result = (TextView) row.findViewById(R.id.matching_result);
        MatchStateTextView matchState=(MatchStateTextView)row.findViewById(R.id.matchState);
        TextView matchName=(TextView) row.findViewById(R.id.matchName);
        SimpleDraweeView leftimg = (SimpleDraweeView) row.findViewById(R.id.match_left_logo);
        TextView leftName = (TextView) row.findViewById(R.id.match_left_lable);
        SimpleDraweeView rightimg = (SimpleDraweeView) row.findViewById(R.id.match_right_logo);
        TextView rightName = (TextView) row.findViewById(R.id.match_right_lable);

        if(matchEntry.getOrder()==1){
            leftName.setText(matchEntry.getHost());
            leftimg.setImageURI(Uri.parse(matchEntry.getHostLogo()));

            rightName.setText(matchEntry.getGuest());
            rightimg.setImageURI(Uri.parse(matchEntry.getGuestLogo()));
        }else{
            leftName.setText(matchEntry.getGuest());
            leftimg.setImageURI(Uri.parse(matchEntry.getGuestLogo()));

            rightName.setText(matchEntry.getHost());
            rightimg.setImageURI(Uri.parse(matchEntry.getHostLogo()));

        }

        matchName.setText(matchEntry.getLeague());

        switch (matchEntry.getStatus()) {
            case 0:   //赛事未开始
                boards.setText(matchEntry.getStartTime()+"开始" );
                matching_result.setText("VS");
                // VS is drawn at 20dp here, while the finished score below uses 14dp.
                matching_result.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                matching_result.setTextColor(0xFFCACACA);
                matchState.setMode(0);
                break;
            // Status 1 leaves every field as it already was in parent.
            case 1:  //赛事正在进行中
                break;
            case 2:  //赛事已经结束
                boards.setText(matchEntry.getStartTime() + "开始");
                matching_result.setText(matchEntry.getGoal());
                matching_result.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                matching_result.setTextColor(0xFFCACACA);
                matchState.setMode(2);
                break;
        }

        // The state view and the whole parent both open match play for the match id.
        matchState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LesApplication.getInstance().getOpenMainPage()!=null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LesApplication.getInstance().getOpenMainPage()!=null) {
                    LesApplication.getInstance().getOpenMainPage().openMatchPlayPage(activity, matchEntry.getMatchId());
                }
            }
        });

    }
}
