/*
 * Builds a full-screen comment editor entirely in code: a title bar with back and submit buttons,
 * a text input, and a bottom bar with an optional face panel, image upload button and rating bar,
 * each switched on by a CyanSdk.config.comment flag. Submitting calls submitComment and then
 * getUserInfo; only when both succeed are the posted comment's details put into the result intent
 * and the activity finished. A not-logged-in error at any step opens the login flow through
 * showLogin. An image picked for upload comes back through onActivityResult with request code 1,
 * is uploaded with attachUpload, and its returned URL is stored in attachUrl for the next submit.
 * A resize listener on the root records the keyboard height so the input box and face panel can be
 * sized to it, and the public static fields are shared by every instance of the activity.
 */
package com.sohu.cyan.android.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.push.PushManager;
import com.sohu.cyan.android.sdk.ui.cmtpost.FaceRelativeLayout;
import com.sohu.cyan.android.sdk.ui.cmtpost.LoginMenu;
import com.sohu.cyan.android.sdk.ui.cmtpost.ResizeLayout;
import com.sohu.cyan.android.sdk.ui.cmtpost.ToolbarLayout;
import com.sohu.cyan.android.sdk.util.DisplayUtil;
import com.sohu.cyan.android.sdk.util.StringUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * handleMessage always returns false, so a message routed here is reported as not handled.
 */
public class PostCommentActivity extends Activity implements Handler.Callback {

    /**
     * 发表评论组件
     */
    private RelativeLayout titleBar;
    /**
     * 发表评论组件
     */
    private LinearLayout bottomBar;
    /**
     * 提交按钮
     */
    public static ImageButton submitButton;
    /**
     * 是否匿名
     */
    public static boolean anonymous;
    /**
     * 登录MENU
     */
    public static PopupWindow loginWindow;

    /**
     * buttonBar, uploadContainer and facePanel are created only in initBottomBar, so they stay
     * null when that method does not run.
     */
    private RelativeLayout buttonBar;
    private RelativeLayout uploadContainer;
    private FaceRelativeLayout facePanel;
    /**
     * View ids given with setId. The RelativeLayout rules (BELOW, ABOVE, RIGHT_OF, ALIGN_RIGHT)
     * and the findViewById lookups below find views by these values, so each must stay distinct
     * from the others.
     */
    private static int idUploadButton = 1234;
    private static int idAttachmentMark = 1235;
    private static int idFaceButton = 1236;
    private static int idTitleBar = 1237;
    private static int idBottomBar = 1238;
    /**
     * Public and static, unlike the other ids, so the value can be read without an instance of the
     * activity.
     */
    public static int idInput = 1239;

    /**
     * Topic the comment is posted to. It is the first argument of submitComment.
     */
    private long topicId;
    /**
     * A value of 0 posts a top-level comment. A positive value switches the input hint to reply
     * form and is sent with submitComment.
     */
    private long replyId;
    private String replyNick;
    /**
     * URL returned by attachUpload. It is null when no attachment is set, and it is sent with the
     * submit and copied into the result extras.
     */
    private String attachUrl;
    /**
     * Chooses what a tap on the upload button does: remove the current attachment, or open the
     * image picker.
     */
    private boolean hasAttachment = false;
    private ImageButton faceButton;
    /**
     * Rating from the rating bar. It is sent with the submit and returned in the extras.
     */
    private int score;
    private InputMethodManager inputManager;
    private EditText input;
    private ResizeLayout rootLayout;
    /**
     * Last measured keyboard height in pixels, kept by resizeListener. It stays 0 until the root
     * has shrunk once.
     */
    private int keyboardHeight = 0;
    /**
     * Height of the input box after its first layout. fitInputToKeyboard subtracts the keyboard
     * height from it.
     */
    private int inputHeight = 0;
    /**
     * Target of the push notification and returned as user_id in the result extras.
     */
    private long replyUserId;

    /**
     * Fires when the root is resized. A shrink while the soft keyboard is up stores the lost
     * height in keyboardHeight. Example: a root going from 1800 to 1100 px gives 700.
     */
    private ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {
        @Override
        public void onResize(int w, int h, int oldw, int oldh) {
            // The first layout reports an old size of 0, and that pass must not be taken for a
            // keyboard opening.
            if (oldw == 0 || oldh == 0) {
                return;
            }
            // Only a shrink is recorded. When the root grows back, keyboardHeight keeps its last
            // value.
            if (h < oldh) {
                keyboardHeight = oldh - h;
                // fitInputToKeyboard touches facePanel. When useFace is on, initBottomBar has
                // always run and created the panel.
                if (CyanSdk.config.comment.useFace) {
                    fitInputToKeyboard();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which later code treats as "not a reply" (replyId) and "no
        // push target" (replyUserId).
        topicId = getIntent().getLongExtra("topic_id", 0);
        replyId = getIntent().getLongExtra("reply_id", 0);
        replyNick = getIntent().getStringExtra("reply_nick");
        replyUserId = getIntent().getLongExtra("user_id", 0);
        // requestWindowFeature must be called before setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rootLayout = new ResizeLayout(this);
        rootLayout.setOnResizeListener(resizeListener);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // 标题工具栏
        initTitleBar();
        // With all three flags off, no bottom bar is built, so facePanel, faceButton and buttonBar
        // stay null. The code below touches them only behind a useFace or feature check.
        if (CyanSdk.config.comment.showScore || CyanSdk.config.comment.uploadFiles || CyanSdk.config.comment.useFace) {
            // 底部工具栏和表情
            initBottomBar();
            rootLayout.addView(bottomBar);
        }
        // 输入框
        initInput();
        // The height is only known after the first layout, so it is read in a posted runnable.
        // Until that runs, inputHeight stays 0.
        input.post(new Runnable() {
            @Override public void run() {
                inputHeight = input.getHeight();
            }
        });

        // The children are added as bottom bar, title bar, input. Their positions come from the
        // RelativeLayout rules, not from this order.
        rootLayout.addView(titleBar);
        rootLayout.addView(input);
        // Resize mode makes the root shrink when the keyboard opens, which is what triggers
        // resizeListener.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(rootLayout);
    }

    /**
     * Runs only from resizeListener when faces are enabled. It sizes the face panel and then
     * shrinks the input by the keyboard height.
     */
    private void fitInputToKeyboard() {
        // keyboardHeight is still 0 until a keyboard shrink has been seen: nothing to fit yet.
        if (keyboardHeight == 0) {
            return;
        }
        // The panel is set back to its full height before the input is resized, so it matches the
        // space the keyboard took.
        setFacePanelHeight();
        ViewGroup.LayoutParams params = input.getLayoutParams();
        // This relies on inputHeight having been read after layout. Example: 1000 and a keyboard of
        // 700 leave a 300 px input box. The result can go negative if keyboardHeight exceeds it.
        params.height = inputHeight - keyboardHeight;
        input.setLayoutParams(params);
    }

    private void setFacePanelHeight() {
        ViewGroup.LayoutParams params = facePanel.getLayoutParams();
        // This is the same height the panel is created with in initBottomBar().
        params.height = DisplayUtil.dpToPx(this, 241);
        facePanel.setLayoutParams(params);
    }

    /**
     * When the face panel is open, a back press closes it and restores the closed-panel icon
     * instead of leaving. A second press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // useFace is tested first, so facePanel is never read when faces are off and the panel may
        // be null.
        if (CyanSdk.config.comment.useFace && facePanel.getVisibility() == View.VISIBLE) {
            facePanel.setVisibility(View.GONE);
            faceButton.setImageBitmap(CyanSdk.ico32);
            faceButton.setBackgroundResource(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void initTitleBar() {
        titleBar = new ToolbarLayout(this, 3);
        titleBar.setId(idTitleBar);
        int padding = DisplayUtil.dpToPx(this, 15);
        titleBar.setPadding(padding, DisplayUtil.dpToPx(this, 5), padding, DisplayUtil.dpToPx(this, 5));
        titleBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        // 返回按钮：点大小:38*38
        ImageButton backButton = new ImageButton(this);
        // submitButton is static, so it holds the button of the most recently created instance.
        // Its clickable state is the guard against double submits.
        submitButton = new ImageButton(this);
        LayoutParams params1 =
                new LayoutParams(DisplayUtil.dpToPx(this, 38), DisplayUtil.dpToPx(this, 38));
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(params1);
        backButton.setAdjustViewBounds(true);
        backButton.setPadding(DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7),
                DisplayUtil.dpToPx(this, 7));
        backButton.setScaleType(ScaleType.CENTER_INSIDE);

        // 提交评论按钮：点大小:53*38
        LayoutParams params2 = new LayoutParams(DisplayUtil.dpToPx(this, 53), DisplayUtil.dpToPx(this, 38));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        submitButton.setLayoutParams(params2);
        submitButton.setAdjustViewBounds(true);
        submitButton.setPadding(DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7),
                DisplayUtil.dpToPx(this, 7));
        submitButton.setScaleType(ScaleType.CENTER_INSIDE);

        backButton.setImageBitmap(CyanSdk.ico07);
        backButton.setBackgroundResource(0);
        submitButton.setImageBitmap(CyanSdk.ico09);
        submitButton.setBackgroundResource(0);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
                finish();
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured once here. The same value is sent to the server, returned
                // in the extras and used as the push message.
                final String content = input.getText().toString();
                // extras is filled only after both requests succeed, so a failed attempt returns
                // nothing to the caller.
                final Bundle extras = new Bundle();
                // Blank or whitespace-only text shows a toast and returns before any request, and
                // the button stays clickable.
                if (content == null || content.trim().equals("")) {
                    Toast.makeText(PostCommentActivity.this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The button is disabled while a request is in flight. Each path below that ends
                // the attempt, by success, failure or exception, sets it back to clickable.
                submitButton.setClickable(false);

                final CyanRequestListener listener = new CyanRequestListener() {

                    @Override
                    public void onRequestSucceeded(Object result) {
                        // resp.id is the new comment's id and is returned as comment_id.
                        final SubmitResp resp = (SubmitResp) result;
                        try {
                            // A second request fetches the current user's avatar URL and nickname,
                            // so the caller can show the new comment without fetching it again.
                            CyanSdk.getInstance(PostCommentActivity.this).getUserInfo(new CyanRequestListener() {

                                @Override
                                public void onRequestSucceeded(Object userInfoResult) {
                                    final UserInfoResp userInfo = (UserInfoResp) userInfoResult;
                                    extras.putString("img_url", userInfo.img_url);
                                    extras.putString("nickname", userInfo.nickname);
                                    extras.putLong("comment_id", resp.id);
                                    extras.putString("content", content);
                                    extras.putString("attachUrl", attachUrl);
                                    extras.putInt("score", score);
                                    extras.putBoolean("anonymous", anonymous);
                                    extras.putLong("user_id", replyUserId);
                                    // When anonymous (read at submit) is true, the access token is
                                    // cleared after a successful post.
                                    if (anonymous) {
                                        CyanSdk.getInstance(PostCommentActivity.this).setAccessToken(null);
                                    }
                                    // A push goes to replyUserId only when a target user was given
                                    // (non-zero) and it is not the poster.
                                    if (replyUserId != userInfo.user_id && replyUserId != 0) {
                                        PushManager.pushMessage(PostCommentActivity.this, "" + replyUserId, content);
                                    }
                                    // The result carries the launching intent with the new extras
                                    // added, so the caller gets its original extras back as well.
                                    setResult(RESULT_OK, getIntent().putExtras(extras));
                                    finish();
                                    submitButton.setClickable(true);
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    // A not-logged-in error from any step in this chain opens the
                                    // login flow through showLogin() instead of a toast.
                                    if (e.error_code == CyanException.CE_NOT_LOGIN) {
                                        showLogin();
                                    } else {
                                        Toast.makeText(PostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
                                    }
                                    submitButton.setClickable(true);
                                }
                            });
                        } catch (CyanException e) {
                            if (e.error_code == CyanException.CE_NOT_LOGIN) {
                                showLogin();
                            }
                            submitButton.setClickable(true);
                        }

                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        if (e.error_code == CyanException.CE_NOT_LOGIN) {
                            showLogin();
                        } else {
                            Toast.makeText(PostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
                        }
                        submitButton.setClickable(true);
                    }
                };

                try {
                    // Sends the topic, the text, the reply target (0 for none), the attachment URL
                    // (null for none) and the score. The listener above takes over when the server
                    // answers.
                    CyanSdk.getInstance(PostCommentActivity.this).submitComment(topicId, content, replyId, attachUrl, 42,
                            score, "metadata", listener);
                } catch (CyanException e) {
                    if (e.error_code == CyanException.CE_NOT_LOGIN) {
                        showLogin();
                    }
                    submitButton.setClickable(true);
                }
            }
        });

        titleBar.addView(backButton);
        titleBar.addView(submitButton);

        LayoutParams toolbarParams = new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(this, 48));
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.setLayoutParams(toolbarParams);
    }

    /**
     * Opens either the popup login menu or the configured login activity. Both are driven by
     * CyanSdk.config.login and CyanSdk.config.comment.anonymous_token.
     */
    private void showLogin() {
        Config cmtConf = CyanSdk.config;
        // The popup menu is used when any provider flag is on, SSO is off, or the anonymous token is
        // blank. Otherwise the configured login activity opens directly.
        if (cmtConf.login.QQ || cmtConf.login.SINA || cmtConf.login.SOHU || !cmtConf.login.SSOLogin
                || !StringUtil2.isNotEmpty(cmtConf.comment.anonymous_token)) {
            LoginMenu loginMenu = new LoginMenu(PostCommentActivity.this);
            // loginWindow is static and shared by all instances. onActivityResult dismisses it when
            // the login result arrives.
            loginWindow = new PopupWindow(loginMenu, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            // The popup fills the screen and is centered on rootLayout, so it covers the whole
            // editor.
            loginWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            // These settings are applied after showAtLocation, and the update call at the end
            // makes the visible popup take them on.
            loginWindow.setBackgroundDrawable(new PaintDrawable());
            loginWindow.setFocusable(true);
            loginWindow.setOutsideTouchable(false);

            loginMenu.setFocusable(true);
            loginMenu.setFocusableInTouchMode(true);
            // INPUT_METHOD_NOT_NEEDED keeps the keyboard from opening for the login menu.
            loginWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            loginWindow.update();
        } else {
            Intent intent = new Intent(PostCommentActivity.this, CyanSdk.config.login.loginActivityClass);
            // The request code is OAUTH_RESULT_CODE. onActivityResult checks that code to dismiss
            // loginWindow when control returns.
            startActivityForResult(intent, CyanSdk.OAUTH_RESULT_CODE);
        }
    }

    /**
     * Creates the text box, sets its hint from replyId, and wires the touch handling that hides
     * the face panel when typing resumes.
     */
    private void initInput() {
        input = new EditText(this);
        input.setId(idInput);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // The input box fills the space between the toolbar (idTitleBar) and the bottom bar
        // (idBottomBar). When the bottom bar is not added, the ABOVE rule has no sibling to anchor to.
        layoutParams.addRule(RelativeLayout.BELOW, idTitleBar);
        layoutParams.addRule(RelativeLayout.ABOVE, idBottomBar);
        input.setLayoutParams(layoutParams);
        // Text starts at the top of the tall box rather than in its vertical center.
        input.setGravity(Gravity.TOP);

        // A positive replyId marks a reply, and the hint then ends with the replied-to replyNick.
        if (replyId > 0) {
            input.setHint("\u56de\u590d:@" + replyNick);
        } else {
            input.setHint("\u6211\u6765\u8bf4\u4e24\u53e5...");
        }
        input.setBackgroundColor(CyanSdk.config.ui.edit_cmt_bg);
        // Tapping the input brings the keyboard back and puts the face button into its
        // closed-panel state.
        input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Resize mode is restored here because opening the face panel switches the window
                // to pan mode.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The face panel is hidden only if the keyboard reports it was shown.
                boolean shown = inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                if (CyanSdk.config.comment.useFace) {
                    if (shown) {
                        facePanel.setVisibility(View.GONE);
                    }
                    faceButton.setImageBitmap(CyanSdk.ico32);
                    faceButton.setBackgroundResource(0);
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });
    }

    /**
     * Builds a vertical LinearLayout with the button row on top and, when faces are on, the face
     * panel below it, anchored to the bottom of the root.
     */
    private void initBottomBar() {
        bottomBar = new LinearLayout(this);
        bottomBar.setId(idBottomBar);
        buttonBar = new ToolbarLayout(this, 0);
        int padding = DisplayUtil.dpToPx(this, 15);
        buttonBar.setPadding(padding, DisplayUtil.dpToPx(this, 5), padding, DisplayUtil.dpToPx(this, 5));
        buttonBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        // The panel is created even when faces are off, but it is added to the layout only when
        // useFace is set.
        facePanel = new FaceRelativeLayout(this);
        LinearLayout.LayoutParams faceParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                DisplayUtil.dpToPx(this, 241));
        facePanel.setLayoutParams(faceParams);
        // The panel starts hidden, and the face button, back key and input touch toggle it.
        facePanel.setVisibility(View.GONE);

        faceButton = new ImageButton(PostCommentActivity.this);
        faceButton.setId(idFaceButton);
        faceButton.setImageBitmap(CyanSdk.ico32);
        faceButton.setBackgroundResource(0);
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dpToPx(this, 47), DisplayUtil.dpToPx(this, 38));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // faceButton is always created but only added when faces are on. The upload container's
        // RIGHT_OF rule then refers to idFaceButton.
        if (CyanSdk.config.comment.useFace) {
            buttonBar.addView(faceButton, layoutParams);
        }
        // Toggles the face panel. Opening it shows ico33, switches to pan mode and hides the
        // keyboard. Closing it shows ico32, switches back to resize mode and shows the keyboard.
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facePanel.getVisibility() == View.VISIBLE) {
                    facePanel.setVisibility(View.GONE);
                    faceButton.setImageBitmap(CyanSdk.ico32);
                    faceButton.setBackgroundResource(0);

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
                } else {
                    faceButton.setImageBitmap(CyanSdk.ico33);
                    faceButton.setBackgroundResource(0);
                    facePanel.setVisibility(View.VISIBLE);

                    // Pan mode is set before the keyboard is hidden, so the window does not resize
                    // while the panel takes the keyboard's place.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    }
                }
            }
        });

        // 图片上传按钮：47*38
        if (CyanSdk.config.comment.uploadFiles) {
            uploadContainer = new RelativeLayout(this);
            LayoutParams uploadContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            uploadContainerParams.addRule(RelativeLayout.RIGHT_OF, idFaceButton);
            uploadContainerParams.setMargins(DisplayUtil.dpToPx(this, 10), 0, 0, 0);
            buttonBar.addView(uploadContainer, uploadContainerParams);

            // 图片上传按钮
            final ImageButton uploadButton = new ImageButton(PostCommentActivity.this);
            LayoutParams uploadParams = new LayoutParams(DisplayUtil.dpToPx(this, 47), DisplayUtil.dpToPx(this, 38));
            uploadButton.setLayoutParams(uploadParams);
            uploadButton.setId(idUploadButton);
            uploadButton.setAdjustViewBounds(true);
            uploadButton.setScaleType(ScaleType.CENTER_INSIDE);
            uploadButton.setPadding(DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7),
                    DisplayUtil.dpToPx(this, 7));
            uploadContainer.addView(uploadButton);

            ImageView attachmentMark = new ImageView(this);
            attachmentMark.setId(idAttachmentMark);
            // The mark stays invisible until an upload succeeds, and it is hidden again when the
            // attachment is removed.
            attachmentMark.setVisibility(View.INVISIBLE);
            LayoutParams attachmentMarkParams = new LayoutParams(
                    DisplayUtil.dpToPx(this, 15),
                    DisplayUtil.dpToPx(this, 15));
            attachmentMarkParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // ALIGN_RIGHT together with ALIGN_PARENT_TOP pins the 15 dp mark to the upload
            // button's top-right corner, inset by the 4 dp margins.
            attachmentMarkParams.addRule(RelativeLayout.ALIGN_RIGHT, idUploadButton);
            attachmentMarkParams.setMargins(0, DisplayUtil.dpToPx(this, 4), DisplayUtil.dpToPx(this, 4), 0);
            attachmentMark.setLayoutParams(attachmentMarkParams);
            attachmentMark.setImageDrawable(CyanSdk.ico27);
            uploadContainer.addView(attachmentMark);

            uploadButton.setImageBitmap(CyanSdk.ico11);
            uploadButton.setBackgroundResource(0);

            uploadButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // hasAttachment is true while an attachment is set. A tap then removes it and clears
                    // attachUrl, so the next submit sends no attachment.
                    if (hasAttachment) {
                        // The views are looked up by id inside buttonBar rather than captured, and
                        // both live in the upload container added to it.
                        ImageView up = (ImageView) buttonBar.findViewById(idUploadButton);
                        ImageView mark = (ImageView) buttonBar.findViewById(idAttachmentMark);
                        if (mark.getVisibility() == View.VISIBLE) {
                            mark.setVisibility(View.INVISIBLE);
                        }
                        up.setScaleType(ScaleType.CENTER_INSIDE);
                        up.setImageBitmap(CyanSdk.ico11);
                        attachUrl = null;
                        hasAttachment = false;
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Request code 1 is the code onActivityResult checks to handle the picked
                        // image.
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }

        // The rating bar is restyled with the SDK's star bitmaps instead of the platform
        // drawables.
        if (CyanSdk.config.comment.showScore) {
            RatingBar ratingBar = new RatingBar(this);
            // Index 0 goes to the background layer, and indices 1 and 2 to the secondary-progress
            // and progress layers through rbIds. Only the progress layer uses ico24.
            Bitmap[] bitmaps = { CyanSdk.ico23, CyanSdk.ico23, CyanSdk.ico24 };
            // The width is five bitmap widths, one per star, matching setNumStars(5) below.
            // Example: a 30 px star bitmap gives a 150 px bar.
            LayoutParams ratingBarParams = new LayoutParams(bitmaps[0].getWidth() * 5, bitmaps[0].getHeight());
            ratingBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ratingBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ratingBar.setLayoutParams(ratingBarParams);

            int[] rbIds = new int[] { android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress };
            float rbRadio = 5.0F;
            float[] rbOuterRadii = new float[] { rbRadio, rbRadio, rbRadio, rbRadio, rbRadio, rbRadio, rbRadio, rbRadio };
            Drawable[] drawables = new Drawable[bitmaps.length];
            for (int i = 0; i < bitmaps.length; i++) {
                // create shape from pic
                RoundRectShape rbRectShape = new RoundRectShape(rbOuterRadii, null, null);
                ShapeDrawable rbDrawable = new ShapeDrawable(rbRectShape);
                BitmapShader rbMShader =
                        new BitmapShader(bitmaps[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                rbDrawable.getPaint().setShader(rbMShader);
                // A left-gravity horizontal clip draws only the part of the tiled row that matches
                // the clip level. This is how the filled stars cover just the rated width.
                ClipDrawable rbClip = new ClipDrawable(rbDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

                // The background layer stays unclipped so all five empty stars always show, while
                // the two progress layers are clipped.
                if (i == 0) {
                    drawables[i] = rbDrawable;
                } else {
                    drawables[i] = rbClip;
                }
            }

            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            for (int i = 0; i < bitmaps.length; i++) {
                // setId maps each layer index to the id the RatingBar looks up for that layer, so
                // the order of rbIds must match the order of bitmaps.
                layerDrawable.setId(i, rbIds[i]);
            }

            ratingBar.setProgressDrawable(layerDrawable);

            ratingBar.setNumStars(5);
            // With a step of 1, score holds a whole 0 to 5. It stays 0 if the user never rates.
            ratingBar.setStepSize(1f);
            ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The cast is exact because the step size is 1, so a rating of 3.0 gives score
                    // 3.
                    score = (int) rating;
                }
            });
            buttonBar.addView(ratingBar);
        }
        bottomBar.addView(buttonBar);
        if (CyanSdk.config.comment.useFace) {
            bottomBar.addView(facePanel);
        }

        bottomBar.setOrientation(LinearLayout.VERTICAL);
        LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of the root. Its id is what the input's ABOVE rule points to.
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bottomBarParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the image picked from the upload button. Other results fall through to the
        // login-window check.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 添加附件
            final ImageView attachImage = (ImageView) buttonBar.findViewById(idUploadButton);

            // getData supplies the content URI, and getImagePath resolves it to a file path for
            // the upload.
            final Uri uri = data.getData();
            // getImagePath(uri) can return null when the provider yields no row.
            final String filePath = getImagePath(uri);
            if (filePath == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            try {
                // attachUpload runs with a callback. On success the URL is stored and the button
                // shows the picked image as a thumbnail.
                CyanSdk.getInstance(PostCommentActivity.this).attachUpload(new File(filePath), new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object result) {
                        final AttachementResp resp = (AttachementResp) result;
                        // attachUrl is set from the upload response. The mark is shown even if the
                        // local file cannot be reread for the thumbnail.
                        attachUrl = resp.url;
                        FileInputStream fis;
                        try {
                            fis = new FileInputStream(filePath);
                            // FIT_XY stretches the thumbnail to fill the button, and the remove
                            // branch resets it to CENTER_INSIDE.
                            attachImage.setScaleType(ScaleType.FIT_XY);

                            attachImage.setImageBitmap(BitmapFactory.decodeStream(fis));
                            // hasAttachment becomes true only when the file could be reopened, and
                            // that flag decides what the next tap on the upload button does.
                            hasAttachment = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        View mark = buttonBar.findViewById(idAttachmentMark);
                        mark.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // On upload failure attachUrl keeps its earlier value and the mark is not
                        // shown.
                        Toast.makeText(PostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (CyanException e) {
                // Errors thrown before the upload starts are only printed, and the user gets no
                // message.
                e.printStackTrace();
            }
        }

        // The popup is dismissed on return from the login activity whatever the result code, as
        // long as a popup was created.
        if (requestCode == CyanSdk.OAUTH_RESULT_CODE && loginWindow != null) {
            loginWindow.dismiss();
        }

        // super is called for every request code, including after handling the image pick.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取得路径
     */
    private String getImagePath(Uri uri) {
        // Returns the image path column from the first row, or null when there is no cursor, no
        // rows or no path column.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // moveToFirst returns false on an empty cursor, which gives null without reading any
        // column.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // A negative index means the provider has no image-path column for this URI.
            return columnIndex < 0 ? null : cursor.getString(columnIndex);
        }
        return null;
    }
}
