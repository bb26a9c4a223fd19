/*
 * Hosts an SDK match-guessing fragment for one match, built from intent extras, and serves as that
 * fragment's click and login callback. The fragment is added once in onCreate, or reused after
 * recreation. Each onResume marks it visible and hands it the current user id, or an empty string
 * when nobody is logged in. Click ids from the fragment are mapped to the login layout or to the
 * account, records, exchange and games screens.
 */
package com.ralreren.glivesports.race.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.zy.sdk.fragment.ZyMatchGuessFragment;
import com.zy.sdk.interfaces.IBaseClickListener;

import me.fenrinor.architecture.cleanarchitecture.view.activities.AlipayCreditActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.GamesPagerActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.MyAccountActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.MyRecordsActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;

public class RaceGuessActivity extends BaseActivity implements IBaseClickListener {

    /**
     * Read from the intent in handleArguments; cooperId only seeds the fragment, which later
     * receives the user id through finishLogin.
     */
    private String cooperId, matchId, betSport;
    private ZyMatchGuessFragment zyMatchGuessFragment;
    private FragmentTransaction fragmentTransaction;
    private long gameFType; // 哪一类游戏
    private String cid;
    private int handicapType;
    private ImageView mBackImg;
    private UserCenter uc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_guess);
        handleArguments();
        initView();
        addListener();
    }

    /**
     * Without an intent every field keeps its Java default, so handicapType is 0 rather than the
     * 2000 used when only that extra is absent.
     */
    private void handleArguments() {
        if (getIntent() == null) {
            return;
        }
        cooperId = getIntent().getStringExtra("cooperId");
        matchId = getIntent().getStringExtra("matchId");
        betSport = getIntent().getStringExtra("betSport");
        handicapType = getIntent().getIntExtra("handicapType", 2000);
        gameFType = getIntent().getLongExtra("gameFType", 0);
        cid = getIntent().getStringExtra("cid");
    }

    private void initView() {
        mBackImg = (ImageView) findViewById(R.id.race_guess_head_back);
        // A fragment already in the container, restored after recreation, is reused, which also
        // avoids adding a second copy.
        zyMatchGuessFragment = (ZyMatchGuessFragment) getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        if (zyMatchGuessFragment != null) {
            return;
        }
        zyMatchGuessFragment = ZyMatchGuessFragment.newInstance(cooperId, matchId, betSport, handicapType);
        LogUtil.d("RaceGuessActivity", "handicapType " + handicapType + " cooperId " + cooperId + " matchId " + matchId + " " + betSport);
        // Kept not visible until onResume sets the hint to true.
        zyMatchGuessFragment.setUserVisibleHint(false);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_fragment, zyMatchGuessFragment);
        // Lets the commit go through even if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void addListener() {
        mBackImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (zyMatchGuessFragment != null) {
            zyMatchGuessFragment.setBaseClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // zyMatchGuessFragment is non-null here because initView always either finds it or creates
        // it.
        zyMatchGuessFragment.setUserVisibleHint(true);
        checkLoginStatus();
    }

    private void checkLoginStatus() {
        // Re-read on every resume, so a login state that changed while this activity was paused
        // reaches the fragment.
        uc = new UserCenter(this);
        if (uc.isLogin()) {
            finishLogin(uc.getId());
        } else {
            finishLogin("");
        }
    }

    private void finishLogin(String cooperId) {
        if (zyMatchGuessFragment != null) {
            zyMatchGuessFragment.setCooperId(cooperId);
        }

    }

    @Override
    public void onGameViewClick(int id) {
        // Ids not listed here do nothing.
        switch (id) {
            case 4097:
                LoginService.addLetvLoginLayout(RaceGuessActivity.this);
                break;
            case 4098:
                startActivity(AlipayCreditActivity.getCallingIntent(this));
                break;
            case 4099:
                // Stays empty when neither the game type nor the category id matches, and
                // MyRecordsActivity then receives an empty flag.
                String catFlag = "";
                // 按游戏类型或分类id确定记录分类
                if (gameFType == 100015000) {
                    catFlag = "ZQZD";
                } else if ("44001".equals(cid)) {
                    catFlag = "LQZD";
                }
                startActivity(MyRecordsActivity.getCallingIntent(this, catFlag));
                break;
            case 4100:
                startActivity(PhoneFeeExchangeActivity.getCallingIntent(this));
                break;
            case 8193:
                startActivity(MyAccountActivity.getCallingIntent(this));
                break;
            case 39321:
                startActivity(GamesPagerActivity.getCallingIntent(this));
                break;
        }
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(new UserCenter(this).getId());
    }

}
