/*
 * Shared base for the game screen fragments, holding the click observer and switching between the
 * loading, network-error, data-error and content views. Creating a screen reads the device id once
 * and resets shared login values in ByConstants. startRequstSocket either calls requestData
 * directly or first fetches socket addresses on a worker thread and then calls startWebsocket.
 * Responses passed to handerResponseDataBk or handerResponseDataFb are merged into dataLocalBk or
 * dataLocalFb with price trends, and the merged state is written back into the response object.
 * Much of this state lives in static fields of ByConstants and UrlDefine, so every screen shares
 * it.
 */
package com.valvavio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.UrlDefine;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYBKResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYFBResponseData;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYPlayTypeBase;
import com.bumptech.glide.Glide;
import com.valvavio.factory.BYLBClickObserver;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letv.win888.com.letv_bet_lib.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BYLBGameBaseFragment extends Fragment {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NET_ERROR = 2;
    public static final int STATUS_DATA_ERROR = 3;
    public static final int STATUS_CLOSE = 4;

    /**
     * Restricts showPromptStatus arguments to the four status constants for lint checks.
     */
    @IntDef({STATUS_LOADING, STATUS_NET_ERROR, STATUS_DATA_ERROR, STATUS_CLOSE})
    public @interface BYLBGameStatus {
    }

    /**
     * May stay null; the footer click checks it before use.
     */
    protected BYLBClickObserver observer;

    protected String transfer = "http";

    public PullToRefreshListView mListView;
    /** The list of the BY screens, which find it themselves. */
    public PullToRefreshListView listView;
    protected LinearLayout mWholeView;
    /**
     * Merged state kept across responses; null until the first response, which creates it with
     * empty collections.
     */
    protected ZYBKResponseData dataLocalBk;
    protected ZYFBResponseData dataLocalFb;
    protected Context activity;
    private View mEmptyView;
    private View mTvErrorPrompt;
    private ImageView mIvBank;
    private ImageView mIvLoading;


    public BYLBClickObserver getObserver() {
        return observer;
    }

    public void setObserver(BYLBClickObserver observer) {
        this.observer = observer;
    }

    protected void initBysConstantData() {
        // These fields are static, so creating any screen clears the user id, session id and score
        // for every screen.
        ByConstants.uid = "";
        ByConstants.jsessionId = "";
        ByConstants.accountScore = "0";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A single static flag, so it reflects whichever screen last received a visibility hint.
        ByConstants.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getImeiStr runs before the reset; the system is asked only while the stored id is empty,
        // so after one success later screens skip the lookup.
        getImeiStr(getActivity());
        initBysConstantData();
    }

    private void getImeiStr(Context context) {
        if (TextUtils.isEmpty(ByConstants.imei) && context != null) {
            try {
                // getDeviceId can throw, for instance a SecurityException without the phone-state
                // permission; the exception is printed and imei stays empty, so the next screen
                // tries again.
                TelephonyManager sysService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                ByConstants.imei = sysService.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void startWebsocket();


    protected void startRequstSocket() {
        // getAddress turns true only after getAddressFromJSON parses a reply, so after one good
        // fetch every later call goes straight to requestData.
        if (ByConstants.getAddress) {
            requestData();
        } else {
            requestWSAddress();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every subclass layout therefore needs the ids looked up in initStatusViews.
        initStatusViews(view);
    }

    protected void initStatusViews(View view) {
        // findViewById returns null for an id the layout lacks; showPromptStatus then catches the
        // resulting exception instead of crashing.
        mWholeView = (LinearLayout) view.findViewById(R.id.wholeView);
        mIvLoading = (ImageView) view.findViewById(R.id.iv_ball_loading);
        Glide.with(this).load(R.drawable.zy_football_loading).into(mIvLoading);
        mEmptyView = view.findViewById(R.id.emptyView);
        mTvErrorPrompt = view.findViewById(R.id.tv_error_prompt);
        mIvBank = (ImageView) view. findViewById(R.id.iv_blank);
    }

    /** Finds the loading image of a BY screen's layout. */
    protected void initFAImageView(Context context, View view) {
        mIvLoading = (ImageView) view.findViewById(R.id.iv_ball_loading);
    }

    /** Shows the loading image while a BY screen waits for its data. */
    protected void startFAImageView() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void closeFAImageView() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The four checks are independent and at most one matches; a value outside the constants
     * changes nothing.
     */
    protected void showPromptStatus(@BYLBGameStatus int statues) {
        Log.d("way", "showPromptStatus: " + statues);
        // The catch covers null views and getView() returning null once the view is gone.
        try {
            if (statues == STATUS_LOADING){
                mIvLoading.setVisibility(View.VISIBLE);
                mWholeView.setVisibility(View.GONE);
            }
            if (statues == STATUS_NET_ERROR){
                mWholeView.setVisibility(View.VISIBLE);
                mIvLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mTvErrorPrompt.setVisibility(View.GONE);
                getView().findViewById(R.id.listView).setVisibility(View.GONE);
                // The network-error case hides the error text and shows the no-network picture;
                // the data-error case below shows the text with the error picture.
                mIvBank.setImageResource(R.drawable.by_lb_nonet);
            }
            if (statues == STATUS_DATA_ERROR){
                mWholeView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mTvErrorPrompt.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.listView).setVisibility(View.GONE);
                mIvLoading.setVisibility(View.GONE);
                mIvBank.setImageResource(R.drawable.zy_prompt_error);
            }
            // Shows the content: the list becomes visible while the empty view and loading image
            // are hidden.
            if (statues == STATUS_CLOSE){
                mWholeView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.listView).setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mIvLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled only when a context has been stored in activity.
        if (activity != null) {
            new ProtocalEngine(activity).cancelHttps();
        }
    }

    //初始化请求地址
    protected void requestWSAddress() {
        // Blocking network I/O is kept off the main thread by running it on a new thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL("http://wsconfig.example/queryWsUrl");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60 * 1000);
                    conn.setReadTimeout(60 * 1000);
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(in));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String result = sb.toString();
                    getAddressFromJSON(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the socket starts even when the fetch or parse failed,
                // then with the previous UrlDefine values; it runs on this worker thread, not the
                // main thread.
                startWebsocket();
            }
        }).start();
    }

    /**
     * Copies each key present in the reply into static UrlDefine fields; a missing key keeps the
     * old value but still sets the flag, while invalid JSON leaves the flag false so the next
     * startRequstSocket fetches again.
     */
    final void getAddressFromJSON(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("detail_before")) {
                UrlDefine.LBWS_BK_DETAIL_BEFORE = jsonObj.getString("detail_before");
            }

            if (jsonObj.has("detail_live")) {
                UrlDefine.LBWS_BK_DETAIL_LIVE = jsonObj.getString("detail_live");
            }

            ByConstants.getAddress = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first response is copied into a new store; later ones replace matchInfo and scoreInfo
     * only when present, always merge wholePlay, merge halfPlayB and sectionPlayB only when type
     * is 1, then copy the store back into data so the caller sees the merged state.
     */
    protected void handerResponseDataBk(ZYBKResponseData data, int type) {
        if (dataLocalBk == null) {
            dataLocalBk = new ZYBKResponseData();
            dataLocalBk.beforeWholePlay = new HashMap<>();
            dataLocalBk.halfPlayB = new HashMap<>();
            dataLocalBk.wholePlay = new HashMap<>();
            dataLocalBk.sectionPlayB = new HashMap<>();
            dataLocalBk.halfPlay = new ArrayList<>();
            dataLocalBk.sectionPlay = new ArrayList<>();
            // addMap copies references, so the store and this first response share the same play
            // objects.
            copyDataBk(data, dataLocalBk);
        } else {
            if (data.matchInfo != null) {
                dataLocalBk.matchInfo = data.matchInfo;
            }

            if (data.scoreInfo != null) {
                dataLocalBk.scoreInfo = data.scoreInfo;
            }

            handerDataMap(data.wholePlay, dataLocalBk.wholePlay);

            // With any other type these two maps keep their last merged contents and are written
            // back into data unchanged.
            if (type == 1) {
                handerDataMap(data.halfPlayB, dataLocalBk.halfPlayB);
                handerDataMap(data.sectionPlayB, dataLocalBk.sectionPlayB);
            }

            // halfPlay and sectionPlay are not merged on this path, so when data carries those
            // lists they are refilled from the stored ones of the first response.
            copyDataBk(dataLocalBk, data);
        }
    }

    /**
     * Plain fields are assigned; collections are refilled in place and skipped when either side is
     * null, so val keeps its own list and map objects.
     */
    private void copyDataBk(ZYBKResponseData src, ZYBKResponseData val) {
        val.matchInfo = src.matchInfo;
        val.scoreInfo = src.scoreInfo;

        addList(val.halfPlay, src.halfPlay);
        addList(val.sectionPlay, src.sectionPlay);
        addMap(val.wholePlay, src.wholePlay);
        addMap(val.beforeWholePlay, src.beforeWholePlay);
        addMap(val.halfPlayB, src.halfPlayB);
        addMap(val.sectionPlayB, src.sectionPlayB);
    }

    /**
     * Replaces dst's contents with val's; a null on either side leaves dst untouched.
     */
    private static void addList(List dst, List val) {
        if (dst == null || val == null) return;
        dst.clear();
        dst.addAll(val);
    }

    private static void addMap(Map dst, Map val) {
        if (dst == null || val == null) return;
        dst.clear();
        dst.putAll(val);
    }

    /**
     * Same merge as handerResponseDataBk, with eventInfo in place of scoreInfo and no section
     * data.
     */
    protected void handerResponseDataFb(ZYFBResponseData data, int type) {
        if (dataLocalFb == null) {
            dataLocalFb = new ZYFBResponseData();
            dataLocalFb.beforeWholePlay = new HashMap<>();
            dataLocalFb.halfPlayB = new HashMap<>();
            dataLocalFb.wholePlay = new HashMap<>();
            dataLocalFb.halfPlay = new ArrayList<>();
            copyDataFb(data, dataLocalFb);
        } else {
            if (data.matchInfo != null) {
                dataLocalFb.matchInfo = data.matchInfo;
            }

            if (data.eventInfo != null) {
                dataLocalFb.eventInfo = data.eventInfo;
            }

            handerDataMap(data.wholePlay, dataLocalFb.wholePlay);

            if (type == 1) {
                handerDataMap(data.halfPlayB, dataLocalFb.halfPlayB);
            }

            copyDataFb(dataLocalFb, data);
        }
    }

    private void copyDataFb(ZYFBResponseData src, ZYFBResponseData val) {
        val.matchInfo = src.matchInfo;
        val.eventInfo = src.eventInfo;

        addList(val.halfPlay, src.halfPlay);
        addMap(val.wholePlay, src.wholePlay);
        addMap(val.beforeWholePlay, src.beforeWholePlay);
        addMap(val.halfPlayB, src.halfPlayB);
    }

    /**
     * Keys only in the old map stay; a key in both updates the stored object in place so existing
     * references see the change; a new key stores the incoming object with an all-zero trends
     * array of its sp length.
     */
    private void handerDataMap(Map<String, ZYPlayTypeBase> srcMap, Map<String, ZYPlayTypeBase> valMap) {
        if (srcMap == null || valMap == null) return;

        for (Map.Entry<String, ZYPlayTypeBase> entry : srcMap.entrySet()) {
            ZYPlayTypeBase play = entry.getValue();

            if (valMap.containsKey(entry.getKey())) {
                comparePlayType(play, valMap.get(entry.getKey()));
            } else {
                play.trends = new int[play.sp.size()];
                valMap.put(entry.getKey(), play);
            }
        }
    }

    //对比新旧sp值判断趋势，然后赋值
    private void comparePlayType(ZYPlayTypeBase src, ZYPlayTypeBase dst) {
        // trends is sized by the new sp list; for example, old sp 1.85 and 2.00 against new 1.90
        // and 2.00 give trends 1 and 0.
        dst.trends = new int[src.sp.size()];

        if (src.betLimit.size() > 0) {
            dst.betLimit.clear();
            dst.betLimit.addAll(src.betLimit);
        }

        for (int i = 0; i < src.sp.size(); i++) {
            try {
                // An unparsable value, or an old list shorter than the new one, throws here and
                // yields trend 0 at that position.
                float srcValue = Float.parseFloat(src.sp.get(i));
                float dstValue = Float.parseFloat(dst.sp.get(i));

                if (srcValue > dstValue) {
                    dst.trends[i] = 1;
                } else if (srcValue < dstValue) {
                    dst.trends[i] = -1;
                } else {
                    dst.trends[i] = 0;
                }
            } catch (Exception e) {
                dst.trends[i] = 0;
                e.printStackTrace();
            }
        }

        // The copy has to follow the loop, because the comparison reads dst.sp as the old values.
        copyPlayTypeBase(src, dst);
    }

    private void copyPlayTypeBase(ZYPlayTypeBase src, ZYPlayTypeBase dst) {
        // Lists are refilled in place rather than replaced, so references to dst's lists held
        // elsewhere see the new values.
        dst.sp.clear();
        dst.sp.addAll(src.sp);
        dst.scoreHost.clear();
        dst.scoreHost.addAll(src.scoreHost);
        dst.scoreGuest.clear();
        dst.scoreGuest.addAll(src.scoreGuest);

        dst.status = src.status;
        dst.index = src.index;
        dst.let = src.let;

        // betLimit is only replaced when the new list has entries, so an empty update keeps the
        // old limits.
        if (src.betLimit != null && src.betLimit.size() > 0) {
            dst.betLimit.clear();
            dst.betLimit.addAll(src.betLimit);
        }
    }

    public abstract void requestData();

    //统一给listview 加 底部
    protected void addFooterView(Context context, ListView listView) {
        View footerView = View.inflate(getContext(), R.layout.bottom_go_hall, null);
        TextView goHallView = (TextView) footerView.findViewById(R.id.tv_go_hall);
        goHallView.getPaint().setUnderlineText(true);
        goHallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回大厅
                if (observer != null) {
                    // Without an observer the click does nothing.
                    observer.onGameViewClick(BYLBClickObserver.BY_LB_BACK_TO_HALL);
                }
            }
        });
        // Each call adds another footer, so calling it twice on one list shows the link twice.
        listView.addFooterView(footerView);
    }

    public abstract void setCooperId(String cooperId);
}
