/*
 * Shows a home-page ad described by an AdEntity.Item passed as the "item" extra. The background
 * image opens the item's h5 page in a WebViewActivity when tapped. A video ad with a vid also gets
 * an embedded portrait player with no controls, plus close and mute buttons. isMute and
 * streamVolume are shared by onCreate, onKeyDown, triggerMute and updateMuteUI, and they drive
 * both the system music volume and the mute icon. The lifecycle callbacks pass resume, pause, stop
 * and destroy on to the player when one was created, and an exposure event is sent once onCreate
 * gets past its intent checks.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.HashMap;

public class HomePageAdActivity extends Activity
{

    private static final String TAG = HomePageAdActivity.class.getSimpleName() + "devuser";
    private PlayerViewController mPlayerViewController;
    private AudioManager mAudioManager;
    /**
     * Last music-stream volume read in onCreate or on a volume key; triggerMute writes it back
     * when unmuting, and muting does not refresh it.
     */
    private int streamVolume;
    /**
     * Only assigned in the video branch, so it stays null for image ads and updateMuteUI has to
     * check it.
     */
    private ImageView ad_player_mute;
    private boolean isMute;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ad);

        Intent intent = getIntent();
        // With no intent or no item the activity stays open on the bare layout: no listeners, no
        // player, no exposure event, and mAudioManager stays null.
        if (intent == null)
        {
            return;
        }
        // The extra must be an AdEntity.Item, or the cast throws ClassCastException.
        final AdEntity.Item item = (AdEntity.Item) intent.getSerializableExtra("item");
        if (item == null)
        {
            return;
        }

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        SimpleDraweeView view = (SimpleDraweeView) findViewById(R.id.main_ad_bg);
        if (!TextUtils.isEmpty(item.imageUrl))
        {
            view.setImageURI(Uri.parse(item.imageUrl));
        }
        // Shared by the background image and the title, and it does nothing when h5 is empty, so
        // an ad without a link stays on screen when tapped.
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!TextUtils.isEmpty(item.h5))
                {
                    // The web page gets the ad title and h5 link under the extras "title" and
                    // "URL"; finish() afterwards removes this ad from the back stack.
                    startActivity(new Intent().setClass(HomePageAdActivity.this, WebViewActivity.class).putExtra("title", item.title).putExtra("URL", item.h5));
                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("pageid", "pageHome");
                    map.put("adSource", item.partnerType);
                    ORAnalyticUtil.SubmitEvent("adClick", map);
                    finish();
                }
            }
        };
        view.setOnClickListener(clickListener);

        // The player, close, mute and title views are only wired up here, when the type equals
        // AD_TYPE_VIDEO and a vid is present; other ads show only the image.
        if (AdEntity.AD_TYPE_VIDEO.equals(item.adResourceType) && !TextUtils.isEmpty(item.vid))
        {
            ViewGroup playerContainer = (ViewGroup) findViewById(R.id.ad_player_container);
            playerContainer.setVisibility(View.VISIBLE);

            RelativeLayout playerLayout = (RelativeLayout) playerContainer.findViewById(R.id.ad_player_layout);
            // Returning true claims every touch that reaches the layout itself, so it is not
            // passed on to the clickable views beneath it.
            playerLayout.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });

            // player
            VideoPlayerSetting setting = new VideoPlayerSetting(this);
            setting.setEnableRotateAutomatically(false);
            setting.setScreenOrientation(VideoPlayerSetting.ScreenOrientation.PORTRAIT);
            setting.setFixedSizeContainer(true);
            setting.setNoControl(true);
            mPlayerViewController = new PlayerViewController(playerLayout, this, setting);

            // Plays the ad's vid as a VOD stream for the current user id from UserCenter.
            PlayRequest playRequest = new PlayRequest(item.vid, item.title, new UserCenter(this).getId(), VideoStreamItem.VideoStreamItemType.VOD);
            mPlayerViewController.startToPlay(playRequest);

            // close btn
            View close_btn = findViewById(R.id.ad_close_btn);
            close_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LogUtil.d(TAG, "close_btn " + item.vid);
                    // finish() only schedules the close, so the analytics event below is still
                    // submitted.
                    finish();
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("pageid", "adidasClose");
                    ORAnalyticUtil.SubmitEvent("windowClick", map);
                }
            });

            // mute btn
            ad_player_mute = (ImageView) findViewById(R.id.ad_player_mute);
            ad_player_mute.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    triggerMute();
                    LogUtil.d(TAG, "ad_player_mute " + item.vid);
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("pageid", "adidasVoice");
                    ORAnalyticUtil.SubmitEvent("windowClick", map);
                }
            });
            // init volume
            if (mAudioManager != null)
            {
                // The starting mute state comes from the system music volume, so volume 0 shows
                // the muted icon.
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                isMute = streamVolume <= 0;
                updateMuteUI();
            }

            mPlayerViewController.setOnPlayStateChangedListener(new PlayerViewController.OnPlayStateChangedListener()
            {
                @Override
                public void onVideoPlayComplete(String videoId)
                {
                    // Only completion of this ad's own vid, compared ignoring case, brings up the
                    // replay view.
                    if (item.vid.equalsIgnoreCase(videoId))
                    {
                        mPlayerViewController.showReplay();
                    }
                }
            });


            TextView title = (TextView) findViewById(R.id.ad_homepage_title);
            // The title is shown only when both a title and an h5 link exist, and tapping it acts
            // like tapping the image.
            if (!TextUtils.isEmpty(item.title) && !TextUtils.isEmpty(item.h5))
            {
                title.setText(item.title);
                title.setVisibility(View.VISIBLE);
                title.setOnClickListener(clickListener);
            }
        }
        HashMap<String, String> map = new HashMap<>(2);
        map.put("pageid", "pageHome");
        map.put("adSource", item.partnerType);
        ORAnalyticUtil.SubmitEvent("adExposure", map);
    }

    /**
     * Keeps the mute icon in step with the hardware volume keys and still returns super, so the
     * keys go on to their normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // mAudioManager is null only after the early returns in onCreate; returning false here
        // skips super.onKeyDown.
        if (mAudioManager == null)
        {
            return false;
        }
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The check is against 1 rather than 0, so a press of volume down at volume 1
                // already shows the muted icon.
                if (streamVolume <= 1)
                {
                    isMute = true;
                    updateMuteUI();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Any volume-up press clears the mute state and re-reads the volume.
                isMute = false;
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                updateMuteUI();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateMuteUI()
    {
        LogUtil.d(TAG, "updateMuteUI " + isMute);
        // the mute button only exists for video ads
        if (ad_player_mute == null)
        {
            return;
        }
        ad_player_mute.setImageResource(isMute ? R.drawable.ad_sound_mute : R.drawable.ad_sound_open);
    }

    /**
     * Flips isMute and writes the music volume: 0 to mute, otherwise the saved streamVolume, or 1
     * when that was 0 (the ++ also stores 1). Example: opened at volume 0, so isMute is true; one
     * tap gives isMute false, streamVolume 1 and volume 1. Flag 0 asks for no system volume UI.
     */
    private void triggerMute()
    {
        // 当前声音打开 则关闭
        isMute = !isMute;
        if (mAudioManager != null)
        {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (isMute ? 0 : (streamVolume > 0 ? streamVolume : ++streamVolume)), 0);
            updateMuteUI();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The player exists only for video ads, so image ads and early-returned launches skip all
        // player calls.
        if (mPlayerViewController != null)
        {
            mPlayerViewController.resume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mPlayerViewController != null)
        {
            mPlayerViewController.pause();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (mPlayerViewController != null)
        {
            mPlayerViewController.stop();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mPlayerViewController != null)
        {
            mPlayerViewController.destroy();
        }
    }


}
