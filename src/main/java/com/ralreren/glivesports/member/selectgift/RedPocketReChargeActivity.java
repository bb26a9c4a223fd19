/*
 * Plays a red-packet opening animation for a gift entity received in the Intent, then returns that
 * entity to the caller. Tapping open swaps the containers and starts a self-rescheduling Handler
 * loop that moves a progress counter from 0 to 100 with random delays, updating the SeekBar and
 * its floating percentage label at each step. At 100 the activity finishes, and finish attaches
 * the entity as the result whether the loop or the close button triggered it.
 */
package com.ralreren.glivesports.member.selectgift;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.Random;

public class RedPocketReChargeActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_DATA = "extra_data";

    private static final long total_time = 3000;
    /**
     * Percent shown by the bar, from 0 to 100; only the handler loop changes it.
     */
    private int currentProgress = 0;
    private SeekBar sb_red_pocket_progress;
    private TextView tv_red_pocket_progress;
    private View open_red_pocket_container;
    private View red_pocket_recharge_container;
    private TextView tv_red_pocket_price;
    private ObtainGiftEntity obtainGiftEntity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each message draws the current step, then either stops at 100 or schedules the
                // next step.
                case 0:
                    LogUtil.d("member_red", "position=" + currentProgress);
                    setRateTextViewPlace(sb_red_pocket_progress, currentProgress);
                    long delay = 50;
                    Random random = new Random();
                    // Chooses a delay ceiling by progress band; the comparisons are strict, so
                    // exactly 40, 80 and 95 keep the default of 50.
                    if (currentProgress > 40 && currentProgress < 80) {
                        delay = 90;
                    } else if (currentProgress > 80 && currentProgress < 95) {
                        delay = 120;
                    } else if (currentProgress > 95 && currentProgress <= 100) {
                        delay = 10;
                    }
                    // Draws a random delay from 1 up to the ceiling: at progress 60 the ceiling is
                    // 90, so the wait is 1 to 90 ms.
                    delay = random.nextInt((int) delay) + 1;
                    // At 100 the bar has just been drawn full, and no further message is sent.
                    if (currentProgress == 100) {
                        showRedProcketReChargeSucceDialog();
                    } else {
                        currentProgress++;
                        handlerMessage(delay);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void handlerMessage(long delay) {
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_red_pocket_open_activity);
        open_red_pocket_container = findViewById(R.id.open_red_pocket_container);
        findViewById(R.id.open_btn).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        red_pocket_recharge_container = findViewById(R.id.red_pocket_recharge_container);
        red_pocket_recharge_container.setVisibility(View.GONE);

        tv_red_pocket_price = (TextView) findViewById(R.id.tv_red_pocket_price);
        sb_red_pocket_progress = (SeekBar) findViewById(R.id.sb_red_pocket_progress);
        tv_red_pocket_progress = (TextView) findViewById(R.id.tv_red_pocket_progress);
        // Consumes every touch so the user cannot drag the bar; only the loop moves it.
        sb_red_pocket_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            obtainGiftEntity = intent.getParcelableExtra(EXTRA_DATA);
            // Shows the gift description as the price text.
            tv_red_pocket_price.setText(obtainGiftEntity.code_desc);
        }
        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberPhoneBillRedBag");
    }

    /**
     * Sets the bar, then moves the percentage label so its centre follows the thumb below the bar.
     */
    private void setRateTextViewPlace(SeekBar seekBar, int position) {
        seekBar.setProgress(position);
        int progress = seekBar.getProgress();
        // width of one percent of the track
        float width = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 100f;

        // Starts at the left edge of the track. A 420 px bar with 10 px of padding on each side
        // gives 4 px per percent, so at 25 percent the label centre sits 100 px past this point,
        // plus a 6 dp shift.
        float x = seekBar.getX() + seekBar.getPaddingLeft();
        // Places the label 26 dp below the bar's top edge.
        float y = seekBar.getY() + Utils.dip2px(getApplicationContext(), 26);
        tv_red_pocket_progress.setText(progress + RedPocketReChargeActivity.this.getString(R.string.rate));
        tv_red_pocket_progress.setX((x + width * progress) - tv_red_pocket_progress.getWidth() / 2 + Utils
                .dip2px(getApplicationContext(), 6));
        tv_red_pocket_progress.setY(y);
        tv_red_pocket_progress.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending steps so the loop cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void showRedProcketReChargeSucceDialog() {
        finish();
    }

    /**
     * Returns the entity with result code 0 on every exit path, whether by close or by the end of
     * the loop.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("obtainGiftEntity", obtainGiftEntity);
        setResult(0, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_btn) {
            open_red_pocket_container.setVisibility(View.GONE);
            red_pocket_recharge_container.setVisibility(View.VISIBLE);
            // Starts the progress loop after 30 ms.
            handlerMessage(30);
            ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberPhoneBillRedBag");
        } else if (v.getId() == R.id.close) {
            finish();
        }
    }
}
