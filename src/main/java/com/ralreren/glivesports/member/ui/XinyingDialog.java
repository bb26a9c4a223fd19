/*
 * Shows a welcome dialog that puts a deadline into a string resource and fills a grid with teams
 * fetched by a request started in onCreate. The close icon only dismisses the dialog. The "get it
 * now" text forwards the click to the listener given at construction, then dismisses. The team
 * response is parsed by Dao.getTeams and shown through TeamGridAdapter only when it is non-empty;
 * a failed request is only logged.
 */
package com.ralreren.glivesports.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.adapter.TeamGridAdapter;
import com.ralreren.glivesports.team.entity.FootballTeamInfo;

import java.util.List;

public class XinyingDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private static final String TAG = XinyingDialog.class.getSimpleName();
    private View.OnClickListener listener;
    private String deadline;

    /**
     * Leaves listener and deadline null; onClick checks listener for null before calling it.
     */
    public XinyingDialog(Context context) {
        super(context, R.style.xinying_dialog);
    }

    public XinyingDialog(Context context, View.OnClickListener listener, String deadline) {
        super(context, R.style.xinying_dialog);
        this.listener = listener;
        this.deadline = deadline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinying_dialog);
        TextView txtAlreadyMember = (TextView) findViewById(R.id.txt_already_member);
        // The deadline passed to the constructor is substituted into the "watch all" string
        // resource.
        txtAlreadyMember.setText(String.format(getContext().getResources().getString(R.string.you_can_watch_all_xinying),deadline));
        ImageView closeWelcomeImg = (ImageView) findViewById(R.id.img_close_welcome);
        closeWelcomeImg.setOnClickListener(this);
        // A touch outside the dialog does not close it, so only the two controls or a cancel can
        // end it.
        setCanceledOnTouchOutside(false);
        setOnShowListener(this);
        TextView txtWatchNow = (TextView) findViewById(R.id.txt_get_it_now);
        txtWatchNow.setOnClickListener(this);
        // The callback arrives after onCreate has returned, so the grid is looked up inside it and
        // stays empty until a non-empty response comes back.
        RequestHelper requestHelper = new RequestHelper(getContext(), new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String resultData) {
                if (!StringUtil.isEmpty(resultData)) {
                    // Dao.getTeams turns the raw response into team entities, and a new adapter
                    // replaces any earlier one on the grid.
                    List<FootballTeamInfo> teams = Dao.getTeams(resultData);
                    TeamGridAdapter teamGridAdapter = new TeamGridAdapter(getContext(), teams);
                    GridView gridView = (GridView) findViewById(R.id.grid_all_teams);
                    gridView.setAdapter(teamGridAdapter);
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus resultStatus, String errorInfo) {
                // A failure is only logged under TAG; the grid keeps whatever it showed before.
                LogUtil.d(TAG, requestCode + " getUpdateInfo Mistake" + errorInfo);
            }
        });
        // Request code 1 is a GET with no post parameters; three fixed integers are formatted into
        // the GET_TEAMS path template.
        requestHelper.getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_TEAMS, 20001, 0, 30)).setRequestCode(1).setMethod(FProtocol.HttpMethod.GET).setPostParameters(null).build().execute();
    }

    /**
     * Clicks from the close icon and the "get it now" text both land here; any other view is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_welcome:
                dismiss();
                break;
            case R.id.txt_get_it_now:
                // The caller's listener receives the clicked view before the dialog dismisses
                // itself, and the dialog dismisses even when no listener was given.
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }

    String TestData = "{\n" +
            "    \"code\": 200,\n" +
            "    \"msg\": \"OK\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            //球队id\n" +
            "            \"id\": 1014006,\n" +
            "            //球队名称\n" +
            "            \"name\": \"北京国安\",\n" +
            "            //球队简称\n" +
            "            \"nickname\": \"北京国安\",\n" +
            "            //主场\n" +
            "            \"homeplace\": \"\",\n" +
            "            //城市\n" +
            "            \"city\": \"\",\n" +
            "            //球队logo\n" +
            "            \"logoUrl\": \"http://i2.imgcdn.example/lc02_sms/201508/12/16/53/tl1014006.png\",\n" +
            "            //大项\n" +
            "            \"gameFirstType\": \"足球\",\n" +
            "            //球队类型(1:俱乐部，2：国家队，3：虚拟球队)\n" +
            "            \"teamType\": 1,\n" +
            "            //球队背板图\n" +
            "            \"bgWebUrl\": \"http://i0.imgcdn.example/lc01_sms/201508/12/16/54/tb1014006.jpg\",\n" +
            "            //乐词\n" +
            "            \"leci\": {\n" +
            "                //乐词id\n" +
            "                \"id\": 3061928,\n" +
            "                //乐词名称\n" +
            "                \"name\": \"北京国安\"\n" +
            "            },\n" +
            "            //球队pnglogo\n" +
            "            \"pngLogo\": \"http://i2.imgcdn.example/lc01_sms/201508/12/16/53/tlp1014006.jpg\",\n" +
            "            //球队是否可以被关注: 0:不可以 1:可以\n" +
            "            isFocused: 0\n" +
            "        },\n" +
            "        {\n" +
            "            id: 111782006,\n" +
            "            name: \"维琴察\",\n" +
            "            nickname: \"维琴察\",\n" +
            "            homeplace: \"\",\n" +
            "            city: \"\",\n" +
            "            logoUrl: \"http://i2.imgcdn.example/lc03_sms/201512/01/00/44/tl111782006.jpg\",\n" +
            "            gameFirstType: \"足球\",\n" +
            "            teamType: 1,\n" +
            "            leci: {\n" +
            "                id: 3540156,\n" +
            "                name: \"维琴察\"\n" +
            "            },\n" +
            "            pngLogo: \"http://i3.imgcdn.example/lc03_sms/201512/01/00/44/tlp111782006.jpg\",\n" +
            "            isFocused: 0\n" +
            "        },\n" +
            "        {\n" +
            "            id: 110893006,\n" +
            "            name: \"卡尔皮\",\n" +
            "            nickname: \"卡尔皮\",\n" +
            "            logoUrl: \"http://i1.imgcdn.example/lc01_sms/201508/18/17/11/tl110893006.jpg\",\n" +
            "            gameFirstType: \"足球\",\n" +
            "            teamType: 1,\n" +
            "            leci: {\n" +
            "                id: 3526433,\n" +
            "                name: \"卡尔皮\"\n" +
            "            },\n" +
            "            isFocused: 0\n" +
            "        }\n" +
            "    ],\n" +
            "    \"timestamp\": \"20150820132137\"\n" +
            "}";

}
