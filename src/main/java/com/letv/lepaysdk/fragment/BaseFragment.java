/*
 * Base for payment fragments: it inflates the subclass's layout and, once the activity exists,
 * loads the trade context from the arguments before handing off to subclass hooks. onCreateView
 * keeps the inflated view for getView and findViewById. onActivityCreated resolves the
 * lepay_context key to a TradeInfo and skin map through TradeManager, wires the per-key managers,
 * and reads the config and Paymodes. Only then does it call initView and reInitSkin. setResult
 * packs a state and message into an Intent and closes the hosting activity.
 */
package com.letv.lepaysdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.ETypeCY;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.CacheMap;
import com.letv.lepaysdk.utils.LOG;

public abstract class BaseFragment extends Fragment {
    public static final String ConfigTAG = "ConfigTAG";
    /**
     * Starts empty; onActivityCreated replaces it, when arguments exist, with the trade's skins or
     * the shared TradeInfo.skinMaps.
     */
    protected CacheMap skinMaps = new CacheMap();
    /**
     * Default config, used unless the arguments carry lepay_config.
     */
    protected LePayConfig config = new LePayConfig();
    protected LayoutInflater mLayoutInflater;
    protected Context context;
    protected TradeInfo mTradeInfo;
    protected Paymodes paymodes;
    protected NetworkManager mNetworkManager;
    protected LePayHelper lePayHelper;
    protected ETypeCY mETypeCY;
    public static final String PaymodesTAG = "PaymodesTAG";
    public static final String TradeinfoTAG = "TradeinfoTAG";
    public static final String langTag = "LangTag";
    protected String contextKey;
    protected TradeManager mTradeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        LOG.logD("onCreate");
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LOG.logD("onCreateView");
        view = inflater.inflate(getLayoutResourceId(), container, false);
        return view;
    }

    /**
     * Returns the view saved in onCreateView, so it is null until that method has run.
     */
    public View getView() {
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("lepay_context")) {
                contextKey = extras.getString("lepay_context");
                // A key with no stored TradeInfo still gets the shared skin map and still
                // initialises the managers.
                mTradeInfo = TradeManager.getInstance().getTradeInfo(
                        contextKey);
                if (mTradeInfo != null) {
                    skinMaps = mTradeInfo.getSkinMaps();
                } else {
                    skinMaps = TradeInfo.skinMaps;
                }
                initManager();
            } else {
                skinMaps = TradeInfo.skinMaps;
            }
            if (extras.containsKey("lepay_config")) {
                config = (LePayConfig) extras.getSerializable("lepay_config");
            }
            if (extras.containsKey(PaymodesTAG)) {
                paymodes = (Paymodes) extras.getSerializable(PaymodesTAG);
            }
        }
        // Runs after every argument above is read, so subclass initView and reInitSkin can use
        // mTradeInfo, config, paymodes and skinMaps.
        initView();
        reInitSkin();
    }

    /**
     * 这是一个抽象方法
     *
     * @return 返回这个布局的id
     */
    public abstract int getLayoutResourceId();

    /**
     * 供子类调用
     */
    public void initView() {
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    public void reInitSkin() {

    }

    /**
     * Searches the view from onCreateView; calling this before that view exists throws a
     * NullPointerException.
     */
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Called after contextKey is read, since every manager lookup here is keyed by it.
     */
    void initManager() {
        LePayManager lePayManager = LePayManager.getInstance();
        lePayManager.initManager(getActivity(), contextKey);
        mNetworkManager = lePayManager.getmNetworkManager(contextKey);
        mTradeManager = lePayManager.getmTradeManager(contextKey);
        lePayHelper = new LePayHelper(getActivity(), contextKey);
    }

    /**
     * The Intent carries the state under ePayStatus and the message under content; finishing the
     * activity right after ends the payment screen.
     */
    protected void setResult(int code, ELePayState state, String content) {
        Intent intent = new Intent();
        intent.putExtra("ePayStatus", state);
        intent.putExtra("content", content);
        getActivity().setResult(code, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.logD("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
