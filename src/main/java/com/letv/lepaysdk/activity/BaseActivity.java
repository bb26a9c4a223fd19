/*
 * Base activity that, on creation, takes the lepay_context key from the launching Intent. It uses
 * that key to fetch per-context network and trade managers from the LePayManager singleton, and
 * also creates a LePayHelper and loads a payment config. These are held in protected fields, which
 * subclasses can use after calling super.onCreate.
 */
package com.letv.lepaysdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.LOG;

public class BaseActivity extends FragmentActivity {
	protected NetworkManager mNetworkManager;
    protected TradeManager mTradeManager;
    protected LePayConfig config;
    protected LePayHelper lePayHelper;
    protected TradeInfo mTradeInfo;
    protected String contextKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// contextKey must be read before initManager, which uses it as the key for every manager
		// lookup and for the helper.
		contextKey = intent.getStringExtra("lepay_context");
		initManager();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void initManager(){
		LePayManager lePayManager = LePayManager.getInstance();
		// LePayManager is initialised for this key before its getters are asked for that key's
		// managers.
		lePayManager.initManager(this,contextKey);
		mNetworkManager = lePayManager.getmNetworkManager(contextKey);
		mTradeManager = lePayManager.getmTradeManager(contextKey);
		lePayHelper=new LePayHelper(this,contextKey);
		config=(LePayConfig) getIntent().getSerializableExtra("lepay_config");
		// Without a lepay_config extra, a default LePayConfig is used, so config is never null
		// after onCreate.
		if(config==null)
			config=new LePayConfig();
	}
	
	/**
     * 响应系统配置变化
     */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LOG.logD("onConfigurationChanged");
    }
	
	private BroadcastReceiver systemLocalChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LOG.logE("action: " + action);
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                //从后台切换语言过来后，直接关闭当前界面
                finish();
            }
        }

    };

    /**
     * Registers the receiver that finishes the activity on a locale change, and it stays
     * registered until unregisterSystemLocalChanged runs. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so the two calls must be
     * paired.
     */
    private void registerSystemLocalChanged() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(systemLocalChangedReceiver, filter);
    }

    private void unregisterSystemLocalChanged() {
        if (systemLocalChangedReceiver != null) {
            unregisterReceiver(systemLocalChangedReceiver);
        }
    }

}
