/*
 * Hosts the overseas top-up screen. It reads the order and payment settings from the launching
 * Intent, titles the action bar, and fills frame_container with either the payment fragment or a
 * network-error fragment. The public methods callSDKSucc and callFail end the screen with a result
 * for the caller: 16 with the paid price on success, or 17 on failure. Backing out returns 20 when
 * the loop flag is set. Page visits and the back action are recorded with LePayAgnesManger.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.fragment.AbroadNetErrorFragment;
import com.letv.lepaysdk.fragment.AbroadPayFragment;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;
import com.letv.tracker2.enums.EventType;

/**
 * 海外支付的充值页面
 */
public class AbroadPayActivity extends BaseActivity
{

    private static final int MESSAGE_LOOP = 199;

    public void refresh()
    {
        initView();
    }

    public static final String  TAG_DATA      = "TAG_DATA";
    public static final String  TAG_CONFIG    = "TAG_CONFIG";
    public static final String  TAG_CHANNEL   = "TAG_CHANNEL";
    public static final String  TAG_POSTURL   = "TAG_POSTURL";
    public static final String  TAG_LOOP      = "TAG_LOOP";
    public static final String  TAG_LANG      = "TAG_LANG";

    public static final String  PARAME_SECCODE = "PARAME_SECCODE";
    public static final String  PARAME_EMAIL = "PARAME_EMAIL";
    


    /**
     * Loop intervals are in milliseconds: 6 * 1000 = 6000 ms (6 s) and 60 * 1000 = 60000 ms (60
     * s). LOOP_TIME starts at the short one.
     */
    private static final Long   LOOP_SHORT    = 6 * 1000l;
    private static final Long   LOOP_LONG     = 60 * 1000l;

    

    private LePayActionBar      mActionBar;

    private String              title; //标题名称
    private String              data;//订单信息
    private String		secCode; //充值短号
    private String		paypalEmail;
    /**
     * This config and the contextKey below hide the same-named fields in BaseActivity. Here config
     * comes only from the TAG_CONFIG extra, not from the lepay_config extra the base class reads,
     * and it stays null when TAG_CONFIG is absent.
     */
    private LePayConfig         config;
    private Channel             channel;
    private String              postUrl;


    private boolean             isLoop;
    private Long                LOOP_TIME     = LOOP_SHORT;
    private int                 mLoopCount    = 100;
    private boolean             isStop        = false;


    private String		contextKey;
    private boolean             isCalled=false;
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// super.onCreate must run first so BaseActivity reads its context key and sets up its
    	// managers. setContentView comes before initView so findViewById can locate the action
    	// bar. checkData runs before initView because the title, config, channel and postUrl it
    	// loads are used there.
    	super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_abroad_pay_activity"));
        checkData();

        initView();
        setListeners();
    }

    /**
     * @fn checkData
     * @desc 接收并检查数据
     */
    private void checkData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("titleTAG")) {
                title = intent.getStringExtra("titleTAG");
            }
            if (intent.hasExtra(PARAME_SECCODE)) {
            	secCode = intent.getStringExtra(PARAME_SECCODE);
            }
            if (intent.hasExtra(PARAME_EMAIL)) {
            	paypalEmail = intent.getStringExtra(PARAME_EMAIL);
            }
            if (intent.hasExtra(TAG_DATA)) {
                data = intent.getStringExtra(TAG_DATA);
                // The orderInfo field inside the TAG_DATA JSON is read as a string and then parsed
                // into an OrderInfo.
                orderInfo=OrderInfo.fromJson(JsonUtils.getData(data, String.class, "orderInfo"));
            }
            if (intent.hasExtra(TAG_CONFIG)) {
            	config = (LePayConfig) intent.getSerializableExtra(TAG_CONFIG);
            }
            if (intent.hasExtra(TAG_CHANNEL)) {
                channel = (Channel) intent.getSerializableExtra(TAG_CHANNEL);
            }
            if (intent.hasExtra(TAG_POSTURL)) {
                postUrl = intent.getStringExtra(TAG_POSTURL);
            }

            if (intent.hasExtra(TAG_LOOP)) {
                isLoop = intent.getBooleanExtra(TAG_LOOP, false);
            }
            if (intent.hasExtra("lepay_context")) {
            	contextKey = intent.getStringExtra("lepay_context");
            }         
        }
    }

    /**
     * @fn initView
     * @desc 初始化当前视图
     */
    private void initView() {
        mActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this, "lepay_actionbar"));
        mActionBar.setRightButtonVisable(View.GONE);

        // A non-empty lepaymentCenterTitle from config takes precedence. Otherwise the titleTAG
        // extra is used, which may be null.
        if (config != null && !TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            mActionBar.setTitle(config.lepaymentCenterTitle);
        } else {
            mActionBar.setTitle(title);
        }

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Without a network the error page is shown; its retry calls refresh, which runs initView
        // again and replaces it with the pay fragment once connected.
        if (isNetworkOk()) {
        	transaction.replace(ResourceUtil.getIdResource(this, "frame_container"), AbroadPayFragment.getInstance(channel, postUrl));
            
        } else {
            transaction.replace(ResourceUtil.getIdResource(this, "frame_container"), AbroadNetErrorFragment.getInstance(null));
        }
        transaction.commit();
    }

    /**
     * @fn setListeners
     * @desc 添加监听器
     */
    private void setListeners() {
        mActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // 结果需在 finish 之前设置才能回传
        if (isLoop) {
            // Result code 20 is set only when isLoop is true. Otherwise backing out sets no result
            // here.
            this.setResult(20);
        }
        super.onBackPressed();
    }

    /**
     * @fn isNetworkOk
     * @desc 检查网络
     * @return boolean
     */
    public boolean isNetworkOk() {

        // Any exception while querying the connectivity service is logged and treated as no
        // network, so the method returns false.
        boolean flag = false;
        try {
        	ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public void callSDKSucc(String amount) {
        // isCalled makes success a one-time event, and a second call is ignored. Result 16 with
        // the price extra is therefore set, and finish called, only once.
        if (!isCalled) {
            isCalled=true;
            showDialog(false);             
            Intent intent = new Intent();
            intent.putExtra("price", amount);
            setResult(16, intent);            
            finish();      
        }
    }

    public void showDialog(boolean isShow) {
        // Does nothing once isFinishing is true, for example after finish has been called.
        if (!isFinishing()) {
            if (isShow) {
                MProgressDialog.showProgressDialog(this);
            } else {
                MProgressDialog.dismissProgressDialog();
            }
        }

    }

    /**
     * Unlike callSDKSucc, this has no once-only guard. Each call dismisses the dialog, sets result
     * 17 and calls finish.
     */
    public void callFail() {
            showDialog(false);        
            setResult(17);
            finish();
    }
    
    @Override
    protected void onDestroy() {     
    	super.onDestroy();
    	// Records a click event with version 2.0, code 6 and the escaped label when the screen is
    	// destroyed.
    	LePayAgnesManger.getInstance().addClick_version("2.0", "6", "\u8fd4\u56de", null);
    }
    
    /**
     * 统计记录用户浏览页面的访问量
     */
    @Override
    protected void onResume()
    {
        // acStart is sent on every resume and acEnd on every pause, so each visible period of the
        // page is bracketed by a matching pair.
        LePayAgnesManger.getInstance().addAc("2.0", EventType.acStart);
        super.onResume();
    }
    @Override
    protected void onPause()
    {
        LePayAgnesManger.getInstance().addAc("2.0", EventType.acEnd);
        super.onPause();
    }
}
