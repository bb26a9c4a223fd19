/*
 * Shows a transaction list screen. On creation it links a presenter to this view, builds a
 * dropdown filter menu from a string array, finds its views and wires listeners. Each resume with
 * a logged-in user then rebuilds a one-page ViewPager and a tab strip. Picking a menu entry
 * dismisses the popup and passes the entry's position to the list fragment as its filter. popMenu,
 * listFragment and the navigation bar are fields shared by setContentLayout, setListeners and
 * resumeViews, so setMoreMenu must run before setListeners, and resumeViews must have run before a
 * menu click reaches listFragment.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.entry.TabItem;
import me.fenrinor.architecture.cleanarchitecture.presenter.MyTransactionsPresenter;
import me.fenrinor.architecture.cleanarchitecture.view.IMyTransactionsView;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.OrderTabFragmentAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.OrderListFragment;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.ColumnHorizontalScrollView;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.ItemInfo;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.popmenu.PopMenu;

/**
 * 交易明细主界面
 */
public class MyTransactionsActivity extends BaseActivity implements IMyTransactionsView, INeedLogin {


    /**
     * 获取当前界面的意图
     *
     * @param context
     * @return
     */
    public static Intent getCallingIntent(Context context) {
        // The intent carries no extras, and nothing in this activity reads any.
        Intent intent = new Intent(context, MyTransactionsActivity.class);
        return intent;
    }

    /**
     * The navigation bar's right-hand view opens the popup menu, and its background is reset when
     * the popup closes.
     */
    UICommonNavigationBar alipay_credit_commonbar;
    // Tab页面列表
    private ColumnHorizontalScrollView columnHorizontalScrollView;
    private RelativeLayout tabView;
    private LinearLayout contentView;
    private ImageView tabBottomLine;

    // 当前页面
    private ViewPager vp_container;
    /**
     * Assigned only in resumeViews. The menu click handler calls it, so it stays null until a
     * resume with a logged-in user has happened.
     */
    private OrderListFragment listFragment;

    /**
     * Created once by setMoreMenu. setListeners dereferences it right away, so it must exist
     * before that call.
     */
    PopMenu popMenu;

    /***
     * 设置更多菜单
     */
    public void setMoreMenu(Context context) {
        // Each entry's filter is its array index as a string. For example, the third item gets
        // "2", the same number the click handler later receives as position.
        List<ItemInfo> itemInfoList = new ArrayList<ItemInfo>();
        String[] moreitems = context.getResources().getStringArray(R.array.account_more_items);
        for (int i = 0; i < moreitems.length; i++) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setName(moreitems[i]);
            itemInfo.setFilter(String.valueOf(i));
            itemInfo.setChangeStyle(true);
            itemInfoList.add(itemInfo);
        }

        // An existing popup is kept, so a later call with different items does not change the
        // menu.
        if (popMenu == null) {
            popMenu = new PopMenu(this, itemInfoList);
        }
    }
    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_transactions);
        myTransactionsPresenter = new MyTransactionsPresenter();
        myTransactionsPresenter.setView(this);

        // This order matters: setListeners uses popMenu and alipay_credit_commonbar, which
        // setMoreMenu and initViews must fill first.
        setMoreMenu(this);
        initViews();
        setListeners();

    }

    MyTransactionsPresenter myTransactionsPresenter;

    @Override
    public void showLoading() {

    }

    @Override
    protected void initViews() {
        alipay_credit_commonbar = (UICommonNavigationBar) this.findViewById(R.id.alipay_credit_commonbar);
        columnHorizontalScrollView = (ColumnHorizontalScrollView) this.findViewById(R.id.fragment_order_tab_mColumnHorizontalScrollView);
        vp_container = (ViewPager) this.findViewById(R.id.vp_container);
        tabView = (RelativeLayout) this.findViewById(R.id.fragment_order_tab_tabview);
        contentView = (LinearLayout) this.findViewById(R.id.fragment_order_tab_contentview);
        tabBottomLine = (ImageView) this.findViewById(R.id.fragment_order_tab_bottom_line);
    }

    // 初始化list布局和数据
    private void resumeViews() {
        // The tab labels come from the order_tabs array, and each becomes a TabItem whose id is
        // its index.
        String[] tabList = getContext().getResources().getStringArray(R.array.order_tabs);

        List<Fragment> fragmentList = new ArrayList<Fragment>();

        // Only one fragment is created, however many tab labels there are. It starts with
        // list_filter 0, the same value as menu position 0.
        listFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("list_filter", 0);
        bundle.putString("fragment_id", "fenrinor_1");
        listFragment.setArguments(bundle);
        fragmentList.add(listFragment);

        OrderTabFragmentAdapter adapter = new OrderTabFragmentAdapter(getSupportFragmentManager(), fragmentList);
        // Keeps up to two pages on each side of the current one alive when the user swipes.
        vp_container.setOffscreenPageLimit(2);
        vp_container.setAdapter(adapter);

        List<TabItem> tabItemList = new ArrayList<TabItem>();
        // 初始化分类信息
        for (int i = 0; i < tabList.length; i++) {
            TabItem item = new TabItem();
            item.setId(i);
            item.setName(tabList[i]);
            tabItemList.add(item);
        }

        // The scroll view gets the tab containers, the bottom line image and the ViewPager so that
        // it can tie tab selection to pages.
        columnHorizontalScrollView.setParams(getContext(), tabView, contentView, tabBottomLine, tabItemList, vp_container);
        columnHorizontalScrollView.show();
    }

    @Override
    protected void handleListener(View view) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void setListeners() {
        // 列表数据弹窗处理
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popMenu.dismiss();
                popMenu.setChekcedPosition(position);
                // The clicked position is used directly as the filter value, with the same
                // numbering as list_filter in resumeViews. The switch below only logs.
                listFragment.pullLastestPageOrders(position);
                switch (position) {
                    case 0:
                        Log.d("les_w", "onclick 全部订单");
                        break;
                    case 1:
                        Log.d("les_w", "onclick 收入部分");
                        break;
                    case 2:
                        Log.d("les_w", "onclick 支出部分");
                        break;
                }
            }
        });


        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("les_w", "取消-------------");
                // Closing the popup by any route puts the right button back to its default
                // selector background.
                alipay_credit_commonbar.getCommon_navigationbar_right().setBackgroundResource(R.drawable.nav_common_more_selector);
            }
        });

        //右上角更多菜单处理
        alipay_credit_commonbar.getCommon_navigationbar_right().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Anchors the dropdown under the tapped right button.
                popMenu.showAsDropDown(v);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果登录 展示交易数据
        if (LesApplication.getInstance().getUser() != null
                && !TextUtils.isEmpty(LesApplication.getInstance().getUser().getId()) &&
                !TextUtils.isEmpty(LesApplication.getInstance().getUser().getSsoToken())) {
            // Runs only when the stored user is non-null and has a non-empty id and SSO token.
            // Each such resume builds a new fragment, adapter and tab list.
            resumeViews();
        }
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
