/*
 * Lets the user edit and post a Sina Weibo share through ShareSDK. The ShareNetEntity and an
 * origin code arrive as intent extras, initView builds the default post text, and a text watcher
 * keeps tx_send and the remaining-character counter in step with the edit box. Tapping send
 * disables the button and hands tx_send to the Weibo platform with this activity as listener. The
 * three platform callbacks post codes 1, 2 or 3 through UIHandler, and handleMessage reacts to
 * them; it sets a result and finishes only on success.
 */
package com.ralreren.glivesports.personal.shareSDK;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.bigdata.utils.BigDataUtils;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareSinaActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    //来自其它
    public static final int FROM_OTHERS = 1;
    //来自赛事详情
    public static final int FROM_MATCH_DETAIL_ACTIVITY_SINA = 2;
    //来自英超
    public static final int FROM_PREMIER_LEAGUE_ACTIVITY_SINA = 1;
    //来源
    public static final String EXTRA_FROM_SINA = "extra_from_sina";
    //分享需要的数据
    public static final String EXTRA_SHARE_DATA_SINA = "extra_share_data";
    //从player
    public static final int FROME_PLAYER = 2;
    TextView tx_words_count;
    EditText ed_content;
    private ShareNetEntity mShareEntity;
    /**
     * Origin code read from EXTRA_FROM_SINA. It stays 0 when the extra is absent, which matches
     * none of the constants, so handleMessage then finishes without setting a result.
     */
    private int mFrom;
    private PlatformActionListener backListener;
    TextView sendBtn;
    /**
     * Text that will be posted. initView sets it first, and the text watcher then overwrites it on
     * every edit, so it mirrors the edit box.
     */
    String tx_send;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 is the outcome code posted by onComplete (1), onError (2) or onCancel (3). Every
        // branch re-enables the send button that SinaSend disabled.
        switch (msg.arg1) {
            case 1: {
                // Any exception from the red packet report or flag is swallowed, so it cannot stop
                // the success report, toast, result and finish below.
                try {
                    BigDataUtils.reportShowRegPackage("click_share_app_red_package", "18.2.10");
                    RedPacketSdkManager.getInstance().setHasShared();
                } catch (Exception e) {
                }
                shareSuccessReport();
                ToastUtil.shortShow(this, getString(R.string.share_completed));
                sendBtn.setClickable(true);
                // FROM_OTHERS has the same value 1 as FROM_PREMIER_LEAGUE_ACTIVITY_SINA, and
                // FROM_MATCH_DETAIL_ACTIVITY_SINA has the same value 2 as FROME_PLAYER, so those
                // origins take these branches too. Both branches set result code 101 with the
                // SINA_CANCEL extra false, each under the key of its own dialog class.
                if (mFrom == FROM_PREMIER_LEAGUE_ACTIVITY_SINA) {
                    setResult(101, new Intent().putExtra(ShowShareDialog.SINA_CANCEL, false));
                } else if (mFrom == FROME_PLAYER) {
                    setResult(101, new Intent().putExtra(ShowShareDialogPlayer.SINA_CANCEL, false));
                }
                finish();
            }
            break;
            case 2: {
                // 失败
                sendBtn.setClickable(true);
                // On failure the screen stays open with the text intact, so the user can tap send
                // again.
                ToastUtil.shortShow(ShareSinaActivity.this, "分享失败，请再试一次");
            }
            break;
            case 3: {
                // 取消
                sendBtn.setClickable(true);
            }
            break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置软键盘，自动弹出来
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_sina_share);
        Utils.closeKeyboard(this, findViewById(R.id.sina_share_view));
        // Must run before initView, which dereferences mShareEntity to build the default text.
        getIntentData();
        MobSDK.init(this);
        tx_words_count = (TextView) findViewById(R.id.sina_words_count);
        ed_content = (EditText) findViewById(R.id.et_sina_content);
        // initView runs before the watcher is attached, so its setText does not reach the watcher;
        // that is why initView sets the counter and tx_send itself.
        initView();
        ed_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 140 minus the current length; for example, 32 characters leaves 108. The
                // value goes negative past 140, and nothing here blocks sending.
                tx_words_count.setText((140 - s.length()) + getString(R.string.comments_word));
                tx_send = s.toString();
            }
        });
        sendBtn = (TextView) findViewById(R.id.tx_sina_send);
        sendBtn.setOnClickListener(new SinaSend());
        findViewById(R.id.tx_sina_cannel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mShareEntity = (ShareNetEntity) getIntent().getSerializableExtra(EXTRA_SHARE_DATA_SINA);
            mFrom = getIntent().getIntExtra(EXTRA_FROM_SINA, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns send back on whenever the activity stops, so a share that leaves this screen
        // without a callback does not leave the button disabled.
        sendBtn.setClickable(true);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The bracketed prefix is mShareEntity.text when it is non-empty, otherwise the app name.
        // The post is the prefix, the title, the URL with channel=weibo added by
        // ShareService.pingUrlForOranaly, and a trailing space.
        if (mShareEntity.text != null && !mShareEntity.text.isEmpty()) {
            tx_send = "【" + mShareEntity.text + "】" + mShareEntity.title + ShareService.pingUrlForOranaly(mShareEntity.url, "channel=weibo") + " ";
        } else {
            tx_send = "【" + getString(R.string.app_name) + "】" + mShareEntity.title + ShareService.pingUrlForOranaly(mShareEntity.url, "channel=weibo") + " ";
        }
        // Example: a 60-character default text shows 80 remaining.
        tx_words_count.setText((140 - tx_send.length()) + getString(R.string.comments_word));
        ed_content.setText(tx_send);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Each callback only posts a code. UIHandler delivers it to handleMessage, where all the
        // view work happens.
        Message msg = new Message();
        msg.arg1 = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        msg.arg1 = 2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        UIHandler.sendMessage(msg, this);
    }

    private void shareSuccessReport() {
        try {
            HashMap<String, String> shareMap = new HashMap<String, String>();
            // pageid is taken from the static ShareService.shareResource. A failure while
            // reporting is only printed.
            shareMap.put("pageid", ShareService.shareResource);
            shareMap.put("shareChannel", "SinaWeibo");
            ORAnalyticUtil.SubmitEvent("shareSuccess", shareMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击发送 按钮
     */
    class SinaSend implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Stays disabled until handleMessage or onStop turns it back on, so repeated taps do
            // not start overlapping shares.
            sendBtn.setClickable(false);
            cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
            // The body is whatever is in the edit box, while the title and URL are rebuilt from
            // mShareEntity, so user edits do not change them.
            sp.setText(tx_send);
            sp.setTitle(mShareEntity.title);
            sp.setUrl(ShareService.pingUrlForOranaly(mShareEntity.url, "channel=weibo"));
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            // This activity receives onComplete, onError and onCancel for the share.
            sina.setPlatformActionListener(ShareSinaActivity.this);
            sina.share(sp);
        }
    }
}
