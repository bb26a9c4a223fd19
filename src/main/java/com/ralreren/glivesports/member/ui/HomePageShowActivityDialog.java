/*
 * Shows a home-page membership promotion dialog built from a CashierActivityEntity. onCreate binds
 * the views, loads the tip image and fills the text through updateUI, which turns the stored VIP
 * end time into a day count. It then reports a window-exposure analytics event. onClick routes the
 * OK button by the activity's deal type, and taps on the backdrop or the close icon dismiss the
 * dialog.
 */
package com.ralreren.glivesports.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.member.selectgift.CashierActivityEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.TagJumpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HomePageShowActivityDialog extends Dialog implements View.OnClickListener {


    private TextView btn_ok;
    private ImageView close;
    private View content_container;
    private View content;
    private TextView desc;
    /**
     * onCreate, updateUI and onClick all read this entity, so the dialog must be built with the
     * entity constructor rather than the theme-only one.
     */
    private CashierActivityEntity cashierActivityEntity;
    public HomePageShowActivityDialog(Context context, CashierActivityEntity cashierActivityEntity) {
        this(context,R.style.RssDialog);
        this.cashierActivityEntity=cashierActivityEntity;
    }
    public HomePageShowActivityDialog(Context context, int theme) {
        super(context, theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_show_activity_dialog);
        desc=(TextView)findViewById(R.id.desc);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        close = (ImageView)findViewById(R.id.close);
        btn_ok.setOnClickListener(this);
        content_container = findViewById(R.id.content_container);
        content = findViewById(R.id.content);
        close.setOnClickListener(this);
        content_container.setOnClickListener(this);
        content.setOnClickListener(this);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView)findViewById(R.id.image);
        // The image is only set when a tip URL is present; otherwise the view keeps whatever the
        // layout gives it.
        String tipUrl = cashierActivityEntity.getActivity().getTipMessage().getIndexTipUrl();
        if(!TextUtils.isEmpty(tipUrl))
        FrescoHelper.setImageUri(simpleDraweeView,tipUrl);
        // This runs after the views are bound because updateUI writes into desc and btn_ok.
        updateUI();

        HashMap<String,String>map=new HashMap<>();
        map.put("pageid", "memberHomepageNotification");
        // The groupId of the shown activity is sent with the exposure event so it can be
        // attributed to that activity.
        map.put("groupId", cashierActivityEntity.getActivity().getGroupId());
        ORAnalyticUtil.SubmitEvent("windowExpose",map);

    }

    private void updateUI() {
        UserCenter userCenter = new UserCenter(getContext());
        int vipType = userCenter.getIsVip();
        LogUtil.d("member_activity","vipType"+vipType);
        // Only VIP types 1 and 2 count as members here; any other value hides the description.
        if(vipType==1||vipType==2) {
            String endTime = userCenter.getVipEndTime();
            LogUtil.d("member_activity","endTime"+endTime);
            if(!TextUtils.isEmpty(endTime)) {
                // If parsing fails, day stays 0, so the "expires today" text is shown.
                int day = 0;
                SimpleDateFormat sf =new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The end time is stored as a string of epoch milliseconds.
                    long endMills = Long.parseLong(endTime);
                    Date endDate =  new Date(endMills);
                    // Formatting to yyyy-MM-dd and parsing back truncates both dates to local
                    // midnight, so the difference counts calendar days rather than elapsed hours.
                    Date endFormat = sf.parse(sf.format(endDate));
                   Date now =  sf.parse(sf.format(new Date()));
                    long delta =  endFormat.getTime()- now.getTime();
                    // Rounding absorbs a one-hour daylight-saving shift. For example, a delta of 3
                    // days minus 1 hour gives about 2.96, which rounds to 3.
                    day =(int)Math.round(delta/1000.0/60/60/24);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                LogUtil.d("member_activity","会员到期时间"+day+"天");
                String ret ="";
                // 0 means it expires today, a positive value gives days remaining, and a negative
                // value gives days since expiry shown as a positive number.
                if(day==0){
                    ret = getContext().getString(R.string.member_expire_tips2);
                }else if(day>0)
                ret = String.format(getContext().getString(R.string.member_expire_tips1), day);
                else
                ret = String.format(getContext().getString(R.string.member_expire_tips3),Math.abs(day));


                desc.setText(ret);
            }
        }else {
            // For non-members the text is set but the view is hidden.
            desc.setText(getContext().getString(R.string.member_expire_tips4));
            desc.setVisibility(View.GONE);
        }
        String btnText = cashierActivityEntity.getActivity().getTipMessage().getIndexBtnText();
        // The server-supplied label replaces the layout's default only when it is non-empty.
        if(!TextUtils.isEmpty(btnText))
        btn_ok.setText(cashierActivityEntity.getActivity().getTipMessage().getIndexBtnText());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_ok.getId()) {
            // Type "0" only dismisses, "1" opens the jump URL in a browser, and "2" or any other
            // value opens the cashier.
            String type = cashierActivityEntity.getActivity().getIndexDealType();
            if ("0".equals(type)) {
                //do nothing
            } else if ("1".equals(type)) {
                //浏览器中打开
                String url = cashierActivityEntity.getActivity().getTipMessage().getIndexJumpUrl();
                TagJumpUtils.openUrlByBrowser(getContext(), url);

            } else if ("2".equals(type)) {
                //開通會員
                TagJumpUtils.gotoCashierActivity(getContext(),false);

            } else {
                //直接开通会员
                TagJumpUtils.gotoCashierActivity(getContext(),false);
            }
            // The dialog closes after every OK-button type, including "0".
            dismiss();
        }else if(v.getId()==R.id.content_container){
            dismiss();
        } else if (v.getId() == content.getId()) {
        } else if (v.getId() == close.getId()) {
            dismiss();
        }
    }
}
