/*
 * Adds a like control to a host container. The user first picks one of two option views, left or
 * up, which slide out and back with short translate animations. Taps on the picked icon then
 * launch heart animations through a PeriscopeLayout and count likes. A long-press on the picked
 * icon reopens the up slot so the user can swap the liked and unliked images. Boolean flags shared
 * between the click handlers and the animation-end listener decide what happens when a slide
 * finishes, so the icon swap runs only after the animation ends. Subclasses supply the background
 * and selection/tap callbacks.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.periscope.PeriscopeLayout;

import java.util.ArrayList;

/**
 * Acts as its own click and long-click listener; initUi registers this instance on the inflated
 * views, and onClick dispatches by view id.
 */
public abstract class ZanAnimationView implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "CompetetionAnimation";

    private View mFramelayouCompetetionContainer;
    private View mImageViewLeftTeam;
    private View mImageViewUpTeam;
    private ImageView mImageViewArrow;
    private ImageView mImageViewLike;
    private View mLikeChange;
    private SimpleDraweeView mLeftIcon;
    private SimpleDraweeView mUpIcon;
    private SimpleDraweeView mLikeChangeIcon;
    /**
     * Becomes true once either option is picked, or when hasLastClicked restores state. Before
     * that, the like button expands and collapses the options; after it, long-press and hearts
     * take over.
     */
    private boolean mFirstTimeChoosed = false;
    /**
     * Tracks whether a tap on the like button before any pick expanded (true) or collapsed (false)
     * both options.
     */
    private boolean mFirstTimeUnChoosedExpanded = false;
    /**
     * False only while a long-press has the up slot open. A tap on the up view or the picked icon
     * sets it back to true.
     */
    private boolean mAftermFirstTimeUnExpanded = true;
    private Context mContext;
    private Uri mLeftUri;
    private Uri mUpUri;
    private Uri mCurrentLikedDrawable;
    private Uri mCurrentUnLikedDrawable;
    /**
     * Set by a long-press and cleared by a plain tap on the picked icon. When it is still true as
     * the up view's collapse ends, the liked and unliked images swap.
     */
    private boolean isLikeBtnLongClick = false;
    private PeriscopeLayout periscopeLayout;
    private ViewGroup mContainerView;

    /**
     * These one-shot flags are read and cleared in onAnimationEnd. Both option views animate
     * together, so the first end callback consumes the flag and changeLikeTeam runs once per pick.
     */
    private boolean isUpClicked = false;
    private boolean isLeftClicked = false;
    /**
     * Grows by one liked URI per heart tap and is passed whole to periscopeLayout.init each time.
     */
    ArrayList<Uri> drawables = new ArrayList<>();

    private int zanNumber=0;

    /**
     * Skips initUi, so every view field stays null and methods that touch views need one of the
     * other constructors.
     */
    public ZanAnimationView() {

    }



    /**
     * Leaves mLeftUri and mUpUri null, so both option icons are given null URIs in initUi.
     */
    public ZanAnimationView(Context context, ViewGroup mContainerView) {
        mContext = context;
        this.mContainerView = mContainerView;
        initUi();
    }



    public ZanAnimationView(Context context, ViewGroup mContainerView, Uri leftUri, Uri upUri) {
        mContext = context;
        this.mContainerView = mContainerView;
        mLeftUri = leftUri;
        mUpUri = upUri;
        initUi();

    }

    /**
     * @功能描述:点赞的容器
     */
    private void initUi() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a root is passed, inflate attaches the layout to mContainerView and returns that
        // container. Lookups therefore search the whole container, and quitAnimationView hides the
        // container itself.
        mFramelayouCompetetionContainer = inflater.inflate(R.layout.liked_team_framelayout, mContainerView);
        mImageViewLike = (ImageView) mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_like);
        mImageViewLike.setOnClickListener(this);
        mImageViewLeftTeam = mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_left_team);
        mImageViewLeftTeam.setOnClickListener(this);
        mImageViewUpTeam = mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_up_team);
        mImageViewUpTeam.setOnClickListener(this);
        mImageViewArrow = (ImageView) mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_up_arrow);
        mUpIcon = (SimpleDraweeView) mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_up_team_icon);
        mLeftIcon = (SimpleDraweeView) mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_left_team_icon);
        mUpIcon.setImageURI(mUpUri);
        mLeftIcon.setImageURI(mLeftUri);
        mLikeChange = mFramelayouCompetetionContainer.findViewById(R.id.compettition_like_change_content);
        mLikeChangeIcon = (SimpleDraweeView) mFramelayouCompetetionContainer.findViewById(R.id.compettition_btn_like_change_icon);
        mLikeChange.setOnLongClickListener(this);
        mLikeChange.setOnClickListener(this);
        periscopeLayout = (PeriscopeLayout) mFramelayouCompetetionContainer.findViewById(R.id.chat_room_vs_zan_periscope);
    }

    /**
     * @param targetView 目标view
     * @param x1         动画开始X
     * @param y1         动画开始Y
     * @param x2         动画结束X
     * @param y2         动画结束Y
     */
    private void translateAnimation(View targetView, float x1, float x2, float y1, float y2) {
        Log.w("TAG", "translateAnimation()");
        // Arguments map as (fromX, toX, fromY, toY), matching the x1, x2, y1, y2 parameter order
        // rather than the javadoc order. Fill-after keeps each view drawn at its end offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(x1, x2, y1, y2);
        translateAnimation.setDuration(200);

        translateAnimation.setInterpolator(mContext, android.R.anim.linear_interpolator);
        translateAnimation.setFillEnabled(true);//使其可以填充效果从而不回到原地
        translateAnimation.setFillAfter(true);//不回到起始位置
        targetView.startAnimation(translateAnimation);
        // The listener is attached just after startAnimation, which only schedules the animation
        // for later frames, so the end callback still fires.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isUpClicked && mFirstTimeChoosed) {
                    isUpClicked = false;
                    mLikeChange.setVisibility(View.VISIBLE);
                    mLeftIcon.setVisibility(View.GONE);
                    // Picking up makes the up URI the liked image and the left URI the unliked
                    // one; the left branch below does the reverse.
                    changeLikeTeam(mUpUri, mLeftUri);
                }
                if (isLeftClicked && mFirstTimeChoosed) {
                    isLeftClicked = false;
                    mLikeChange.setVisibility(View.VISIBLE);
                    mLeftIcon.setVisibility(View.GONE);
                    changeLikeTeam(mLeftUri, mUpUri);
                }
                // Trace: a long-press sets the long-click flag and clears
                // mAftermFirstTimeUnExpanded before the up view's expand ends, so no swap happens
                // yet. A later tap on the up view sets mAftermFirstTimeUnExpanded true, so when
                // the collapse ends the current liked and unliked images are exchanged.
                if (mAftermFirstTimeUnExpanded && mFirstTimeChoosed) {
                    mLikeChange.setVisibility(View.VISIBLE);
                    if (isLikeBtnLongClick) {
                        Log.e("zandebug", "longClicked onAnimationEnd");
                        changeLikeTeam(mCurrentUnLikedDrawable, mCurrentLikedDrawable);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the arrow with the same 200 ms linear, fill-after settings. Its end callback changes
     * no state.
     */
    private void translateAnimationforArror(ImageView targetView, float x1, float x2, float y1, float y2) {
        Log.w("TAG", "translateAnimation()");
        TranslateAnimation translateAnimation = new TranslateAnimation(x1, x2, y1, y2);
        translateAnimation.setDuration(200);

        translateAnimation.setInterpolator(mContext, android.R.anim.linear_interpolator);
        translateAnimation.setFillEnabled(true);//使其可以填充效果从而不回到原地
        translateAnimation.setFillAfter(true);//不回到起始位置
        targetView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAftermFirstTimeUnExpanded && mFirstTimeChoosed) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void moveView() {
        Log.w(TAG, " moveView()");
        // Each call adds another 101dp to the existing margins instead of setting them, so
        // repeated calls keep moving the views.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mImageViewLeftTeam.getLayoutParams();
        contentLayoutParams.rightMargin += dp2Px(mContext, 101);
        mImageViewLeftTeam.setLayoutParams(contentLayoutParams);
        FrameLayout.LayoutParams contentLayoutParams1 = (FrameLayout.LayoutParams) mImageViewUpTeam.getLayoutParams();
        contentLayoutParams1.bottomMargin += dp2Px(mContext, 101);
        mImageViewUpTeam.setLayoutParams(contentLayoutParams1);
    }

    /**
     * @功能描述:展开点击选择队伍的container
     */
    private void expandTeamView() {
        Log.w(TAG, "xpandTeamView()");
        showBg();
        mImageViewLeftTeam.setClickable(true);
        mImageViewUpTeam.setClickable(true);
        // The up view slides from 101dp below its resting place up to it, and the left view slides
        // from 101dp to the right.
        translateAnimation(mImageViewUpTeam, 0, 0, dp2Px(mContext, 101), 0);
        translateAnimation(mImageViewLeftTeam, dp2Px(mContext, 101), 0, 0, 0);
    }

    /**
     * @功能描述:缩回
     */
    private void contractTeamView() {
        Log.w(TAG, "xcloseTeamView()");
        hideBg();
        mImageViewLeftTeam.setClickable(false);
        mImageViewUpTeam.setClickable(false);
        // The reverse offsets collapse both views. Fill-after keeps them pushed out of place until
        // the next expand.
        translateAnimation(mImageViewUpTeam, 0, 0, 0, dp2Px(mContext, 101));
        translateAnimation(mImageViewLeftTeam, 0, dp2Px(mContext, 101), 0, 0);
    }

    private void expandToChooseTeam() {
        Log.w("TAG", "expandToChooseTeam()");
        showBg();
        mImageViewUpTeam.setClickable(true);
        translateAnimation(mImageViewUpTeam, 0, 0, dp2Px(mContext, 101), 0);
        // The arrow moves by 43dp instead of 101dp, on the same timing as the up view.
        translateAnimationforArror(mImageViewArrow, 0, 0, dp2Px(mContext, 43), 0);
    }

    private void constarctChooseTeam() {
        Log.w("TAG", "constarctChooseTeam()");
        hideBg();
        mImageViewUpTeam.setClickable(false);
        translateAnimation(mImageViewUpTeam, 0, 0, 0, dp2Px(mContext, 101));
        translateAnimationforArror(mImageViewArrow, 0, 0, 0, dp2Px(mContext, 43));
    }

    public abstract void hideBg();

    public abstract void showBg();

    /**
     * 播放点击动画时回调
     */
    public abstract void onZanClicked();

    /**
     * 切换队伍时回调
     */
    public abstract void onLikeSelected();

    /**
     * @功能描述: dp转px
     */
    private int dp2Px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 101dp gives 277.75 + 0.5 = 278.25, which
        // truncates to 278.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Hides the original like button, shows the liked image on the change icon, and stores the
     * unliked image on the up icon while hiding it. A long-press makes the up icon visible again
     * and shows the other choice. Ends by calling onLikeSelected.
     */
    private void changeLikeTeam(Uri likeUri, Uri unlikeUri) {
        mCurrentLikedDrawable = likeUri;
        mCurrentUnLikedDrawable = unlikeUri;
        mImageViewLike.setVisibility(View.GONE);
        mLikeChangeIcon.setImageURI(mCurrentLikedDrawable);
        mUpIcon.setImageURI(mCurrentUnLikedDrawable);
        mUpIcon.setVisibility(View.GONE);
        onLikeSelected();

    }


    /**
     * 恢复上次点赞的状态
     *
     * @param currentLikedDrawable
     * @param currentUnLikedDrawable
     */
    public void hasLastClicked(Uri currentLikedDrawable, Uri currentUnLikedDrawable) {
        // Restores a saved choice without animation and marks the first pick as done, so the like
        // button's expand/collapse path is skipped afterwards. onLikeSelected is not called.
        mCurrentLikedDrawable = currentLikedDrawable;
        mCurrentUnLikedDrawable = currentUnLikedDrawable;
        mLikeChange.setVisibility(View.VISIBLE);
        mImageViewLike.setVisibility(View.GONE);
        mFirstTimeChoosed = true;
        mLikeChangeIcon.setImageURI(mCurrentLikedDrawable);
        mUpIcon.setImageURI(mCurrentUnLikedDrawable);
    }


    @Override
    public void onClick(View v) {
        Log.w(TAG, "onClick");

        switch (v.getId()) {
            case R.id.competition_frameLayout:
                contractTeamView();
                Log.w("TAG", "competition_frameLayout");
                break;
            case R.id.compettition_btn_left_team:
                Log.w(TAG, "compettition_btn_left_team");
                // Only the first pick collapses both options. The left view is then hidden and
                // made unclickable, so it cannot be picked again.
                if (!mFirstTimeChoosed) {
                    contractTeamView();
                }
                mFirstTimeChoosed = true;
                isLeftClicked = true;
                mImageViewLeftTeam.setVisibility(View.GONE);
                mImageViewLeftTeam.setClickable(false);
                break;
            case R.id.compettition_btn_up_team:
                Log.w(TAG, "compettition_btn_up_team");

                // On the first pick, collapse both options and drop the left view. On later picks,
                // the up view is the alternative offered after a long-press: collapse it with the
                // arrow and show the current liked image until the animation-end swap.
                if (!mFirstTimeChoosed) {
                    isUpClicked = true;
                    contractTeamView();
                    mImageViewLeftTeam.setVisibility(View.GONE);
                    mImageViewLeftTeam.setClickable(false);
                } else {
                    constarctChooseTeam();
                    mImageViewUpTeam.setClickable(false);
                    mAftermFirstTimeUnExpanded = true;
                    mLikeChangeIcon.setImageURI(mCurrentLikedDrawable);
                    mImageViewLeftTeam.setVisibility(View.GONE);
                    mImageViewLeftTeam.setClickable(false);

                }
                mFirstTimeChoosed = true;
                break;
            case R.id.compettition_btn_like:
                // After a pick, this button is hidden by changeLikeTeam, and taps here do nothing
                // except log.
                if (!mFirstTimeChoosed) {
                    mImageViewLeftTeam.setClickable(true);
                    mImageViewUpTeam.setClickable(true);
                    if (!mFirstTimeUnChoosedExpanded) {
                        expandTeamView();
                        mFirstTimeUnChoosedExpanded = true;
                    } else {
                        contractTeamView();
                        mFirstTimeUnChoosedExpanded = false;
                    }
                }
                Log.w(TAG,"compettition_btn_like:"+mImageViewLike.getX()+"   "+mImageViewLike.getY());

                break;
            case R.id.compettition_like_change_content:
                isLikeBtnLongClick = false;
                // A tap while the long-press slot is open closes it without swapping, because the
                // long-click flag was just cleared. Otherwise the tap launches a heart.
                if (!mAftermFirstTimeUnExpanded) {
                    constarctChooseTeam();
                    mAftermFirstTimeUnExpanded = true;

                } else {
                    showPopAnimation();

                }
                break;

        }

    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.compettition_like_change_content) {
            if (mFirstTimeChoosed) {
                mImageViewUpTeam.setClickable(true);
                isLikeBtnLongClick = true;
                mUpIcon.setVisibility(View.VISIBLE);
                expandToChooseTeam();
                mAftermFirstTimeUnExpanded = false;
            }
        }
        // Always returns true, consuming the event so onClick does not also fire after a
        // long-press, including for other view ids.
        return true;
    }

    /**
     * @功能描述: 获取点赞的次数
     */
    public int getZanNumber() {
        return zanNumber;
    }

    /**
     * @功能描述:设置点赞的次数
     */
    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }




    private void showPopAnimation() {

        onZanClicked();
        // onZanClicked runs before the increment, so inside that callback getZanNumber still
        // returns the previous count.
        zanNumber++;
        drawables.add(mCurrentLikedDrawable);
        // Heart images are sized from the change icon's current height and width, which are 0
        // until that view has been laid out.
        periscopeLayout.init(drawables, mLikeChangeIcon.getHeight(), mLikeChangeIcon.getWidth(), mContext.getResources().getDimensionPixelSize(R.dimen.periscope_margin));
        periscopeLayout.addHeart();
    }

    public void otherUserHasShowPop(int number, Uri uri) {
        ArrayList<Uri> uris = new ArrayList<>();

        // For number = 3, the list grows to 1, 2 and then 3 copies of uri, and each step re-inits
        // the layout and adds one heart. A number of zero or less adds nothing.
        for (int i = 0; i < number; i++) {
            uris.add(uri);
            periscopeLayout.init(uris, mLikeChangeIcon.getHeight(), mLikeChangeIcon.getWidth(), mContext.getResources().getDimensionPixelSize(R.dimen.periscope_margin));
            periscopeLayout.addHeart();
        }
    }

    private void quitAnimationView() {
        // Hides the host container returned by inflate, along with anything else it contains.
        mFramelayouCompetetionContainer.setVisibility(View.GONE);
    }

    public Uri getmCurrentLikedDrawable() {
        return mCurrentLikedDrawable;
    }

    /**
     * Only changes the URI added by the next heart tap and used in a later swap. The icons on
     * screen keep their current images.
     */
    public void setmCurrentLikedDrawable(Uri mCurrentLikedDrawable) {
        this.mCurrentLikedDrawable = mCurrentLikedDrawable;
    }
}
