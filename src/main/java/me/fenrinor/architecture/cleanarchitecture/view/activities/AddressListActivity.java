/*
 * Shows the user's saved addresses in one of two modes. In normal mode, tapping a row can hand
 * that address back to the caller, and the bottom bar opens the add screen. In manage mode, one
 * row is marked and the bottom bar deletes it. AddressPresent loads data on resume and pushes it
 * into setListToWidget, which rebuilds the selection, the count and the adapter. The flag field
 * holds the mode and is read by every click handler, and addresses handed back leave through RxBus
 * posts before finish().
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.presenter.AddressPresent;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.RxBus;
import me.fenrinor.architecture.cleanarchitecture.view.IAddressListView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.AdressListAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.AddressListEmptyView;
import me.fenrinor.architecture.domain.AddressListEntity;

public class AddressListActivity extends BaseActivity implements IAddressListView, INeedLogin {
    List<AddressListEntity> mAddressList;
    AddressPresent present;
    FootLoadingListView lv_address_list;
    RelativeLayout rl_address_list;
    ImageView iv_add;
    TextView tv_add;
    AdressListAdapter adapter;
    /**
     * Address passed in by the caller as the current selection; in manage mode it is overwritten
     * by the row the user marks and becomes the delete target.
     */
    AddressListEntity mAddressEntity;
    UICommonNavigationBar navigationBar;
    /**
     * Read from KEY_INTENT with default true; only when the caller passes false does tapping a row
     * in normal mode post that address and close.
     */
    boolean fromOrderList = true;
    /**
     * Copy of the caller's selected address found in the latest list; reset to null on each
     * refresh, so an address no longer in the list is not posted on back.
     */
    AddressListEntity mReturnAddressEntity;
    /**
     * Size of the last loaded list, compared with the limit of 15 before opening the add screen.
     */
    int addressCount;
    public static final String KEY_INTENT = "key_intent";
    public static final String KEY_INTENT_ENTITY = "key_intent_entity";
    AddressListEmptyView emptyView;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_list);
        present = new AddressPresent();
        // The presenter must be wired here, before onResume can call present.resume().
        present.setmAddressListView(this, this, this);
        fromOrderList = getIntent().getBooleanExtra(KEY_INTENT, true);
        // May be null when the caller passes no entity; setListToWidget then skips matching.
        mAddressEntity = (AddressListEntity) getIntent().getSerializableExtra(KEY_INTENT_ENTITY);
        initViews();
        setListeners();


    }

    @Override
    protected void initViews() {
        navigationBar = (UICommonNavigationBar) findViewById(R.id.address_list_nav);
        lv_address_list = (FootLoadingListView) findViewById(R.id.lv_address_list);
        rl_address_list= (RelativeLayout) findViewById(R.id.rl_address_list);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_add = (TextView) findViewById(R.id.tv_add);
        setListEmptyView();
    }

    private void setListEmptyView() {
        emptyView = new AddressListEmptyView(this);
        lv_address_list.setBackgroundResource(R.color.jc_white);
        lv_address_list.getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected void setListeners() {
        navigationBar.getCommon_navigationbar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back posts the selected address only if it was found in the last loaded list;
                // otherwise it just closes.
                if (!CheckUtil.isEmpty(mReturnAddressEntity)) {
                    RxBus.getInstance();
                    RxBus.post(mReturnAddressEntity);
                }
                finish();
            }
        });
        navigationBar.getCommon_navigationBar_right_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are picked from the mode before flipping, so flag true here means
                // entering manage mode. setBtDelStatus runs after the background line and sets it
                // again, so the bar starts greyed and unclickable until a row is marked.
                navigationBar.setRightText(flag ? "取消" : "管理");
                rl_address_list.setBackgroundResource(flag ? R.color.jc_color_e0e0e0 : R.color.color_ffbc0c);
                setBtDelStatus(!flag);
                iv_add.setVisibility(flag ? View.GONE : View.VISIBLE);
                tv_add.setText(flag ? "确认删除" : "添加地址");
                tv_add.setTextColor(getResources().getColor(flag ? R.color.color_999999 : R.color.jc_white));
                // Flipped only after the bar is updated, so the loop below writes the new mode to
                // every row: false when entering manage mode, true when leaving it.
                flag = !flag;

                if (!CheckUtil.isEmpty(mAddressList)) {
                    for (AddressListEntity mAddressList2 : mAddressList) {
                        mAddressList2.setStatusChoose(flag);
                        mAddressList2.setDelOrEdit(flag);
                        mAddressList2.setDel(flag);
                    }
                    adapter.setDatas(mAddressList);
                }

            }
        });
        rl_address_list.setOnClickListener(this);
        lv_address_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions are offset by one for the list header
                if (!flag) {
                    // Manage mode marks one row at a time: all del flags are cleared, then the
                    // tapped row is marked and kept as the delete target (position 3 gives index
                    // 2), and the bar is enabled.
                    if (!CheckUtil.isEmpty(mAddressList)) {
                        for (AddressListEntity mAddressList2 : mAddressList) {
                            mAddressList2.setDel(false);
                        }
                        if ((position - 1) < mAddressList.size()) {
                            mAddressList.get(position - 1).setDel(true);
                            mAddressEntity = mAddressList.get(position - 1);
                        }
                        adapter.setDatas(mAddressList);
                    }
                    setBtDelStatus(true);
                } else {
                    // Normal mode: the tapped address is posted and the screen closes only for
                    // callers that passed KEY_INTENT false.
                    if (!fromOrderList && !CheckUtil.isEmpty(mAddressList) && (position - 1) < mAddressList.size() && !CheckUtil.isEmpty(mAddressList.get(position - 1))) {
                        RxBus.getInstance();
                        RxBus.post(mAddressList.get(position - 1));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * true makes the bar clickable, yellow with white text; false makes it grey with grey text and
     * ignores taps.
     */
    public void setBtDelStatus(boolean status) {
        rl_address_list.setClickable(status);
        tv_add.setTextColor(getResources().getColor(status ? R.color.jc_white : R.color.color_999999));
        rl_address_list.setBackgroundResource(status ? R.color.color_ffbc0c : R.color.jc_color_e0e0e0);
    }

    @Override
    protected void handleListener(View view) {
        if (view.getId() == R.id.rl_address_list) {
            if (flag) {
                // With 15 addresses loaded the toast shows instead of the add screen; 14 still
                // opens it.
                if (addressCount >= 15) {
                    Toast.makeText(getContext(), "每个用户最多保存15个地址", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(AddressListActivity.this, AddUpdateAddressActivity.class);
                    // key_intent_flag true opens the form for adding; the adapter callback sends
                    // false plus the entity for editing.
                    intent.putExtra("key_intent_flag", true);
                    intent.putExtra("key_num_flag", addressCount);
                    startActivity(intent);
                }
            } else {
                // Delete runs only when the list is not empty and a marked entry with an id
                // exists.
                if (mAddressList.size() >= 1 && !CheckUtil.isEmpty(mAddressEntity) && !CheckUtil.isEmpty(mAddressEntity.getAddress_id())) {
                    // For an entry whose primary value is not 1 the second argument is 0.
                    // Otherwise it is the id of the entry at index 1, or 0 when that entry is the
                    // only one.
                    if (mAddressEntity.getPrimary() != 1) {
                        present.delAddress(mAddressEntity.getAddress_id(), 0L);
                    } else {
                        present.delAddress(mAddressEntity.getAddress_id(), mAddressList.size() > 1 ? mAddressList.get(1).getAddress_id().longValue() : 0L);
                    }
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded only when a user with a non-empty id and token is present; otherwise
        // the current rows stay as they are.
        if (!(LesApplication.getInstance().getUser() == null) && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()) && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken())) {
            present.resume();
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
        // The empty placeholder is hidden while a load runs and shown again by setListToWidget if
        // the result is empty.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    // true: normal mode (add / pick address); false: manage mode (delete address)
    boolean flag = true;
    @Override
    public void setListToWidget(List<AddressListEntity> mAddressListEntities) {
        if (CheckUtil.isEmpty(mAddressListEntities)) {
            emptyView.setVisibility(View.VISIBLE);
            lv_address_list.setBackgroundColor(getResources().getColor(R.color.jc_white));
        } else {
            lv_address_list.setBackgroundResource(R.drawable.bmp_background_repeating);
        }

        // addressCount follows every refresh, so deletes and adds change whether the limit
        // applies.
        addressCount = mAddressListEntities.size();
        mReturnAddressEntity = null;
        // Matches the caller's address by address_id, marks that entry chosen and keeps it for
        // back navigation, stopping at the first match.
        if (!CheckUtil.isEmpty(mAddressEntity)) {
            for (int i = 0; i < mAddressListEntities.size(); i++) {
                if (mAddressEntity.getAddress_id().equals(mAddressListEntities.get(i).getAddress_id())) {
                    mAddressListEntities.get(i).setChoose(true);
                    mReturnAddressEntity = mAddressListEntities.get(i);
                    break;
                }

            }
        }
        this.mAddressList = mAddressListEntities;
        // In manage mode refreshed rows get delOrEdit false to keep the manage display. If the
        // list comes back empty, the bar and flag return to normal mode without touching rows.
        if (!flag) {
            for (AddressListEntity mAddressList2 : mAddressListEntities) {
                mAddressList2.setDelOrEdit(false);
            }


            if (mAddressListEntities.size() == 0) {
                navigationBar.setRightText("管理");
                rl_address_list.setBackgroundResource(R.color.color_ffbc0c);
                rl_address_list.setClickable(true);
                flag = true;
                iv_add.setVisibility(View.VISIBLE);
                tv_add.setText("添加地址");
                tv_add.setTextColor(getResources().getColor(R.color.jc_white));
            }
        }

        // The adapter is built once with the first list; later refreshes reuse it through
        // setDatas.
        if (adapter == null) {
            adapter = new AdressListAdapter(this, mAddressListEntities, R.layout.adapter_address_list, new AdressListAdapter.Listener() {
                @Override
                public void delEditCallBack(AddressListEntity mAddressListBean) {
                    // Edit taps open the edit form only in normal mode and are ignored in manage
                    // mode.
                    if (flag) {
                        Intent intent = new Intent(AddressListActivity.this, AddUpdateAddressActivity.class);
                        intent.putExtra("key_intent_flag", false);
                        intent.putExtra("key_intent", mAddressListBean);
                        startActivity(intent);
                    }
                }
            });
            lv_address_list.setAdapter(adapter);
        } else {
            adapter.setDatas(mAddressListEntities);
        }

    }

}
