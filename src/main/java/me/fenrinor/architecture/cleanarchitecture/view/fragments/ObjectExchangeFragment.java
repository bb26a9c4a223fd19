/*
 * Lists exchangeable products, lets the user pick one available item, and opens an order-detail
 * screen for it when the balance in PhoneFeeExchangeActivity.currency covers its price. Loading is
 * driven by visibility: each time the fragment becomes visible it registers itself with a
 * PhoneFeeExchangePresenter and requests products for the "exchange_type" argument. Results then
 * arrive through refreshListData. Selection state lives in the ProductItem choose flags, mProduct
 * and the confirm button's clickable state. Tapping an item sets them, every visibility change
 * clears the flags, and hiding disables the button.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.PhoneFeeExchangePresenter;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.view.IPhoneFeeExchangeView;
import me.fenrinor.architecture.cleanarchitecture.view.activities.OrderDetailActivity;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.ObjectAdapter;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.ExchangeResultEntity;
import me.fenrinor.architecture.domain.ProductItem;

public class ObjectExchangeFragment extends BaseFragment implements View.OnClickListener, IPhoneFeeExchangeView {
    View viewRoot = null;
    Button bt_object;

    View empty_view_exchange;
    RelativeLayout rl_object_root;
    ListView object_listview;
    ObjectAdapter mObjectAdapter;
    List<ProductItem> mList;
    ProductItem mProduct;
    PhoneFeeExchangePresenter phoneFeeExchangePresenter;
    /**
     * Read from the "exchange_type" argument on each visibility change; only values above 0
     * request products.
     */
    int exchangeId ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is inflated only once, and later calls return the same view, so its list,
        // adapter and button carry over when the view is recreated.
        if (viewRoot == null)
            viewRoot = inflater.inflate(R.layout.fragment_object, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setOnClickListener();

    }

    private void setOnClickListener() {
        object_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An item is selectable only if it is within mList, has status 1 and has stock
                // above its sold count. Example: stock 10 with saled_num 10 fails, while stock 10
                // with saled_num 7 passes.
                if (!CheckUtil.isEmpty(mList) && position < mList.size() && mList.get(position).getStatus()==1
                        &&mList.get(position).getStock()>mList.get(position).getSaled_num()) {
                    // All flags are cleared first so exactly one item is marked chosen.
                    for (ProductItem p : mList) {
                        p.setChoose(false);
                    }
                    mList.get(position).setChoose(true);
                    mProduct = mList.get(position);
                    // In this class, choosing an item is the only way the button becomes clickable
                    // again after setBtDefault.
                    setBtAvaliable();
                    if (!CheckUtil.isEmpty(mObjectAdapter))
                        mObjectAdapter.setDatas(mList);
                }
            }
        });
        bt_object.setOnClickListener(this);
    }

    private void initView(View view) {
        rl_object_root = (RelativeLayout) view.findViewById(R.id.rl_object_root);
        object_listview = (ListView) view.findViewById(R.id.object_listview);
        bt_object = (Button) view.findViewById(R.id.bt_object);
        empty_view_exchange = view.findViewById(R.id.empty_view_exchange);
        setBtDefault();
    }

    private void setBtDefault() {
        // Guarded because setUserVisibleHint can call this before the view exists and bt_object is
        // assigned.
        if (!CheckUtil.isEmpty(bt_object)) {
            bt_object.setClickable(false);
            bt_object.setBackgroundColor(getmContext().getResources().getColor(R.color.jc_color_e0e0e0));
        }
    }
    private void setBtAvaliable() {
        bt_object.setClickable(true);
        bt_object.setBackgroundColor(getmContext().getResources().getColor(R.color.color_ffbc0c));
    }

    @Override
    public void applyExchange(int exchangeId, String username) {
    }

    @Override
    public void showMyGameCurrency(String jcugMyGameCurrency) {

    }

    @Override
    public void showExchangeResult(ExchangeResultEntity o, String message) {

    }

    @Override
    public void pullGameCurrency() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_object:
                //判断所选商品是否为空
                if (!CheckUtil.isEmpty(mProduct)&&!CheckUtil.isEmpty(mProduct.getId())
                       &&!CheckUtil.isEmpty(mProduct.getPrice())){
                    // The balance string is parsed as a float on each click. Example: "12.5" with
                    // price 10 proceeds, while price 20 shows the insufficient-balance toast.
                    if (Float.parseFloat(PhoneFeeExchangeActivity.currency) >=mProduct.getPrice()) {
                        Map<String, String> value = new HashMap<>();
                        value.put("exchange", String.valueOf(mProduct.getId()));
                        // The chosen product id is reported under "exchange" before the detail
                        // screen opens.
                        CommonUtils.reportClickData("confirmExchangeButton", value);
                        Intent intent = new Intent(getmContext(), OrderDetailActivity.class);
                        // The whole chosen ProductItem goes to OrderDetailActivity under
                        // "key_intent_entity".
                        intent.putExtra("key_intent_entity", mProduct);
                        getmContext().startActivity(intent);
                    }else {
                        Toast.makeText(getmContext(),"抱歉，您的乐贝余额不足！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public void refreshListData(List<ProductItem> list) {
        // A non-empty list replaces the rows and shows the button and the tiled background; a null
        // or empty list clears the adapter, shows the empty view, hides the button and sets a
        // white background.
        if (!CheckUtil.isEmpty(list)){
            empty_view_exchange.setVisibility(View.GONE);
            initObjectAdapter(list);
            mList = list;
            bt_object.setVisibility(View.VISIBLE);
            rl_object_root.setBackground(getmContext().getResources().getDrawable(R.drawable.bmp_background_repeating));
        }else {
            initObjectAdapter(null);
            empty_view_exchange.setVisibility(View.VISIBLE);
            bt_object.setVisibility(View.GONE);
            rl_object_root.setBackgroundColor(getmContext().getResources().getColor(R.color.jc_white));
        }
    }

    private void initObjectAdapter(List<ProductItem> list) {
        // The adapter is built and attached once; every call, including the first, then passes the
        // list through setDatas.
        if (mObjectAdapter == null) {
            mObjectAdapter = new ObjectAdapter(getmContext(),list,R.layout.adapter_object);
            object_listview.setAdapter(mObjectAdapter);
        }
        mObjectAdapter.setDatas(list);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        D.d("fragment-object:" + isVisibleToUser + "-type-》"+exchangeId);
        // The presenter is made once but re-registered on each show, and products are requested
        // every time the tab becomes visible.
        if (isVisibleToUser) {
            if (phoneFeeExchangePresenter == null) {
                phoneFeeExchangePresenter = new PhoneFeeExchangePresenter();
            }
            phoneFeeExchangePresenter.setObjectExchangeFragment(this);
            exchangeId = getArguments().getInt("exchange_type");
            // A missing or zero exchange_type makes no request.
            if (exchangeId > 0) {
                phoneFeeExchangePresenter.listProductsItem( exchangeId,null);
            }
        }
        if (!isVisibleToUser) {
            // Hiding resets the button, so after returning a new selection is needed to enable it.
            setBtDefault();
        }
        // Choice flags are cleared on both showing and hiding, and the adapter is redrawn so no
        // item looks selected.
        if (!CheckUtil.isEmpty(mList)){
            for (ProductItem p : mList){
                p.setChoose(false);
            }
            if (!CheckUtil.isEmpty(mObjectAdapter))
                mObjectAdapter.setDatas(mList);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
