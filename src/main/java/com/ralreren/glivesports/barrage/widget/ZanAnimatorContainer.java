/*
 * Overlay that plays like animations for barrage items. In festival mode, startZanAnimation plays
 * a random frame animation near the item; otherwise a heart floats up and fades from the tap
 * point. startZanAnimatorTip shows a random tip and defers its heart to the next pre-draw pass,
 * once the tip is laid out; mIsAnimatorTipRun stops later passes from starting it again. Each
 * animated view is added to this layout and removed when it ends, either by an animator listener
 * or a delayed Handler post.
 */
package com.ralreren.glivesports.barrage.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.barrage.ui.BarrageFragment;
import com.ralreren.glivesports.barrage.utils.BarrageUtil;
import com.ralreren.glivesports.barrage.utils.UIs;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 弹幕点赞动画布局
 */
public class ZanAnimatorContainer extends FrameLayout {

	private static final String TAG = BarrageFragment.TAG;
	private AnimatorSet mAnimatorSetTip;
	private TextView mBarrageZanTipTV;
	private Handler mHandler;
	private boolean mIsAnimatorTipRun = false;
	private AnimationDrawable mAnimationDrawable;
	private long mCurrentDanmukuTime = 0;

	public ZanAnimatorContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new Handler();
	}

	private ImageView createHearImageView() {
		ImageView zan = new ImageView(ClientApplication.instance);
		zan.setImageResource(R.drawable.barrage_heart);
		return zan;
	}

	private ImageView createSpecialImageView() {
		return new ImageView(ClientApplication.instance);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBarrageZanTipTV = (TextView) findViewById(R.id.barrage_zan_tip_tv);
	}

	/**
	 * Detaching the listener stops new tip animations. Cancelling a running set also fires its
	 * onAnimationEnd, which removes the heart and hides the tip.
	 */
	public void cancelZanAnimatorTip() {
		LogUtil.d(TAG, "cancelZanAnimatorTip >>> ");
		if (mBarrageZanTipTV != null) {
			mBarrageZanTipTV.setVisibility(View.GONE);
			try {
				mBarrageZanTipTV.getViewTreeObserver()
						.removeOnPreDrawListener(viewTreeObserver);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (mAnimatorSetTip != null && mAnimatorSetTip.isRunning()) {
			mAnimatorSetTip.cancel();
		}
	}

	private void startZanAnimatorTiping() {
		final ImageView zan = createHearImageView();
		zan.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// The heart starts at the tip's top edge and horizontal center. A repeat of 4 runs the
		// float five times, about 7.5 seconds at 1500 ms each, before the end listener fires.
		mAnimatorSetTip = startCommonZanAnimation(zan, mBarrageZanTipTV.getY(),
				mBarrageZanTipTV.getX() + mBarrageZanTipTV.getWidth() / 2, 4);
		mAnimatorSetTip.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The tip is hidden and its listener removed together with the last heart.
				if (zan != null) {
					zan.setVisibility(View.GONE);
					zan.setLayerType(View.LAYER_TYPE_NONE, null);
					removeView(zan);
					if (mBarrageZanTipTV != null) {
						mBarrageZanTipTV.setVisibility(View.GONE);
						try {
							mBarrageZanTipTV.getViewTreeObserver()
									.removeOnPreDrawListener(viewTreeObserver);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		mAnimatorSetTip.setDuration(1500);
		mAnimatorSetTip.start();
	}

	/**
	 * Needs the tip view found in onFinishInflate. Resetting the flag before adding the listener
	 * lets the next pre-draw start one heart animation; the listener stays attached until that
	 * animation ends or is cancelled.
	 */
	public void startZanAnimatorTip() {
		String tip = getZanTipStr();
		mBarrageZanTipTV.setVisibility(View.VISIBLE);
		mBarrageZanTipTV.setText(tip);
		mIsAnimatorTipRun = false;
		mBarrageZanTipTV.getViewTreeObserver().addOnPreDrawListener(
				viewTreeObserver);
	}

	/**
	 * Picks one '&'-separated piece at random: for 'A&B&C', a Math.random() of 0.5 gives index 1,
	 * so 'B'. An empty piece, as in the middle of 'A&&B', falls back to the whole unsplit string.
	 */
	private String getZanTipStr() {
		String tip = getContext().getString(R.string.zan_default_tip);
		String[] tips = getContext().getString(R.string.zan_default_tip).split(
				"&");
		if (tips != null && tips.length > 0) {
			int i = (int) (Math.random() * tips.length);
			if (tips.length > i && !TextUtils.isEmpty(tips[i])) {
				tip = tips[i];
			}
		}
		return tip;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startZanAnimation(BaseDanmaku danmaku, RectF rect,
			float clickX, float clickY) {
		LogUtil.d(TAG,
				"setSupportLocation isOpenFestivalModel : "
						+ BarrageUtil.isOpenFestivalModel() + " clickX : "
						+ clickX + " clickY : " + clickY + " top : " + rect.top
						+ " danmakuTime : " + danmaku.danmakuTime);
		// Festival mode anchors the effect to the item's top instead of the tap's Y; rect is used
		// only in the log.
		if (BarrageUtil.isOpenFestivalModel()) {
			startSpecialZanAnimation(danmaku, danmaku.getTop(), clickX);
		} else {
			final ImageView zan = createHearImageView();
			zan.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			AnimatorSet set = startCommonZanAnimation(zan, clickY, clickX, 0);
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (zan != null) {
						zan.setVisibility(View.GONE);
						zan.setLayerType(View.LAYER_TYPE_NONE, null);
						removeView(zan);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			set.setDuration(1500);
			set.start();
		}
	}

	ViewTreeObserver.OnPreDrawListener viewTreeObserver = new ViewTreeObserver.OnPreDrawListener() {

		@Override
		public boolean onPreDraw() {
			// Returning true lets the frame draw. The flag allows one animation per
			// startZanAnimatorTip call, even though pre-draw fires on every frame.
			if (!mIsAnimatorTipRun) {
				mIsAnimatorTipRun = true;
				startZanAnimatorTiping();
			}
			return true;
		}
	};

	private void startSpecialZanAnimation(BaseDanmaku danmaku, float top,
			float x) {
		// A repeat tap on the same item, matched by danmakuTime, is ignored while its animation
		// runs. A tap on another item starts a new one, and mAnimationDrawable then tracks only
		// the newest.
		if (mAnimationDrawable != null && mAnimationDrawable.isRunning()
				&& mCurrentDanmukuTime == danmaku.danmakuTime) {
			LogUtil.d(TAG, " 重复点击同一条弹幕!!!");
			return;
		}
		final ImageView specialZanImage = createSpecialImageView();
		addView(specialZanImage);
		specialZanImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		specialZanImage.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		specialZanImage.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		// The value is 0, 1 or 2: 0 picks firecrackers, 1 the red packet, and 2 keeps the
		// fireworks default.
		int playAnimationType = (int) (3 * Math.random());
		LogUtil.d(TAG, "startSpecialZanAnimation animationType :  "
				+ playAnimationType);
		int barrage_animation_id = R.drawable.barrage_fireworks_animation;
		switch (playAnimationType) {
		case 0:
			barrage_animation_id = R.drawable.barrage_firecracker_animation;
			break;
		case 1:
			barrage_animation_id = R.drawable.barrage_redpackage_animation;
			break;
		default:
			break;
		}
		specialZanImage.setVisibility(View.VISIBLE);
		specialZanImage.setImageResource(barrage_animation_id);
		specialZanImage.setTranslationY(top - UIs.dipToPx(6));
		specialZanImage.setTranslationX(x - UIs.dipToPx(40));
		// The cast requires each chosen resource to be an animation-list. The summed frame
		// durations set the delay for removing the view, once every frame has shown once.
		mAnimationDrawable = (AnimationDrawable) specialZanImage.getDrawable();
		int AnimationDuration = 0;
		for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); i++) {
			AnimationDuration += mAnimationDrawable.getDuration(i);
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (specialZanImage != null) {
					specialZanImage.setLayerType(View.LAYER_TYPE_NONE, null);
					removeView(specialZanImage);
				}
			}
		}, AnimationDuration);

		mCurrentDanmukuTime = danmaku.danmakuTime;
		mAnimationDrawable.start();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private AnimatorSet startCommonZanAnimation(View view, float clickY,
			float clickX, int repeat) {
		// Example: a tap at (300, 500) moves the 16 by 14.5 dp heart from x 300, y 460 to x 220, y
		// 380, while alpha falls from two-thirds of the view's alpha to 0.
		addView(view);
		view.getLayoutParams().height = UIs.dipToPx(14.5f);
		view.getLayoutParams().width = UIs.dipToPx(16);
		view.setTranslationY(clickY);
		view.setTranslationX(clickX);
		float startX = clickX;
		float endX;
		float startY = clickY - 40;
		float endY;
		if (clickX < startY) {
			endX = startX - 80;
			endY = startY - 80;
		} else {
			endX = startX - 80;
			endY = startY - 80;
		}
		LogUtil.d(TAG, "StartSupportAnimation>> startY " + startY
				+ " startX : " + startX + " endx : " + endX + " endY : " + endY);
		ObjectAnimator animatorX = ObjectAnimator
				.ofFloat(view, "x", startX, endX);
		ObjectAnimator animatorY = ObjectAnimator
				.ofFloat(view, "y", startY, endY);
		ObjectAnimator animatorA = ObjectAnimator.ofFloat(view, "alpha",
				view.getAlpha() / 3 * 2, 0.0f);
		// Zero plays once; a positive value restarts all three animators that many extra times, in
		// step.
		if (repeat != 0) {
			animatorA.setRepeatMode(ValueAnimator.RESTART);
			animatorA.setRepeatCount(repeat);
			animatorY.setRepeatMode(ValueAnimator.RESTART);
			animatorY.setRepeatCount(repeat);
			animatorX.setRepeatMode(ValueAnimator.RESTART);
			animatorX.setRepeatCount(repeat);
		}
		AnimatorSet set = new AnimatorSet();
		set.play(animatorY).with(animatorX).with(animatorA);
		return set;
	}
}
