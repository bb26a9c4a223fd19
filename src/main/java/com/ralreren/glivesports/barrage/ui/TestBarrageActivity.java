/*
 * Test screen that plays a local video in landscape with a barrage fragment overlaid. After the
 * fragment is attached, its callback fetches the live control, sizes the barrage view, registers
 * this activity as the live callback and shows content. Buttons open the input view, close the
 * barrage, or reopen it. The activity supplies the video position in seconds through
 * onGetCurrentVideoPlayTime.
 */
package com.ralreren.glivesports.barrage.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.callback.LiveBarrageCallback;
import com.ralreren.glivesports.barrage.callback.LiveBarrageSentCallback;
import com.ralreren.glivesports.barrage.manager.BarrageControl;

public class TestBarrageActivity extends FragmentActivity implements LiveBarrageCallback {
    BarrageControl.LiveBarrageControl playLiveBarrageControl;
    private LiveBarrageSentCallback mLiveBarrageSentCallback;
    MediaController mediaController;
    BarrageControl barrageFragment;
    VideoView videoView;
    @Override
    protected void onResume() {
        // Landscape is enforced on every resume, and the check avoids requesting it again when it
        // is already set.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the default display's height in pixels for the current orientation.
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.test_barrage);

      mediaController =new MediaController(this);
      mLiveBarrageSentCallback = new LiveBarrageSentCallback() {
          @Override
          public void onLiveBarrageSent(BarrageBean bean) {

          }
      };
      // The sent callback is empty, so sent messages get no handling through it.
      barrageFragment = BarrageFragment.newInstance(2, true, mLiveBarrageSentCallback);

      // playLiveBarrageControl stays null until this Runnable runs after the fragment is attached.
      barrageFragment.attachBarrageFragment(getSupportFragmentManager(), R.id.content2, new Runnable() {
          @Override
          public void run() {
              playLiveBarrageControl = barrageFragment.getLiveBarrageControl();
              // The barrage view is 140 pixels shorter than the screen.
              barrageFragment.setBarrageViewHeight(getScreenHeight()-140);
              playLiveBarrageControl.setLiveCallBack(TestBarrageActivity.this);

              playLiveBarrageControl.showLiveBarrageContent();
          }
      });
      findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              barrageFragment.onShowBarrageInputView();
          }
      });
      findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              barrageFragment.closeBarrage();
          }
      });
      findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Reopening shows the content again and re-registers this activity as callback, then
              // hides button2 and shows the linear panel.
              barrageFragment.openBarrage(new Runnable() {
                  @Override
                  public void run() {
                      playLiveBarrageControl.showLiveBarrageContent();
                      playLiveBarrageControl.setLiveCallBack(TestBarrageActivity.this);
                  }
              });
              findViewById(R.id.button2).setVisibility(View.GONE);
              findViewById(R.id.linear).setVisibility(View.VISIBLE);
          }
      });
      videoView = (VideoView) findViewById(R.id.videoview);
      videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(final MediaPlayer player) {
              player.start();
          }
      });
      // Plays 1.flv from the external storage root, and playback starts once the player is
      // prepared.
      videoView.setVideoPath(Environment.getExternalStorageDirectory() + "/1.flv");
   }
    @Override
    public void onResumePlay() {

    }

    @Override
    public void onLiveBarrageSent(BarrageBean bean) {

    }

    @Override
    public String onGetCurrentPlayUrl() {
        // No play URL is supplied.
        return null;
    }

    @Override
    public float onGetCurrentVideoPlayTime() {
        // Converts milliseconds to seconds, so 12345 becomes 12.345.
        float p = (long)videoView.getCurrentPosition()/1000f;
        Log.v("", "onGetCurrentVideoPlayTime p: "+ p );
        return p;
    }
}
