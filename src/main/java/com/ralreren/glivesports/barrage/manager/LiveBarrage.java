/*
 * Turns live chat messages into danmaku items and adds them to the fragment's danmaku view. A
 * ChatEntity that passes sendTextBarrage's filters is converted into a BarrageBean and posted to a
 * handler running on its own HandlerThread. That handler calls sendLiveBarrage, which maps
 * position, font, color, VIP flag and role onto a BaseDanmaku and adds it to the view. The view
 * and engine are taken from the BarrageFragment in the constructor, and stopHandlerThread ends the
 * worker looper. Engine callbacks forward sent barrages to the sent callback and bump a shared tip
 * counter.
 */
package com.ralreren.glivesports.barrage.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.bean.ChatEntity;
import com.ralreren.glivesports.barrage.callback.LiveBarrageCallback;
import com.ralreren.glivesports.barrage.callback.LiveBarrageSentCallback;
import com.ralreren.glivesports.barrage.ui.BarrageFragment;
import com.ralreren.glivesports.barrage.utils.BarrageUtil;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class LiveBarrage implements BarrageControl.LiveBarrageControl,
        DanmakuBarrageEngine.DanmakuBarrageEngineCallBack {
    /**
     * Public message codes so outside code can post a red-packet click to getHandler(); the worker
     * handler answers it by sending the show code to mLiveHandler.
     */
    public static final int BARRAGE_CLICK_RED_PACKET_LIVE = 1213;
    public static final int BARRAGE_SHOW_RED_PACKET_LIVE = 1214;
    /**
     * Message code for the worker handler; each message with it carries a BarrageBean in obj.
     */
    private static final int BARRAGE_SEND_HANDLER = 1212;
    private static final String TAG = BarrageFragment.TAG;

    private Context mContext = ClientApplication.instance;
    private BarragePlayControl mBarrage;

    /**
     * Makes onDanmakuShown bump the shared tip counter at most once per instance.
     */
    private boolean mIsDanmakuShownFlag = false;
    private BarrageFragment mBarrageFragment;
    private IDanmakuView mIDanmakuView;
    private Handler mSendBarrageHandler;
    private HandlerThread mHandlerThread;
    private LiveBarrageCallback mLiveBarrageCallback;
    private LiveBarrageSentCallback mLiveBarrageSentCallback;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object, not to the worker thread.
     */
    private Handler mLiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public LiveBarrage(BarrageFragment mBarrageFragment, LiveBarrageSentCallback mLiveBarrageSentCallback) {
        this.mBarrageFragment = mBarrageFragment;
        this.mLiveBarrageSentCallback = mLiveBarrageSentCallback;
        mIDanmakuView = this.mBarrageFragment.mIDanmakuView;
        mBarrage = this.mBarrageFragment.mBarrageEngine;
        // The worker thread is started here so that getLooper() below returns a ready looper for
        // mSendBarrageHandler.
        mHandlerThread = new HandlerThread("letvlivebarrage");
        mHandlerThread.start();
        mSendBarrageHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BarrageBean barrage;
                switch (msg.what) {
                    case BARRAGE_SEND_HANDLER:
                        barrage = (BarrageBean) msg.obj;
                        LogUtil.d("jdoe", "barrage:" + barrage);
                        // Runs on the worker thread, so building and adding the danmaku happen off
                        // the thread that called sendTextBarrage.
                        sendLiveBarrage(barrage);
                        break;
                    case BARRAGE_CLICK_RED_PACKET_LIVE:
                        mLiveHandler.sendEmptyMessage(BARRAGE_SHOW_RED_PACKET_LIVE);
                        break;
                }
            }
        };
    }

    public Handler getHandler() {
        return mSendBarrageHandler;
    }

    /**
     * Safe to call more than once. After the looper quits, messages posted to getHandler() are no
     * longer delivered.
     */
    public void stopHandlerThread() {
        LogUtil.d("jdoe", "liveBarrageController 关闭消息循环 stopHandlerThread()");
        if (mHandlerThread != null && mHandlerThread.getLooper() != null) {
            // quitSafely (API 18+) still delivers messages already due; older devices fall back to
            // quit, which drops every pending message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                LogUtil.d("jdoe", "liveBarrageController 关闭消息循环 mHandlerThread.getLooper().quitSafely()");
                mHandlerThread.getLooper().quitSafely();
            } else {
                LogUtil.d("jdoe", "liveBarrageController 关闭消息循环 mHandlerThread.getLooper().quit()");
                mHandlerThread.getLooper().quit();
            }
        }
    }


    /**
     * Returns null for a null chat; sendLiveBarrage then ignores it. Empty color or font fields
     * fall back to the user's current settings from BarrageUtil.
     */
    private BarrageBean getSendCommentBarrage(ChatEntity chat) {
        BarrageBean barrage = null;

        if (chat == null) {

        } else {
            barrage = new BarrageBean();

            barrage.txt = chat.message;
            barrage.color = TextUtils.isEmpty(chat.color) ? String.valueOf(BarrageUtil.getCurrentFontColor()) : chat.color;
            // Only the strings "1" to "4" are kept; anything else, such as "7" or an empty value,
            // becomes 4, which sendLiveBarrage draws as a scrolling item.
            barrage.position = (TextUtils.isEmpty(chat.position) ||
                    !(chat.position.equals("1")
                            || chat.position.equals("2")
                            || chat.position.equals("3")
                            || chat.position.equals("4"))) ? 4 : Integer.valueOf(chat.position);
            barrage.font = TextUtils.isEmpty(chat.font) ? BarrageUtil.getCurrentFontSize() : chat.font;
            barrage.type = "txt";
            barrage.uid = chat.from_id;
            barrage.vip = chat.vip;
            barrage.zanNum = chat.zanNum;
            barrage.danmakuType = chat.danmakuType;
            // Role, nickname and picture are copied only when the bean already holds an extend
            // object; otherwise the star branch in sendLiveBarrage cannot be taken.
            if (barrage.extend != null) {
                barrage.extend.role = chat.role;
                barrage.extend.nickname = chat.from_username;
                barrage.extend.picture = chat.from_photo;
                LogUtil.d("jdoe", "DanmakuBarrageEngine sendBarrage barrage.extend.picture：" + barrage.extend.picture);
            }
        }
        return barrage;
    }

    /**
     * Drops the barrage silently when it is null or the view is missing or not yet prepared, so
     * early messages are lost rather than queued.
     */
    public void sendLiveBarrage(BarrageBean barrage) {
        int type = 5;
        LogUtil.d("jdoe", "DanmakuBarrageEngine sendBarrage");
        if (barrage == null
                || mBarrageFragment.getIDanmakuView() == null
                || !mBarrageFragment.getIDanmakuView().isPrepared()) {
            LogUtil.d("jdoe", "barrage == null || mDanmakuView == null");
            return;
        }

        // map the chat position to a danmaku display type
        switch (barrage.position) {
            case 1:
                type = BaseDanmaku.TYPE_FIX_TOP;
                break;
            case 3:
                type = BaseDanmaku.TYPE_FIX_BOTTOM;
                break;
            case 2:
            case 4:
            default:
                type = BaseDanmaku.TYPE_SCROLL_RL;
                break;
        }
        LogUtil.d("jdoe", "sendBarrage type : " + type);
        BaseDanmaku danmaku = DanmakuBarrageEngine.sDanmakuContext.mDanmakuFactory.createDanmaku(type);

        danmaku.priority = 1;
        danmaku.text = barrage.txt;
        // Font size is scaled by density minus 0.6; on a density of 3.0 the converted size is
        // multiplied by 2.4.
        danmaku.textSize = BarrageUtil.convertFontSize(barrage.font) * (BarrageUtil.getDensity() - 0.6f);
        // Scheduled 1200 ms after the view's current time, so the item enters just after now
        // instead of in the past.
        danmaku.time = mBarrageFragment.getIDanmakuView().getCurrentTime() + 1200;
        danmaku.isVip = barrage.vip == 0 ? 0 : 1;
        danmaku.danmakuTime = System.currentTimeMillis();
        danmaku.zanNum = barrage.zanNum;
        danmaku.danmakuType = convertChat2DanmakuType(barrage.danmakuType);
        BarrageUtil.setClickZanDanmakuPadding(danmaku);
        LogUtil.d("jdoe", "chatfragment barrage.color:" + barrage.color);
        if (!TextUtils.isEmpty(barrage.color)) {
            try {
                // Colors may arrive with or without a leading '#'; "ff0000" becomes "#ff0000".
                // Anything Color.parseColor rejects ends up white.
                int color = Color.parseColor(barrage.color.startsWith("#") ? barrage.color : "#" + barrage.color);
                danmaku.textColor = color;
            } catch (Exception e) {
                danmaku.textColor = Color.WHITE;
            }
        } else {
            danmaku.textColor = Color.WHITE;
        }
        LogUtil.d("jdoe", "chatfragment danmaku.textColor:" + danmaku.textColor);

        danmaku.userHash = barrage.uid;
        if (barrage.extend != null) {
            danmaku.nickName = barrage.extend.nickname;
            danmaku.picture = barrage.extend.picture;
            LogUtil.d("jdoe", "获取用户头像 danmaku.picture：" + danmaku.picture);
        }

        if (danmaku.isVip == 0) {
            // Compares signed ints: opaque white (-1) is above 0xFF000000 and gets a black shadow,
            // while opaque black equals it and gets a white shadow.
            danmaku.textShadowColor = danmaku.textColor > 0xFF000000 ?
                    Color.BLACK : Color.WHITE;
        }
        // Built before the star branch replaces danmaku.text, so it holds the plain message text.
        String originNickName = danmaku.nickName + " : " + danmaku.text;

        // Branch order sets precedence: star roles 1 and 2 first, then VIP, then the user's own
        // id, then red packets for everyone else.
        if (barrage.extend != null && (barrage.extend.role == 1 || barrage.extend.role == 2)) {
            danmaku.priority = 1;
            // "bitmap" is only placeholder text that the image span covers; the star icon fills
            // the first six characters.
            SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
            LogUtil.d("jdoe", "获取用户头像  BarrageUtil.createStarImageSpan");
            BarrageUtil.createStarImageSpan(danmaku, spannable, 0, "bitmap".length());
            // A red-packet star message gets a second placeholder with the red-packet image, and
            // its type becomes "star_redpackage" instead of "star".
            if ("redpaper".equalsIgnoreCase(danmaku.danmakuType)) {
                Bitmap bmp = BarrageUtil.createRedPackageBitmap();
                spannable.append(" ");
                int start = spannable.length();
                spannable.append("bitmap");
                int end = spannable.length();
                BarrageUtil.createImageSpan(spannable, bmp, start, end);

                danmaku.danmakuType = "star_redpackage";
            } else {
                danmaku.danmakuType = "star";
            }
            // The final text is the star icon, an optional red-packet icon, two spaces, then
            // "nickname : message". The shadow is cleared for this layout.
            spannable.append("  ").append(originNickName);
            danmaku.text = spannable;
            danmaku.textShadowColor = Color.TRANSPARENT;
        } else if (danmaku.isVip != 0) {
            BarrageUtil.setVipDanmakuPadding(danmaku);
        } else if (danmaku.userHash.equals(PreferencesManager.getInstance().getUserId())) {
            BarrageUtil.setSlefDanmakuPadding(danmaku);
        } else {
            if ("redpaper".equalsIgnoreCase(danmaku.danmakuType)) {
                BarrageUtil.createRedPackage(danmaku);
            } else {
                BarrageUtil.setSlefDanmakuPadding(danmaku);
            }
        }
        LogUtil.d("jdoe", "sendBarrage addDanmaku : " + danmaku);
        mBarrageFragment.getIDanmakuView().addDanmaku(danmaku);
    }

    /**
     * Only the chat type "3" maps to "redpaper"; null, empty or any other value maps to an empty
     * string.
     */
    private String convertChat2DanmakuType(String danmakuType) {
        return TextUtils.isEmpty(danmakuType) ? "" :
                danmakuType.equals("3") ? "redpaper" : "";
    }


    @Override
    public void sendTextBarrage(ChatEntity data) {
        if (data != null && !TextUtils.isEmpty(data.message)) {
            // Only queued when barrages are turned on and the sender's id differs from the current
            // user's id; the id check ignores case.
            if (mBarrageFragment.isOpenBarrage()
                    && !data.from_id.equalsIgnoreCase(PreferencesManager.getInstance().getUserId())) {
                LogUtil.d("jdoe", "从聊天室来的信息 content:" + data.message);
                Message msg = new Message();
                BarrageBean barrage = getSendCommentBarrage(data);
                msg.obj = barrage;
                msg.what = BARRAGE_SEND_HANDLER;
                LogUtil.d("jdoe", "chat. msg.obj:" + msg.obj);
                // Hands the bean to the worker thread. If stopHandlerThread has already run, the
                // message is not delivered.
                mSendBarrageHandler.sendMessage(msg);
            }
        } else {
            LogUtil.d(TAG, " send content is null ");
        }
    }

    @Override
    public void onSendBarrage(BarrageBean barrage) {
        LogUtil.d("jdoe", "livebarrage 0000弹幕发送 onSendBarrage:" + (barrage != null ? barrage.txt : null));
        if (barrage != null) {
            LogUtil.d("jdoe", "livebarrage 1111弹幕发送 onSendBarrage:" + barrage.txt);
            if (mLiveBarrageSentCallback != null) {
                mLiveBarrageSentCallback.onLiveBarrageSent(barrage);
            }

        }
    }

    @Override
    public void onDanmakuShown() {
        if (!mIsDanmakuShownFlag && mBarrageFragment != null
                && BarrageUtil.getZanAnimatorTipCount() < 5) {
            LogUtil.d(TAG, " live onDanmakuShown >>>>>>>>>>> count " + BarrageUtil.getZanAnimatorTipCount());
            BarrageUtil.setZanAnimatorTipCount();
            mIsDanmakuShownFlag = true;
        }
    }

    @Override
    public boolean onInterceptResume() {
        return false;
    }

    @Override
    public boolean isHasBarrageData() {
        return false;
    }

    @Override
    public void showLiveBarrageContent() {

    }

    @Override
    public void setLiveCallBack(LiveBarrageCallback barrageCallback) {
        mLiveBarrageCallback = barrageCallback;
    }

}
