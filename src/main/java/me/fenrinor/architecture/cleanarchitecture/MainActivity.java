/*
 * Sets up a screen of buttons that each fire one action: a repository query run on the IO
 * scheduler and observed on the main thread, a payment through the pay SDK, or a jump to another
 * activity. Query results and payment callbacks are written to the log box through addLog, which
 * puts the newest entry on top. The charge button builds its trade info from the logged-in user
 * and the callback field, and stops before paying when that builder returns null. Static helpers
 * copy text to the clipboard and read it back.
 */
package me.fenrinor.architecture.cleanarchitecture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatro.pay.PayHelper;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.model.LePayTradeInfo;

import java.util.List;
import java.util.UUID;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.view.activities.GamesPagerActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.MyAccountActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.MyRecordsActivity;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.MatchStateTextView;
import me.fenrinor.architecture.data.exception.ErrorMessageFactory;
import me.fenrinor.architecture.data.exception.custom.BaseErrorDispose;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.MetaDataUtil;
import me.fenrinor.architecture.data.repository.CommonRepository;
import me.fenrinor.architecture.domain.OrderEntry;
import me.fenrinor.architecture.domain.TransactionEntry;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends Activity {
    /**
     * Created in onCreate before any listener is attached, so every click handler below can use it
     * without a null check.
     */
    CommonRepository commonRepository = null;
    TextView tv_click1  = null;
    TextView tv_click2 = null ;
    TextView  tv_click3 = null ;
    TextView tv_click4 = null;
    TextView tv_click5 = null;
     EditText et_callback = null ;
   EditText et_logs = null;
    EditText input_custom_host = null;
    Button copy_logs = null;
    Button commit_charge = null;
    Button myjc = null;
    Button games_pager = null;
    MatchStateTextView textsd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups, because they return null until a
        // content view exists and the listener setup below would then throw.
        setContentView(R.layout.activity_main);
        commonRepository = new CommonRepository();

         tv_click1 =(TextView) findViewById(R.id.tv_click1);
        tv_click2 = (TextView)findViewById(R.id.tv_click2);
        tv_click3 = (TextView)findViewById(R.id.tv_click3);
        tv_click4 = (TextView)findViewById(R.id.tv_click4);
        tv_click5 = (TextView)findViewById(R.id.tv_click5);
        et_logs = (EditText) findViewById(R.id.et_logs);
        et_callback = (EditText) findViewById(R.id.input_callback);
        input_custom_host = (EditText) findViewById(R.id.input_custom_host);

        copy_logs = (Button) findViewById(R.id.copy_logs);
        commit_charge = (Button) findViewById(R.id.commit_charge);

        myjc = (Button) findViewById(R.id.myjc);
        games_pager = (Button) findViewById(R.id.games_pager);

        textsd = (MatchStateTextView) findViewById(R.id.textsd);
        textsd. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ziuo","sssssssssssss");
            }
        });
        tv_click1. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance query runs on the IO scheduler while callbacks are delivered on the
                // main thread, which is why onNext can show a toast and touch views directly.
                commonRepository.getUserBalance().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                                D.d("onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                D.e(e.getMessage());
                                // Errors are logged and then handed to the factory with a fresh
                                // BaseErrorDispose; once onError runs, no further onNext follows
                                // for this subscription.
                                ErrorMessageFactory.disposeErrorMessage(e, new BaseErrorDispose());
                            }

                            @Override
                            public void onNext(String s) {
                                Toast.makeText(MainActivity.this,s,Toast.LENGTH_LONG).show();
                                // The balance string is shown twice, as a long toast and as a
                                // bracketed log line.
                                addLog("log:[" + s+"]");
                            }

                        });
            }
        });
        tv_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are fixed, so each click repeats the same query and appends the
                // same kind of log line.
                commonRepository.listUserOrders("1999-01-29", "2015-12-01", 0, 20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<OrderEntry>>() {
                            @Override
                            public void onCompleted() {
                                D.d("onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                D.e(e.getMessage());
                                ErrorMessageFactory.disposeErrorMessage(e, new BaseErrorDispose());
                            }

                            @Override
                            public void onNext(List<OrderEntry> s) {
                                // The whole list is rendered through its toString inside brackets,
                                // so an empty result logs as "log:[[]]".
                                addLog("log:[" + s.toString()+"]");
                            }

                        });
            }
        });
        tv_click3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DefaultObserver supplies the other callbacks, so only onNext is overridden; it
                // logs just the list size, for example 0 for an empty page.
                commonRepository.listUserTransactions(1, 0, 20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<List<TransactionEntry>>() {

                            @Override
                            public void onNext(List<TransactionEntry> transactionEntries) {
                                addLog("transactionEntries.size is " + transactionEntries.size());
                            }
                        });
            }
        });
        tv_click4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_click5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(MyAccountActivity.getCallingIntent(MainActivity.this));
            }
        });
        commit_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read from the application twice, for the id and the token.
                // buildOrderInfo returns null when the callback field is empty, and in that case
                // the pay call is skipped.
                LePayTradeInfo info = buildOrderInfo(LesApplication.getInstance().getUser().getId(),LesApplication.getInstance().getUser().getSsoToken());

                if (info != null) {
                    PayHelper.pay(MainActivity.this, info, new LePay.ILePayCallback() {

                        @Override
                        public void payResult(ELePayState state, final String message) {
                            // 显示支付返回的信息
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.this, " | " + message, Toast.LENGTH_SHORT).show();
                                    addLog("\u652f\u4ed8\u56de\u8c03\u7684\u4fe1\u606f\uff1a\u3010" + message+"\u3011");
                                }
                            });

                        }
                    });
                }
            }
        });

        copy_logs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the whole log text, which copy trims, then opens the records screen right
                // after the toast.
                MainActivity.copy(et_logs.getText().toString(),MainActivity.this);
                Toast.makeText(MainActivity.this, "\u5df2\u5c06\u65e5\u5fd7\u590d\u5236\u5230\u526a\u8d34\u677f", Toast.LENGTH_SHORT).show();
                startActivity(MyRecordsActivity.getCallingIntent(MainActivity.this));
            }
        });
        myjc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyAccountActivity.getCallingIntent(MainActivity.this));
            }
        });

        games_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GamesPagerActivity.getCallingIntent(MainActivity.this));
            }
        });

    }

        /**
         * Can be called from any thread because the update is posted to the UI thread. Each call
         * prepends, so addLog("a") then addLog("b") on an empty box leaves "b\na\n".
         */
        public void addLog(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (et_logs != null) {
                    // Setting the movement method lets the text scroll inside the box as the log
                    // grows.
                    et_logs.setMovementMethod(ScrollingMovementMethod.getInstance());
                    et_logs.setText(info + "\n" + et_logs.getText());
                }
            }
        });
    }

    public String getCallback() {
        String url = "";
        if (et_callback != null) {
            url = et_callback.getText().toString().trim();
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://" + url;
            }
        }
        return url;
    }

    /**
     * Normalises like getCallback, but an empty field falls back to a fixed default host instead
     * of the empty string. Only a missing view yields the empty string.
     */
    public String getCustomHost() {
        String host = "";
        if (input_custom_host != null) {
            host = input_custom_host.getText().toString().trim();
            if (TextUtils.isEmpty(host)) {
                host = "http://10.154.156.100:3000";
            } else {
                if (!host.startsWith("http")) {
                    host = "http://" + host;
                }
            }
        }
        return host;
    }


    /**
     * Shows a toast and returns null when the callback is empty; otherwise it fills the trade info
     * with the user id, the normalised callback, a fresh trade number, and fixed product, price,
     * expiry and currency values. getCallback runs twice, so the field is read again for the
     * stored URL.
     */
    final LePayTradeInfo buildOrderInfo(String id ,String sso_token) {

        LePayTradeInfo info = new LePayTradeInfo();
//                    用户账号id
        info.setUser_id(id);
        if (TextUtils.isEmpty(getCallback())) {
            Toast.makeText(this, "\u56de\u8c03\u5730\u5740\u5185\u5bb9\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
            return null;
        }
        info.setNotify_url(getCallback());


//            商户的外部订单号
        info.setOut_trade_no(getRandom());
//            购买的产品id
        info.setProduct_id("8888");
//            购买的产品名称
        info.setProduct_name("LeTV");
//            购买的产品描述
        info.setProduct_desc("TV60");
//            购买价格
        info.setPrice("0.01");
//            购买过期时间
        info.setPay_expire("21600");
//            币种
        info.setCurrency("RMB");
        info.setProduct_urls("http://f.hiphotos.baidu.com/image/pic/item/91ef76c6a7efce1b687b6bc2ad51f3deb48f6562.jpg");
        return info;
    }
   /**
    * Joins the app id read from metadata with the first 24 characters of a random UUID. A UUID
    * string without its dashes is 32 hex digits long, so substring(0, 24) always fits, and each
    * click yields a new number.
    */
   private String  getRandom(){
       return MetaDataUtil.getLePayMetaData("jc_lepay_appid",MainActivity.this)+UUID.randomUUID().toString().replaceAll("-","").substring(0,24);
   }
    /**
     * 添加到复制板
     *
     * @param text
     */
    public static void copy(String text, Context context) {
        if (null == context) {
            D.d("Context is null");
        }
        // The cast targets the plain-text clipboard interface, and the text is trimmed before it
        // is stored.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text.trim());
    }

    /**
     * 从剪贴板中获取内容
     *
     * @param context
     * @return
     */
    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the current clip trimmed, the same form in which copy stores it.
        return cm.getText().toString().trim();
    }

}
