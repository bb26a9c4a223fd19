/*
 * Runs as an activity that builds its own button list in code: one button per platform that the
 * share SDK reports, then copy-link and cancel. The share data arrives as a Serializable extra
 * under the key that dataExtra returns; without it the activity finishes at once. Picking a
 * platform shares the title, text and link and registers this activity as the listener. Each of
 * the listener's three outcomes shows a message and closes the panel on the main thread.
 * Subclasses change only the extra keys.
 */
package com.ralreren.glivesports.personal.shareSDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreren.glivesports.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享面板：列出 ShareSDK 的平台与“复制链接”，点选后把标题、描述与链接分享出去
 */
public class ShowShareDialog extends Activity implements PlatformActionListener {
    /** 微博分享页返回时是否取消的 extra 名 */
    public static final String SINA_CANCEL = "sina_cancel";
    /**
     * Bound to the main looper so that toastAndFinish works whichever thread the share callbacks
     * arrive on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected ShareNetEntity mShareData;
    protected int mFrom;

    /** 分享数据的 extra 名 */
    protected String dataExtra() {
        return "extra_share_data";
    }

    /** 来源的 extra 名 */
    protected String fromExtra() {
        return "extra_from";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key comes from dataExtra rather than a constant so a subclass can read another key;
        // a missing extra gives null, which is handled just below.
        mShareData = (ShareNetEntity) getIntent().getSerializableExtra(dataExtra());
        mFrom = getIntent().getIntExtra(fromExtra(), 0);
        if (mShareData == null) {
            // finish does not end onCreate by itself, so the return stops the view code below from
            // using a null mShareData.
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(R.string.share_dialog_title);
        root.addView(title);
        // The platform list is read once, when the panel is created; each button's handler
        // captures its own final platform.
        for (final Platform platform : ShareSDK.getPlatformList()) {
            Button button = new Button(this);
            button.setText(platform.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(platform);
                }
            });
            root.addView(button);
        }
        Button copy = new Button(this);
        copy.setText(R.string.share_copy_link);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The title becomes the clip's label and the link its text, so pasting gives only
                // the link.
                cm.setPrimaryClip(ClipData.newPlainText(mShareData.title, mShareData.url));
                Toast.makeText(ShowShareDialog.this, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        root.addView(copy);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    protected void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mShareData.title);
        params.setText(mShareData.text);
        params.setUrl(mShareData.url);
        // Set before share so that the result reaches this activity's onComplete, onError or
        // onCancel.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    private void toastAndFinish(final int resId) {
        // Posting moves the toast and finish onto the main thread; the application context lets
        // the toast outlive the finishing activity.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        toastAndFinish(R.string.share_success);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        toastAndFinish(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toastAndFinish(R.string.share_canceled);
    }
}
