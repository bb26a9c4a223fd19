/*
 * Turns button and state events from the player control view into calls on the shared
 * VideoPlayController and its optional click, controller and ad listeners, each of which is
 * null-checked before use. Back, lock, clarity and nav visibility events branch on orientation or
 * preview state. The listener keeps the last reported volume so that the ad mute state is updated
 * only when the volume actually changes.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.res.Configuration;
import android.widget.Toast;

import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.airjordanplayer.ui.player.utils.CustomToastUtil;
import com.ralreren.airjordanplayer.ui.player.view.PlayerControlView;
import com.ralreren.airjordanplayer.utils.AmLogger;

/*package*/
class ControllerActionListener implements PlayerControlView.IPlayerControllerListener {
    /**
     * Last volume seen by onVolumeChanged; it starts at -1 so the first reported volume, even 0,
     * counts as a change.
     */
    private int mLastVol = -1;
    final VideoPlayController controller;

    ControllerActionListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onShareClick() {
        AmLogger.d("on share click");
        // Sharing needs both a click listener and a current stream item, since the stream's type
        // and id are passed out; otherwise the click is ignored.
        if (controller.mPlayerButtonClickListener != null && controller.mStreamItem != null) {
            AmLogger.i("share stream %s", controller.mStreamItem.getName());
            controller.mPlayerButtonClickListener.onShareClick(controller.mStreamItem.getType(), controller.mStreamItem.getId(), controller.mViewShareContainer);
        }
    }

    @Override
    public void onDanmakuSwitchClick() {
        AmLogger.d("switch danmaku");
        controller.switchDanmakuState();
    }

    @Override
    public void onDanmakuEditClick() {
        AmLogger.d("edit danmaku");
        if (controller.mPlayerButtonClickListener != null) {
            controller.mPlayerButtonClickListener.onDanmakuEditClick();
        }
    }

    @Override
    public void changeOrientation() {
        controller.changeScreenOrientation();
    }

    @Override
    public void onBackClick() {
        AmLogger.d("on back click");
        // In landscape, back first releases the orientation lock through the controller listener
        // if it is locked, then toggles orientation instead of leaving. In portrait it stops
        // playback and then lets the host handle back.
        if (controller.getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (controller.mPlayerControllerListener != null && controller.mIsLocked)
                controller.mPlayerControllerListener.onLockClick();
            changeOrientation();
        } else {
            controller.stop();
            if (controller.mPlayerButtonClickListener != null) {
                controller.mPlayerButtonClickListener.onBackClick();
            }
        }
    }

    @Override
    public void onStartPlayClick() {
        controller.restartPlayByUser(false);
    }

    @Override
    public void onChangeClarity(int index) {
        AmLogger.d("click change clarity: %s", index);
        // Out-of-range indexes are ignored; for example, index 3 with a three-entry quality list
        // fails the bound check and no clarity change happens.
        if (index >= 0 && index < controller.mStreamQualityList.size()) {
            StreamQualityType type = controller.mStreamQualityList.get(index);
            controller.changeClarity(type);
        }
    }

    @Override
    public void onNavVisibleChanged(boolean visible) {
        AmLogger.d("on nav visible changed:  %s", visible);
        if (controller.mPlayerButtonClickListener != null) {
            controller.mPlayerButtonClickListener.onNavVisibilityChanged(visible, controller.getCurrentOrientation());
        }
        // Hiding the navigation shows the login or VIP prompt only while previewing; showing it
        // hides the bottom member tip whatever the preview state.
        if (!visible) {
            if (controller.mIsPreview && controller.mMemberAuthView != null) {
                controller.mMemberAuthView.showLoginOrVip();
            }
        } else {
            if (controller.mMemberAuthView != null) {
                controller.mMemberAuthView.hideBottomMemberTip();
            }
        }
    }

    @Override
    public void onLockClick() {
        controller.mIsLocked = !controller.mIsLocked;
        controller.lockOrientent(controller.mIsLocked);
        // The toast text reads mLockOrientation after lockOrientent has run, not mIsLocked
        // directly.
        CustomToastUtil.makeCustomToast(controller.mContext, controller.mLockOrientation ? R.string.orientation_locked : R.string.orientation_unlocked, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean isLocked() {
        return controller.mIsLocked;
    }

    @Override
    public void onUpdatePlayProgress(int position) {
        if (controller.mAdShowListener != null) controller.mAdShowListener.onVideoProgress(position);
        // Only positive positions are saved as the last play position, so a zero report does not
        // overwrite a stored position.
        if (position > 0) {
            controller.mVideoPlayer.setLastPlayPosition(position);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (mLastVol != volume) {
            mLastVol = volume;
            if (controller.mAdShowListener != null) {
                // The ad is muted when the volume is zero or below and unmuted otherwise.
                controller.mAdShowListener.setMute(volume <= 0);
            }
        }
    }
}
