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

public class PostCommentActivity extends Activity implements Handler.Callback {

    /**
     * 发表评论组件
     */
    private RelativeLayout f;
    /**
     * 发表评论组件
     */
    private LinearLayout h_3;
    /**
     * 提交按钮
     */
    public static ImageButton a;
    /**
     * 是否匿名
     */
    public static boolean b_3;
    /**
     * 登录MENU
     */
    public static PopupWindow d;

    private RelativeLayout i_2;
    private RelativeLayout k;
    private FaceRelativeLayout j;
    /**
     * These are fixed view ids. They must stay distinct, because layout rules and findViewById
     * look siblings up by them.
     */
    private static int s = 1234;
    private static int t = 1235;
    private static int u = 1236;
    private static int v = 1237;
    private static int w = 1238;
    public static int c = 1239;

    private long n;
    private long o;
    private String p;
    private String q;
    private boolean x = false;
    private ImageButton l;
    private int m;
    private InputMethodManager A;
    private EditText g;
    private ResizeLayout e;
    private int y = 0;
    private int z = 0;
    private long r;

    /**
     * Fires when the root is resized. A shrink while the soft keyboard is up stores the lost
     * height in y. Example: a root going from 1800 to 1100 px gives y = 700.
     */
    private ResizeLayout.OnResizeListener B = new ResizeLayout.OnResizeListener() {
        @Override
        public void onResize(int w, int h, int oldw, int oldh) {
            // A zero old size means the first layout pass, which says nothing about the keyboard,
            // so it is ignored.
            if (oldw == 0 || oldh == 0) {
                return;
            }
            if (h < oldh) {
                y = oldh - h;
                if (CyanSdk.config.comment.useFace) {
                    c();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which later code treats as "not a reply" (o) and "no push
        // target" (r).
        n = getIntent().getLongExtra("topic_id", 0);
        o = getIntent().getLongExtra("reply_id", 0);
        p = getIntent().getStringExtra("reply_nick");
        r = getIntent().getLongExtra("user_id", 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        A = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        e = new ResizeLayout(this);
        e.setOnResizeListener(B);
        e.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // 标题工具栏
        e();
        // The bottom bar is built only if at least one of score, upload or faces is enabled.
        if (CyanSdk.config.comment.showScore || CyanSdk.config.comment.uploadFiles || CyanSdk.config.comment.useFace) {
            // 底部工具栏和表情
            h();
            e.addView(h_3);
        }
        // 输入框
        g();
        // The height is only known after the first layout, so it is read in a posted runnable.
        // Until that runs, z stays 0.
        g.post(new Runnable() {
            @Override public void run() {
                z = g.getHeight();
            }
        });

        e.addView(f);
        e.addView(g);
        // Resize mode makes the root shrink when the keyboard opens, which is what triggers the
        // listener B.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(e);
    }

    private void c() {
        // y is still 0 until a keyboard shrink has been seen, so there is nothing to fit yet.
        if (y == 0) {
            return;
        }
        d();
        ViewGroup.LayoutParams params = g.getLayoutParams();
        // This relies on z having been read after layout. Example: z = 1000 and y = 700 leaves a
        // 300 px input box. The result can go negative if y exceeds z.
        params.height = z - y;
        g.setLayoutParams(params);
    }

    private void d() {
        ViewGroup.LayoutParams params = j.getLayoutParams();
        // This is the same height the panel is created with in h().
        params.height = DisplayUtil.dpToPx(this, 241);
        j.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // While the face panel is open, back closes it instead of leaving the activity.
        if (CyanSdk.config.comment.useFace && j.getVisibility() == View.VISIBLE) {
            j.setVisibility(View.GONE);
            l.setImageBitmap(CyanSdk.ico32);
            l.setBackgroundResource(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void e() {
        f = new ToolbarLayout(this, 3);
        f.setId(v);
        int padding = DisplayUtil.dpToPx(this, 15);
        f.setPadding(padding, DisplayUtil.dpToPx(this, 5), padding, DisplayUtil.dpToPx(this, 5));
        f.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        // 返回按钮：点大小:38*38
        ImageButton backButton = new ImageButton(this);
        a = new ImageButton(this);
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
        a.setLayoutParams(params2);
        a.setAdjustViewBounds(true);
        a.setPadding(DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7),
                DisplayUtil.dpToPx(this, 7));
        a.setScaleType(ScaleType.CENTER_INSIDE);

        backButton.setImageBitmap(CyanSdk.ico07);
        backButton.setBackgroundResource(0);
        a.setImageBitmap(CyanSdk.ico09);
        a.setBackgroundResource(0);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (A.isActive()) {
                    A.hideSoftInputFromWindow(g.getWindowToken(), 0);
                }
                finish();
            }
        });

        a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = g.getText().toString();
                final Bundle extras = new Bundle();
                // Blank or whitespace-only text only shows a toast. The button is still clickable
                // because it has not been disabled yet.
                if (content == null || content.trim().equals("")) {
                    Toast.makeText(PostCommentActivity.this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Disabled until the request chain ends. Every success, failure and thrown path
                // below turns it back on; a new exit path must do the same or the button stays
                // dead.
                a.setClickable(false);

                final CyanRequestListener listener = new CyanRequestListener() {

                    @Override
                    public void onRequestSucceeded(Object result) {
                        final SubmitResp resp = (SubmitResp) result;
                        try {
                            // The comment is already saved at this point. User info is fetched
                            // only to fill the result extras the caller receives.
                            CyanSdk.getInstance(PostCommentActivity.this).getUserInfo(new CyanRequestListener() {

                                @Override
                                public void onRequestSucceeded(Object userInfoResult) {
                                    final UserInfoResp userInfo = (UserInfoResp) userInfoResult;
                                    extras.putString("img_url", userInfo.img_url);
                                    extras.putString("nickname", userInfo.nickname);
                                    extras.putLong("comment_id", resp.id);
                                    extras.putString("content", content);
                                    extras.putString("attachUrl", q);
                                    extras.putInt("score", m);
                                    extras.putBoolean("anonymous", b_3);
                                    extras.putLong("user_id", r);
                                    // When b_3 (read at submit) is true, the access token is
                                    // cleared after a successful post.
                                    if (b_3) {
                                        CyanSdk.getInstance(PostCommentActivity.this).setAccessToken(null);
                                    }
                                    // A push goes to r only when a target user was given
                                    // (non-zero) and it is not the poster.
                                    if (r != userInfo.user_id && r != 0) {
                                        PushManager.pushMessage(PostCommentActivity.this, "" + r, content);
                                    }
                                    // The extras are added onto the launching intent, so the
                                    // caller also gets back the ids it sent in.
                                    setResult(RESULT_OK, getIntent().putExtras(extras));
                                    finish();
                                    a.setClickable(true);
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    // A not-logged-in error from any step in this chain opens the
                                    // login flow through f() instead of a toast.
                                    if (e.error_code == CyanException.CE_NOT_LOGIN) {
                                        f();
                                    } else {
                                        Toast.makeText(PostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
                                    }
                                    a.setClickable(true);
                                }
                            });
                        } catch (CyanException e) {
                            if (e.error_code == CyanException.CE_NOT_LOGIN) {
                                f();
                            }
                            a.setClickable(true);
                        }

                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        if (e.error_code == CyanException.CE_NOT_LOGIN) {
                            f();
                        } else {
                            Toast.makeText(PostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
                        }
                        a.setClickable(true);
                    }
                };

                try {
                    CyanSdk.getInstance(PostCommentActivity.this).submitComment(n, content, o, q, 42,
                            m, "metadata", listener);
                } catch (CyanException e) {
                    if (e.error_code == CyanException.CE_NOT_LOGIN) {
                        f();
                    }
                    a.setClickable(true);
                }
            }
        });

        f.addView(backButton);
        f.addView(a);

        LayoutParams toolbarParams = new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dpToPx(this, 48));
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        f.setLayoutParams(toolbarParams);
    }

    private void f() {
        Config cmtConf = CyanSdk.config;
        // The popup menu is used when any provider flag is on, SSO is off, or the anonymous token is
        // blank. Otherwise the configured login activity opens directly.
        if (cmtConf.login.QQ || cmtConf.login.SINA || cmtConf.login.SOHU || !cmtConf.login.SSOLogin
                || !StringUtil2.isNotEmpty(cmtConf.comment.anonymous_token)) {
            LoginMenu loginMenu = new LoginMenu(PostCommentActivity.this);
            // d is static and shared by all instances. onActivityResult dismisses it when the
            // login result arrives.
            d = new PopupWindow(loginMenu, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            d.showAtLocation(e, Gravity.CENTER, 0, 0);
            d.setBackgroundDrawable(new PaintDrawable());
            d.setFocusable(true);
            d.setOutsideTouchable(false);

            loginMenu.setFocusable(true);
            loginMenu.setFocusableInTouchMode(true);
            d.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // The popup is already showing, so the settings made after showAtLocation only take
            // effect through update().
            d.update();
        } else {
            Intent intent = new Intent(PostCommentActivity.this, CyanSdk.config.login.loginActivityClass);
            startActivityForResult(intent, CyanSdk.OAUTH_RESULT_CODE);
        }
    }

    private void g() {
        g = new EditText(this);
        g.setId(c);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // The input box fills the space between the toolbar (id v) and the bottom bar (id w). When
        // the bottom bar is not added, the ABOVE rule has no sibling to anchor to.
        layoutParams.addRule(RelativeLayout.BELOW, v);
        layoutParams.addRule(RelativeLayout.ABOVE, w);
        g.setLayoutParams(layoutParams);
        g.setGravity(Gravity.TOP);

        // A positive o marks a reply, and the hint then ends with the replied-to nickname p.
        if (o > 0) {
            g.setHint("\u56de\u590d:@" + p);
        } else {
            g.setHint("\u6211\u6765\u8bf4\u4e24\u53e5...");
        }
        g.setBackgroundColor(CyanSdk.config.ui.edit_cmt_bg);
        g.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Flag 2 is InputMethodManager.SHOW_FORCED. The face panel is hidden only if the
                // keyboard reports it was shown.
                boolean b = A.showSoftInput(view, 2);
                if (CyanSdk.config.comment.useFace) {
                    if (b) {
                        j.setVisibility(View.GONE);
                    }
                    l.setImageBitmap(CyanSdk.ico32);
                    l.setBackgroundResource(0);
                }
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                return false;
            }
        });
    }

    private void h() {
        h_3 = new LinearLayout(this);
        h_3.setId(w);
        i_2 = new ToolbarLayout(this, 0);
        int padding = DisplayUtil.dpToPx(this, 15);
        i_2.setPadding(padding, DisplayUtil.dpToPx(this, 5), padding, DisplayUtil.dpToPx(this, 5));
        i_2.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        j = new FaceRelativeLayout(this);
        LinearLayout.LayoutParams faceParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                DisplayUtil.dpToPx(this, 241));
        j.setLayoutParams(faceParams);
        j.setVisibility(View.GONE);

        l = new ImageButton(PostCommentActivity.this);
        l.setId(u);
        l.setImageBitmap(CyanSdk.ico32);
        l.setBackgroundResource(0);
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dpToPx(this, 47), DisplayUtil.dpToPx(this, 38));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // l is always created but only added when faces are on. The upload container's RIGHT_OF
        // rule then refers to id u.
        if (CyanSdk.config.comment.useFace) {
            i_2.addView(l, layoutParams);
        }
        l.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (j.getVisibility() == View.VISIBLE) {
                    j.setVisibility(View.GONE);
                    l.setImageBitmap(CyanSdk.ico32);
                    l.setBackgroundResource(0);

                    // Resize mode is restored before the keyboard comes back, so the resize
                    // listener fires again.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    A.showSoftInput(g, 2);
                } else {
                    l.setImageBitmap(CyanSdk.ico33);
                    l.setBackgroundResource(0);
                    j.setVisibility(View.VISIBLE);

                    // Pan mode stops the window from resizing while the face panel takes the
                    // keyboard's place.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    if (A.isActive()) {
                        A.hideSoftInputFromWindow(g.getWindowToken(), 0);
                    }
                }
            }
        });

        // 图片上传按钮：47*38
        if (CyanSdk.config.comment.uploadFiles) {
            k = new RelativeLayout(this);
            LayoutParams uploadContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            uploadContainerParams.addRule(RelativeLayout.RIGHT_OF, u);
            uploadContainerParams.setMargins(DisplayUtil.dpToPx(this, 10), 0, 0, 0);
            i_2.addView(k, uploadContainerParams);

            // 图片上传按钮
            final ImageButton uploadButton = new ImageButton(PostCommentActivity.this);
            LayoutParams uploadParams = new LayoutParams(DisplayUtil.dpToPx(this, 47), DisplayUtil.dpToPx(this, 38));
            uploadButton.setLayoutParams(uploadParams);
            uploadButton.setId(s);
            uploadButton.setAdjustViewBounds(true);
            uploadButton.setScaleType(ScaleType.CENTER_INSIDE);
            uploadButton.setPadding(DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7), DisplayUtil.dpToPx(this, 7),
                    DisplayUtil.dpToPx(this, 7));
            k.addView(uploadButton);

            ImageView attachmentMark = new ImageView(this);
            attachmentMark.setId(t);
            attachmentMark.setVisibility(View.INVISIBLE);
            LayoutParams attachmentMarkParams = new LayoutParams(
                    DisplayUtil.dpToPx(this, 15),
                    DisplayUtil.dpToPx(this, 15));
            attachmentMarkParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            attachmentMarkParams.addRule(RelativeLayout.ALIGN_RIGHT, s);
            attachmentMarkParams.setMargins(0, DisplayUtil.dpToPx(this, 4), DisplayUtil.dpToPx(this, 4), 0);
            attachmentMark.setLayoutParams(attachmentMarkParams);
            attachmentMark.setImageDrawable(CyanSdk.ico27);
            k.addView(attachmentMark);

            uploadButton.setImageBitmap(CyanSdk.ico11);
            uploadButton.setBackgroundResource(0);

            uploadButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // x is true while an attachment is set. A tap then removes it and clears q, so
                    // the next submit sends no attachment.
                    if (x) {
                        ImageView up = (ImageView) i_2.findViewById(s);
                        ImageView mark = (ImageView) i_2.findViewById(t);
                        if (mark.getVisibility() == View.VISIBLE) {
                            mark.setVisibility(View.INVISIBLE);
                        }
                        up.setScaleType(ScaleType.CENTER_INSIDE);
                        up.setImageBitmap(CyanSdk.ico11);
                        q = null;
                        x = false;
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Request code 1 is matched in onActivityResult to start the upload.
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }

        if (CyanSdk.config.comment.showScore) {
            RatingBar ratingBar = new RatingBar(this);
            Bitmap[] bitmaps = { CyanSdk.ico23, CyanSdk.ico23, CyanSdk.ico24 };
            // The width is five times one star bitmap, matching setNumStars(5).
            LayoutParams ratingBarParams = new LayoutParams(bitmaps[0].getWidth() * 5, bitmaps[0].getHeight());
            ratingBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ratingBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ratingBar.setLayoutParams(ratingBarParams);

            // The ids line up by index with bitmaps, so both arrays must keep the same length and
            // order.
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
                ClipDrawable rbClip = new ClipDrawable(rbDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

                // The background layer stays unclipped so all empty stars always show. The two
                // progress layers are clipped from the left by the bar's level.
                if (i == 0) {
                    drawables[i] = rbDrawable;
                } else {
                    drawables[i] = rbClip;
                }
            }

            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            for (int i = 0; i < bitmaps.length; i++) {
                layerDrawable.setId(i, rbIds[i]);
            }

            ratingBar.setProgressDrawable(layerDrawable);

            // The star count must match the five bitmap widths used for the layout width above.
            ratingBar.setNumStars(5);
            // With a step of 1, m holds a whole 0 to 5. It stays 0 if the user never rates.
            ratingBar.setStepSize(1f);
            ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    m = (int) rating;
                }
            });
            i_2.addView(ratingBar);
        }
        h_3.addView(i_2);
        if (CyanSdk.config.comment.useFace) {
            h_3.addView(j);
        }

        h_3.setOrientation(LinearLayout.VERTICAL);
        LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        h_3.setLayoutParams(bottomBarParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 添加附件
            final ImageView attachImage = (ImageView) i_2.findViewById(s);

            final Uri uri = data.getData();
            // a(uri) can return null when the provider yields no row.
            final String filePath = a(uri);
            if (filePath == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            try {
                CyanSdk.getInstance(PostCommentActivity.this).attachUpload(new File(filePath), new CyanRequestListener() {
                    @Override
                    public void onRequestSucceeded(Object result) {
                        final AttachementResp resp = (AttachementResp) result;
                        // q is set from the upload response. The mark is shown even if the local
                        // file cannot be reread for the thumbnail.
                        q = resp.url;
                        FileInputStream fis;
                        try {
                            fis = new FileInputStream(filePath);
                            attachImage.setScaleType(ScaleType.FIT_XY);

                            attachImage.setImageBitmap(BitmapFactory.decodeStream(fis));
                            x = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        View mark = i_2.findViewById(t);
                        mark.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(PostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        // Whatever the result code, the login popup is closed once the login activity returns.
        if (requestCode == CyanSdk.OAUTH_RESULT_CODE && d != null) {
            d.dismiss();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取得路径
     */
    private String a(Uri uri) {
        // Returns the image path column from the first row, or null when there is no cursor, no
        // rows or no path column.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return columnIndex < 0 ? null : cursor.getString(columnIndex);
        }
        return null;
    }
}
