/*
 * Runs the membership checkout screen. It requests the package list, splits it into two lists with
 * matching indexes (one for auto-renew on, one for off) and shows the active list in a horizontal
 * RecyclerView. As the user picks packages it updates the price, expiry date, privileges,
 * auto-renew area and gift strip. The pay button hands the chosen package to MemberService, and a
 * successful payment closes the screen with the result attached. For a user who is not logged in,
 * the code logs them in first, reloads the packages and compares prices through a one-shot
 * listener before paying. CashierPackageData runs the secondary requests (gifts, promotion popup,
 * renewal guide, stock check) and reports back through the callback methods this class implements.
 */
package com.ralreren.glivesports.member.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.member.LePayUtil;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.member.adapter.MemberOrderAdapter;
import com.ralreren.glivesports.member.adapter.PrivilegeListAdapter;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;
import com.ralreren.glivesports.member.entity.MemberTicketEntity;
import com.ralreren.glivesports.member.selectgift.CashierActivityDialog;
import com.ralreren.glivesports.member.selectgift.CashierActivityEntity;
import com.ralreren.glivesports.member.selectgift.CashierPackageData;
import com.ralreren.glivesports.member.selectgift.CommitOrderDialog;
import com.ralreren.glivesports.member.selectgift.MemberPackageGiftEntity;
import com.ralreren.glivesports.member.selectgift.SelectGiftsDialog;
import com.ralreren.glivesports.member.selectgift.SelectPackageData;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.DialogHelper;
import com.ralreren.glivesports.utils.TagJumpUtils;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.letv.lepaysdk.ELePayState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for the agreement links and the gift strip, and as the callback
 * target of CashierPackageData, which calls back into refreshPackageGilfData, refreshActivityData,
 * showAutoRenewalsDialog and checkSkuCount.
 */
public class CashierActivity extends BaseActivity implements View.OnClickListener, CashierPackageData.CashierDataCallBack {
    /**
     * Request code of the package-list request, used by success and mistake to tell that response
     * apart.
     */
    private static final int REQUEST_CODE_URL_GET_MEMBER_PACKAGES = 1;
    private RecyclerView recyclerView;
    private RelativeLayout auto_renew_l;
    private View agreement_container;
    CommitOrderDialog commitOrderDialog;
    /**
     * Becomes true once the user taps the "more" item; until then horizontal scrolling of the
     * package list stays disabled.
     */
    private boolean isScroll = false;
    /**
     * Index of the year package found by findYearPosition; as a field it keeps its value from an
     * earlier load when a later list has no year entry.
     */
    private int yearPostion = 0;
    /**
     * Result code set by onBackPressed before the activity closes.
     */
    private int result = 0;
    /**
     * A package whose duration string equals this value (in days) counts as the year package and
     * is the usual default selection.
     */
    public static final String YEAR = "372";
    public static final String RACEPACKAGE = "-200";
    /**
     * Pay type given to the single-game entry that handlerSingleData builds from the ticket extra.
     */
    public static final String SINGLE = "-100";
    private String mFrom;
    private View auto_renew;
    private ImageView auto_renew_checkbox;
    private TextView auto_renew_top_text;
    private TextView auto_renew_bottom_text;
    /**
     * Static, so once the renewal guide has been shown it is not requested again by any later
     * instance of this screen in the same process.
     */
    private static boolean isShowRenewalsGuide = false;
    /**
     * Static for the same reason: the promotion popup is requested at most once per process.
     */
    private static boolean isShowActivity = false;
    /**
     * Taken from the MEMBER_SHOW_ACTIVITY extra; false stops the promotion popup request.
     */
    private boolean showActivity = true;
    /**
     * Taken from the MEMBER_SHOW_RENEWALS_GUIDE extra; false stops the renewal guide request.
     */
    private boolean showRenewalsGuide = true;
    private boolean defaultOpenRenewals = false;//是否默认开启自动续费
    private boolean selectedAutoRenewalBtn = false;//用户手动选择的是否开启自动续费
    private boolean isFirstLoadingData = true;//区分是第一次加载还是重新加载的数据
    /**
     * Copied from the last selected package; on a reload after login it lets the price check pass
     * at once, because a single ticket's price does not come from the package list.
     */
    private boolean isSingleTicket = false;
    private TextView renewals_agreement;

    // 支付成功后带着支付结果关闭收银台
    private final LePayUtil.OnLePaySdkCallBackListener payResultListener = new LePayUtil.OnLePaySdkCallBackListener() {
        @Override
        public void onResponse(ELePayState state, boolean flag, final LePayUtil.PayResultExtraInfo payResultExtraInfo) {
            if (ELePayState.OK == state) {
                // Posted to the UI thread because the handler changes the activity's result and
                // finishes it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isDestroyed exists only from API 17, so older devices check just
                        // isFinishing before the activity is touched.
                        if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                            if (payResultExtraInfo != null) {
                                Intent intent = new Intent();
                                intent.putExtra("extra_info", payResultExtraInfo);
                                // The caller reads the payment details from the "extra_info"
                                // extra; when the SDK gives no extra info, the activity finishes
                                // without setting a result.
                                setResult(0, intent);
                            }
                            finish();
                        }
                    }
                });
            }
        }
    };

    /**
     * Reads the launch options, binds views, computes the base expiry date and starts the package
     * request; the rest of the UI is filled only when that response arrives in success.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_cashier_activity);
        Intent intent = getIntent();
        // With no intent the fields keep their defaults: show activity and guide on, auto-renew
        // off by default, no product filter.
        if (intent != null) {
            memberTicketEntity = (MemberTicketEntity.DataEntity) intent.getSerializableExtra(MEMBER_TICKET_TAG);
            mFrom = intent.getStringExtra(MEMBER_FROM);
            isYearVIP = intent.getBooleanExtra(MEMBER_IS_YEAR_VIP, false);
            showActivity = intent.getBooleanExtra(MEMBER_SHOW_ACTIVITY, true);
            showRenewalsGuide = intent.getBooleanExtra(MEMBER_SHOW_RENEWALS_GUIDE, true);
            defaultOpenRenewals = intent.getBooleanExtra(MEMBER_SELECTED_OPEN_RENEWALS, false);
            productIds = intent.getStringExtra(MEMBER_PRODUCTS);
            videoSourceId = intent.getStringExtra(MEMBER_FROM_VIDEO_ID);
            videoSourceType = intent.getStringExtra(MEMBER_FROM_VIDEO_SOURCE_TYPE);
        }
        img_cashier_ad = (SimpleDraweeView) findViewById(R.id.img_cashier_ad);
        txt_service_agreement = (TextView) findViewById(R.id.txt_service_agreement);
        renewals_agreement = (TextView) findViewById(R.id.renewals_agreement);
        agreement_container = findViewById(R.id.agreement_container);
        txt_service_agreement.setOnClickListener(this);
        renewals_agreement.setOnClickListener(this);
        privilege_list = (ListViewForInner) findViewById(R.id.privilege_list);
        recyclerView = (RecyclerView) findViewById(R.id.member_order_list);
        memberClose = (ImageView) findViewById(R.id.member_close);
        memberClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashierActivity.this.finish();
            }
        });
        totalPrice = (TextView) findViewById(R.id.total_price);
        orig_price_text = (TextView) findViewById(R.id.orig_price_text);
        becomeDue = (TextView) findViewById(R.id.member_become_due);
        totalPay = (TextView) findViewById(R.id.total_pay);
        recyclerView.setHasFixedSize(true);
        // A horizontal layout manager whose scrolling singleAndVipBuy switches off until the
        // "more" item is tapped.
        mLayoutManager = new LinearLayoutManagerForScroll(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        auto_renew = findViewById(R.id.auto_renew);
        auto_renew_checkbox = (ImageView) findViewById(R.id.auto_renew_checkbox);
        auto_renew_top_text = (TextView) findViewById(R.id.auto_renew_top_text);
        auto_renew_bottom_text = (TextView) findViewById(R.id.auto_renew_bottom_text);
        auto_renew_l = (RelativeLayout) findViewById(R.id.auto_renew_l);
        userCenter = new UserCenter(this);
        // Must run before packages are shown, because the expiry text adds each package's duration
        // to defaultEndDate.
        initDefaultEndDate();
        initBottomSelectgilf();
        showProgressDialog(false);
        // The request runs asynchronously, so the CashierPackageData created on the next line is
        // ready before the response is handled; checkIfLoadPackageGiftData uses it without a null
        // check.
        initMemberPackages();
        initCashierPackageData();
    }

    /**
     * Sets the date that new membership time is added to: the stored VIP end time in milliseconds,
     * or now when none is stored or it has already passed, so an expired membership counts from
     * today.
     */
    private void initDefaultEndDate() {
        if (!StringUtil.isEmpty(userCenter.getVipEndTime())) {
            defaultEndDate = Long.valueOf(userCenter.getVipEndTime());
            if (defaultEndDate < System.currentTimeMillis()) {
                defaultEndDate = System.currentTimeMillis();
            }
        } else {
            defaultEndDate = System.currentTimeMillis();
        }
    }

    /**
     * Shows the crossed-out original price only when it is greater than the current price; for
     * example original "30" and price "25" show it, while equal prices hide it.
     */
    private void setOrigPriceText(MemberPackageNewEntity.MealsEntity mealsEntity) {
        String origPrice = mealsEntity.originalPrice;
        String price = mealsEntity.price;
        if (TextUtils.isEmpty(origPrice)) {
            orig_price_text.setVisibility(View.GONE);
        } else {
            // When the original price is present but the current price is empty, the view keeps
            // whatever visibility it had before.
            if (!TextUtils.isEmpty(price)) {
                if (Float.valueOf(origPrice) > Float.valueOf(price)) {
                    orig_price_text.setVisibility(View.VISIBLE);
                    orig_price_text.setText(String.format(getString(R.string.cashier_package_orig_price), Utils.getIntOrFloat(origPrice)));
                } else {
                    orig_price_text.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds the package URL for product "8" with the user's token and the optional product ids
     * from the intent; the GET response comes back to success or mistake under
     * REQUEST_CODE_URL_GET_MEMBER_PACKAGES.
     */
    private void initMemberPackages() {
        String cashierPackageUrl = MemberConstants.getCashierPackageUrl("8", userCenter.getSSO_TOKEN(), productIds);
        LogUtil.d("cashier_member", "initMemberPackages url=" + cashierPackageUrl);
        (getNewTaskBuilder()).setPath(cashierPackageUrl).setRequestCode(REQUEST_CODE_URL_GET_MEMBER_PACKAGES)
                .setMethod(FProtocol.HttpMethod.GET).build()
                .execute();
    }

    /**
     * Parses the packages and rebuilds the two parallel lists: selectedRewnewsBtnMealsEntitys
     * holds the auto-renew-on version of each package and noSelectedRewnewsBtnMealsEntitys the
     * auto-renew-off version, at the same index. It returns the list to show first, or null when
     * the data holds no packages.
     */
    private List<MemberPackageNewEntity.MealsEntity> filterNeedUseData(String data) {

        boolean isLogin = userCenter.isLogin();
        boolean isSubScribe = userCenter.isSubScribe();
        // Both lists are emptied before each parse so a reload replaces the entries rather than
        // appending to them.
        if (selectedRewnewsBtnMealsEntitys != null) {
            selectedRewnewsBtnMealsEntitys.clear();
        }
        if (noSelectedRewnewsBtnMealsEntitys != null) {
            noSelectedRewnewsBtnMealsEntitys.clear();
        }
        // Race packages (product id other than "8") are moved out into racePackages here and added
        // back to the front of both lists later by addRacePackage.
        List<MemberPackageNewEntity.MealsEntity> mealsEntities = filterRacePackage(Dao.getMealsEntityData(data));
        //如果场次包存在，场次包要排在后面
        if (mealsEntities != null && racePackages != null && racePackages.size() > 0) {
            // Sorted by MealsEntity's own ordering, and only when race packages were split off.
            Collections.sort(mealsEntities);
        }
        List<MemberPackageNewEntity.MealsEntity> filterMealsEntitys = null;
        if (mealsEntities != null) {
            // Users who are logged in and already subscribed get a single set of entries; everyone
            // else gets both the on and off versions.
            if (isLogin && isSubScribe) {
                boolean showRenewals = false;
                LogUtil.d("cashier_member", "filterAllMayBeUseData showRenewals=" + showRenewals);
                for (MemberPackageNewEntity.MealsEntity mealsEntity : mealsEntities) {
                    //处理需要第一种情况的自动续费数据，自动续费按钮不选中时
                    if (showRenewals) {
                        mealsEntity.showRenewalsBtn = true;
                        MemberPackageNewEntity.MealsEntity mealsEntity1 = null;
                        //原始计费产品存在originalMeal中
                        if (mealsEntity.isJoinSubscribe() && "1".equals(mealsEntity.isSubscribeAct) && mealsEntity.getOriginalMeal() != null) {
                            try {
                                mealsEntity1 = (MemberPackageNewEntity.MealsEntity) mealsEntity.clone();
                                mealsEntity1.copyOriginalMeal(mealsEntity1, mealsEntity.getOriginalMeal());
                                //此item是原计费产品，表示自动续费开关是关掉的状态，此数据是通过数据交换得到的
                                mealsEntity1.isOriginalPuoduct = true;
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                mealsEntity1 = (MemberPackageNewEntity.MealsEntity) mealsEntity.clone();
                                //此item是原计费产品，表示自动续费开关是关掉的状态
                                mealsEntity1.isOriginalPuoduct = true;
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                        }
                        if (noSelectedRewnewsBtnMealsEntitys == null) {
                            noSelectedRewnewsBtnMealsEntitys = new ArrayList<MemberPackageNewEntity.MealsEntity>();
                        }
                        noSelectedRewnewsBtnMealsEntitys.add(mealsEntity1);

                    }

                    //处理需要第二种情况的自动续费数据,自动续费按钮选中时
                    if (selectedRewnewsBtnMealsEntitys == null) {
                        selectedRewnewsBtnMealsEntitys = new ArrayList<MemberPackageNewEntity.MealsEntity>();
                    }
                    // A package that takes part in a subscription offer ("1") and has an original
                    // meal is cloned, filled from that original meal and marked as not the
                    // original product; any other package is added unchanged.
                    if (!showRenewals && mealsEntity.isJoinSubscribe() && "1".equals(mealsEntity.isSubscribeAct) && mealsEntity.getOriginalMeal() != null) {
                        MemberPackageNewEntity.MealsEntity mealsEntity1 = null;
                        try {
                            mealsEntity1 = (MemberPackageNewEntity.MealsEntity) mealsEntity.clone();
                            mealsEntity1.copyOriginalMeal(mealsEntity1, mealsEntity.getOriginalMeal());
                            mealsEntity1.isOriginalPuoduct = false;
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        selectedRewnewsBtnMealsEntitys.add(mealsEntity1);

                    } else {
                        selectedRewnewsBtnMealsEntitys.add(mealsEntity);
                    }

                }

                //最后添加第二种情况的判断
                if (showRenewals) {
                    // showRenewals is false on this path, so the selected-button list is the one
                    // returned.
                    filterMealsEntitys = noSelectedRewnewsBtnMealsEntitys;
                } else {
                    filterMealsEntitys = selectedRewnewsBtnMealsEntitys;
                }
            } else {//未开通自动续费
                // For users without a subscription, every package gets the toggle button and
                // appears in both lists.
                boolean showRenewals = true;
                LogUtil.d("cashier_member", "filterAllMayBeUseData showRenewals=" + showRenewals);
                for (MemberPackageNewEntity.MealsEntity mealsEntity : mealsEntities) {
                    // Set on the source entity before cloning, so the clone in the off list and
                    // the entity in the on list both show the button.
                    mealsEntity.showRenewalsBtn = true;

                    MemberPackageNewEntity.MealsEntity mealsEntity1 = null;
                    //原始计费产品存在originalMeal中
                    if (mealsEntity.isJoinSubscribe() && "1".equals(mealsEntity.isSubscribeAct) && mealsEntity.getOriginalMeal() != null) {
                        try {
                            mealsEntity1 = (MemberPackageNewEntity.MealsEntity) mealsEntity.clone();
                            mealsEntity1.copyOriginalMeal(mealsEntity1, mealsEntity.getOriginalMeal());
                            mealsEntity1.isOriginalPuoduct = true;
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            mealsEntity1 = (MemberPackageNewEntity.MealsEntity) mealsEntity.clone();
                            mealsEntity1.isOriginalPuoduct = true;
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                    }
                    if (noSelectedRewnewsBtnMealsEntitys == null) {
                        noSelectedRewnewsBtnMealsEntitys = new ArrayList<MemberPackageNewEntity.MealsEntity>();
                    }
                    noSelectedRewnewsBtnMealsEntitys.add(mealsEntity1);

                    if (selectedRewnewsBtnMealsEntitys == null) {
                        selectedRewnewsBtnMealsEntitys = new ArrayList<MemberPackageNewEntity.MealsEntity>();
                    }
                    // The on list keeps the parsed entity itself, so index i of both lists refers
                    // to the same package in its two forms.
                    selectedRewnewsBtnMealsEntitys.add(mealsEntity);
                }
                // New users start with the toggle off unless handlerDataInSuccess switches to the
                // on list on first load.
                filterMealsEntitys = noSelectedRewnewsBtnMealsEntitys;

            }
        }
        return filterMealsEntitys;

    }

    /**
     * Records the toggle state in selectedAutoRenewalBtn and returns the matching list; for
     * example true returns the list of renewing versions.
     */
    private List<MemberPackageNewEntity.MealsEntity> filterShowDataByRenewBtn(boolean b) {
        selectedAutoRenewalBtn = b;
        return b ? selectedRewnewsBtnMealsEntitys : noSelectedRewnewsBtnMealsEntitys;
    }

    /**
     * The toggle is offered when the user is logged out or has no subscription; a logged-in
     * subscriber never sees it.
     */
    private boolean needShowAutoRenewBtn() {
        boolean isLogin = userCenter.isLogin();
        boolean isSubScribe = userCenter.isSubScribe();
        if (!isLogin || !isSubScribe) {
            return true;
        }
        return false;
    }

    /**
     * Handles each package response. On first load it picks the default list, shows popups and
     * reports analytics. On a reload after login it keeps the user's toggle and checks that the
     * package chosen before login still has the same price before a pending purchase goes ahead.
     */
    private void handlerDataInSuccess(String data) {
        MemberPackageNewEntity.SingleExpEntity singleExpEntityNew = Dao.getSingleExpEntityData(data);
        MemberPackageNewEntity.HeadPicEntity headPicEntityNew = Dao.getHeadPicEntityData(data);
        MemberPackageNewEntity.SubscribeTextBean subscribeTextBeanNew = Dao.getSubscribeTextData(data);
        List<MemberPackageNewEntity.MealsEntity> mealsEntitiesAll = filterNeedUseData(data);
        // An empty or unparsable list leaves the previous UI in place; any pending login purchase
        // listener is not called.
        if (mealsEntitiesAll == null || mealsEntitiesAll.size() == 0) {
            return;
        }

        // On a reload the list follows the toggle the user last chose, so the selection made
        // before login is still in the visible list.
        if (!isFirstLoadingData) {
            if (needShowAutoRenewBtn()) {
                mealsEntitiesAll = selectedAutoRenewalBtn ? selectedRewnewsBtnMealsEntitys : noSelectedRewnewsBtnMealsEntitys;
            } else {
                mealsEntitiesAll = selectedRewnewsBtnMealsEntitys;
            }

        } else {
            //如果要求默认开启且需要显示自动续费按钮，则默认开启，否则默认关闭
            if (defaultOpenRenewals && needShowAutoRenewBtn()) {
                mealsEntitiesAll = filterShowDataByRenewBtn(true);
            }
        }
        // Must be set before handlerSingleData, which copies its privilege blocks into the
        // single-game entry.
        singleExpEntity = singleExpEntityNew;
        // The chosen list refers to one of the two parallel lists, so the entries added to the
        // front of both lists here also appear in it.
        if (("from_single").equals(mFrom)) {
            handlerSingleData();
        } else {
            addRacePackage();
        }

        mealsEntities = mealsEntitiesAll;
        headPicEntity = headPicEntityNew;
        subscribeTextBean = subscribeTextBeanNew;

        // A reload happens only after login from the pay button, and it ends by either calling
        // checkPriceListener or showing a price-change toast.
        if (!isFirstLoadingData) {//重新加载的数据处理
            //是单场，默认价格一致
            if (isSingleTicket) {
                if (checkPriceListener != null) {
                    checkPriceListener.loginCheckPrice(true);
                }
            } else {
                //否则校对上次选中的数据和拉取到的最新数据是否一致，一致的话进行下一步操作，不一致的话提示用户价格改变了
                if (userCenter.isLogin() && userCenter.isSubScribe() && selectedAutoRenewalBtn) {
                    ToastUtil.shortShow(this, getString(R.string.cashier_package_price_change1));
                } else {
                    if (mealsEntitiesAll.size() > 0) {
                        int size = mealsEntitiesAll.size();
                        for (int i = 0; i < size; i++) {
                            MemberPackageNewEntity.MealsEntity mealsEntity = mealsEntitiesAll.get(i);
                            if (mealsEntity != null) {
                                String cKey = makeLastSelectedKey(mealsEntity);
                                LogUtil.d("cashier_member", "success key=" + cKey + "   lastSelectedPackagekey=" + lastSelectedPackagekey);
                                //用duration+productId来比较
                                if (cKey.equals(lastSelectedPackagekey)) {
                                    String cPrice = mealsEntity.price;
                                    LogUtil.d("cashier_member", "success cPrice=" + cPrice + "   lastSelectedPackagePrice=" + lastSelectedPackagePrice);
                                    if (cPrice.equals(lastSelectedPackagePrice) && mealsEntity.id.equals(lastSelectedPackageId) && mealsEntity.getGroupId().equals(lastSelectedPackageGroupId)) {
                                        if (checkPriceListener != null) {
                                            checkPriceListener.loginCheckPrice(true);
                                        }
                                        break;
                                    }
                                    // Reached when the key matched but a detail differed; the
                                    // listener stays set and the purchase is not started.
                                    ToastUtil.shortShow(this, getString(R.string.cashier_package_price_change));
                                    break;
                                }

                            }
                        }
                    }
                }
            }
        } else {//首次加载
            //弹窗
            showActivityDialog();
            try {
                // Reports the screen view once with the parameters MemberService stored, then
                // clears them so a later load does not send them again.
                ORAnalyticUtil.SubmitEvent("member_cashier", MemberService.reportParam);
                MemberService.reportParam = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        refreshUI();
        // Forces a gift reload because the lists were rebuilt and their entries no longer carry
        // gift flags.
        checkIfLoadPackageGiftData(true);
    }

    /**
     * Builds a package entry from the ticket passed in the intent and puts it at index 0 of both
     * lists, so it is the default selection and indexes stay aligned; the same object is shared by
     * both lists.
     */
    private void handlerSingleData() {
        if (("from_single").equals(mFrom)) {//单场进来
            if (memberTicketEntity != null) {
                mFrom = "from_single";
                MemberPackageNewEntity.MealsEntity singleMealsEntity = new MemberPackageNewEntity.MealsEntity();
                singleMealsEntity.price = memberTicketEntity.getPrice();
                singleMealsEntity.name = memberTicketEntity.getName();
                singleMealsEntity.durationName = memberTicketEntity.getName();
                singleMealsEntity.desc = memberTicketEntity.getName();
                singleMealsEntity.setSinglePackageId(memberTicketEntity.getId());
                singleMealsEntity.setLiveUniqueId(memberTicketEntity.getLiveUniqueId());
                singleMealsEntity.setIsSingleTicket(true);
                // The SINGLE pay type and the single-ticket flag make the pay button charge with
                // type "200" instead of "100".
                singleMealsEntity.setPaytype(SINGLE);//用来标记是单场
                if (singleExpEntity != null) {
                    MemberPackageNewEntity.MealExpediencyEntity mealExpediencyEntity = new MemberPackageNewEntity.MealExpediencyEntity();
                    mealExpediencyEntity.setName(singleExpEntity.getName());
                    mealExpediencyEntity.setSubBlocks(singleExpEntity.getSubBlocks());
                    singleMealsEntity.setMealExpediency(mealExpediencyEntity);
                }
                if (selectedRewnewsBtnMealsEntitys != null) {
                    selectedRewnewsBtnMealsEntitys.add(0, singleMealsEntity);
                }
                if (noSelectedRewnewsBtnMealsEntitys != null) {
                    noSelectedRewnewsBtnMealsEntitys.add(0, singleMealsEntity);
                }
            }
        }
    }

    /**
     * Puts the race packages at the front of both lists and switches mFrom to "from_race_package".
     * That changes the default selection, turns item 2 into "more", and suppresses the renewal
     * guide dialog.
     */
    private void addRacePackage() {
        if (racePackages != null && racePackages.size() != 0) {
            mFrom = "from_race_package";
            if (selectedRewnewsBtnMealsEntitys != null) {
                // Safe to repeat on every load, because filterNeedUseData empties both lists
                // first.
                selectedRewnewsBtnMealsEntitys.addAll(0, racePackages);
            }
            if (noSelectedRewnewsBtnMealsEntitys != null) {
                noSelectedRewnewsBtnMealsEntitys.addAll(0, racePackages);
            }

        }
    }

    /**
     * Keeps only packages whose productId is "8"; every other package is flagged isRacePackage and
     * collected in racePackages, which is reset on each call. A null list is returned as is and
     * racePackages keeps its old contents.
     */
    private List<MemberPackageNewEntity.MealsEntity> filterRacePackage(List<MemberPackageNewEntity.MealsEntity> mealsEntities) {
        if (mealsEntities != null) {
            List<MemberPackageNewEntity.MealsEntity> entitiesAll = new ArrayList<MemberPackageNewEntity.MealsEntity>();
            if (racePackages == null) {
                racePackages = new ArrayList<MemberPackageNewEntity.MealsEntity>();
            } else {
                racePackages.clear();
            }
            for (MemberPackageNewEntity.MealsEntity m : mealsEntities) {
                if ("8".equals(m.productId)) {
                    entitiesAll.add(m);

                } else {
                    m.isRacePackage = true;
                    racePackages.add(m);
                }
            }
            mealsEntities = entitiesAll;
        }


        return mealsEntities;
    }

    /**
     * Shows a header banner when the response had one, then rebuilds the package list and its
     * default selection.
     */
    private void refreshUI() {
        if (headPicEntity != null) {
            updateAd(headPicEntity.getBlockContent());
        }
        singleAndVipBuy();
    }

    /**
     * Only the package request is handled here; the other requests are handled by
     * CashierPackageData.
     */
    @Override
    public void success(int requestCode, String data) {
        super.success(requestCode, data);
        if (isFinished()) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_URL_GET_MEMBER_PACKAGES:
                closeProgressDialog();
                if (!TextUtils.isEmpty(data)) {
                    handlerDataInSuccess(data);
                    // Cleared only after a non-empty response, so the next successful response is
                    // treated as a reload after login.
                    isFirstLoadingData = false;
                    // The agreement links appear only once a package list has been received.
                    agreement_container.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Fills the price and expiry area for one package. Single tickets show the ticket name, race
     * packages their description, and VIP packages the date reached by adding the duration in days
     * to defaultEndDate; for example "31" shows the day 31 days after it, as yyyy-MM-dd.
     */
    private void refreshCurrentSelectedPackageUI(MemberPackageNewEntity.MealsEntity mealsEntity) {
        //更新时间
        //单场
        if (mealsEntity.isSingleTicket()) {
            if (memberTicketEntity != null) {
                if (!StringUtil.isEmpty(memberTicketEntity.getName())) {
                    becomeDue.setText(String.format(getString(R.string.member_become_due_single),
                            memberTicketEntity.getName()));
                }
            }
        } else if (mealsEntity.isRacePackage) {
            becomeDue.setText(String.format(getString(R.string.member_become_due_single),
                    mealsEntity.desc));
        } else {
            //会员升级到期时间（月、季、年VIP）
            if (!TextUtils.isEmpty(mealsEntity.duration)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(defaultEndDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(mealsEntity.duration));
                String beforedate = format.format(calendar.getTime());
                becomeDue.setText(String.format(getString(R.string.member_become_due),
                        beforedate));
            }
        }
        //更新总计
        totalPrice.setText(Utils.getIntOrFloat(mealsEntity.price));
        //更新原价格
        setOrigPriceText(mealsEntity);

        //特权信息
        if (mealsEntity != null && mealsEntity.getMealExpediency() != null && mealsEntity.getMealExpediency().getSubBlocks() != null) {
            privilege_list.setAdapter(new PrivilegeListAdapter(this, mealsEntity.getMealExpediency().getSubBlocks()));
        }
        //更新已选套餐相关信息,这里在更新礼包汇总信息之前，必须先更新以选套餐信息
        updateSelectPackageInfo(mealsEntity);
        // Reads the adapter's selected index, so callers must have highlighted this package in the
        // adapter before calling.
        updateBottomSelectGiftData(memberOrderAdapter.select);

    }

    /**
     * Returns the index of the last entry whose duration is "372"; when none matches it returns
     * the value yearPostion already held, 0 on first use.
     */
    private int findYearPosition() {
        for (int i = 0; i < mealsEntities.size(); i++) {
            if (YEAR.equals(mealsEntities.get(i).duration)) {
                yearPostion = i;
            }
        }
        return yearPostion;
    }

    /**
     * Creates the adapter for the current list, picks and highlights a selection, and wires item
     * clicks and the pay button. It runs after every successful load, replacing the previous
     * adapter and click listeners.
     */
    public void singleAndVipBuy() {
        int pos = 0;
        mLayoutManager.setScrollEnabled(false);
        for (int i = 0; i < mealsEntities.size(); i++) {
            if (YEAR.equals(mealsEntities.get(i).duration) && !("from_single").equals(mFrom)) {
                yearPostion = i;
            }
        }

        int yearPos = findYearPosition();
        // Default selection: index 0 (the single ticket) when opened for a single game; the year
        // package when there is exactly one race package; index 0 (the first race package) when
        // there are several; otherwise the year package.
        if (!"from_single".equals(mFrom)) {
            //只有一个场次礼包时选年
            if ("from_race_package".equals(mFrom)) {
                if (racePackages != null && racePackages.size() == 1) {
                    pos = yearPos;
                }

            } else {
                pos = yearPos;
            }
        }
        memberOrderAdapter = new MemberOrderAdapter(this, mFrom, mealsEntities);
        memberOrderAdapter.isMoreClick = isScroll;


        if (isScroll) {
            mLayoutManager.setScrollEnabled(true);
        }
        recyclerView.setAdapter(memberOrderAdapter);
        // On a reload the package chosen before login is selected again by its key, falling back
        // to index 0 when it is gone.
        if (TextUtils.isEmpty(lastSelectedPackagekey)) {
            memberOrderAdapter.highLight(pos);
        } else {
            memberOrderAdapter.highLight(getSelectedPositionByLastSelectedKey(mealsEntities));
        }

        int space = getResources().getDimensionPixelSize(R.dimen.member_order_padding);
        // The spacing decoration is added only once, so repeated loads do not add more space each
        // time.
        if (spaceItemDecoration == null) {
            spaceItemDecoration = new SpaceItemDecoration(space);
            recyclerView.addItemDecoration(spaceItemDecoration);
        }
        //默认选中后的刷新
        refreshCurrentSelectedPackageUI(memberOrderAdapter.getCurrentSelectedItem());
        checkIfShowAutoRenewArea(memberOrderAdapter.getCurrentSelectedItem(), memberOrderAdapter.select);

        memberOrderAdapter.setOnItemClickLitener(new MemberOrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // In single and race-package flows, item 2 acts as a "more" control while
                // scrolling is off: it enables scrolling and moves the list by half an item width
                // instead of selecting.
                if (position == 2 && isScroll == false && (("from_single").equals(mFrom) || ("from_race_package").equals(mFrom))) {
                    memberPayReport("more", mealsEntities.get(position));
                    mLayoutManager.setScrollEnabled(true);
                    memberOrderAdapter.isMoreClick(true);
                    isScroll = true;
                    recyclerView.scrollBy(view.getWidth() / 2, 0);
                } else {

                    memberOrderAdapter.highLight(position);
                    refreshCurrentSelectedPackageUI(mealsEntities.get(position));
                    checkIfShowAutoRenewArea(mealsEntities.get(position), position);
                    // A tap does not force the gift reload; CashierPackageData decides whether
                    // gift data needs fetching.
                    checkIfLoadPackageGiftData();

                }
            }
        });

        totalPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured when the button is pressed, so the login callback pays for this package
                // even though a reload rebuilds the list.
                final int c = memberOrderAdapter.select;
                final MemberPackageNewEntity.MealsEntity clickItem = mealsEntities.get(c);
                clickItem.videoSourceId = videoSourceId;
                clickItem.videoSourceType = videoSourceType;
                // A logged-in user pays immediately: type "200" for a single ticket, "100" for any
                // other package.
                if (LoginService.isAppLogin(CashierActivity.this)) {
                    if (mealsEntities.get(c).isSingleTicket()) {
                        MemberService.ralrerenPay(CashierActivity.this, "200", clickItem, payResultListener, CashierActivity.this);

                    } else {
                        MemberService.ralrerenPay(CashierActivity.this, "100", clickItem, payResultListener, CashierActivity.this);
                    }

                } else {//登录
                    //登录成功后先重新请求套餐数据，校验价格后再支付
                    //单场可以直接购买

                    LoginService.addLetvLoginLayout(CashierActivity.this, new LoginService.LetvLoginCallBack() {
                        @Override
                        public void success() {
                            LogUtil.d("cashier_member", "addLetvLoginLayout login.success=" + memberOrderAdapter.select);
                            // Reloads packages after login so that handlerDataInSuccess can
                            // compare prices; the listener assigned below receives that result.
                            if (!SINGLE.equals(lastSelectedPackagekey)) {
                                reloadPackageData();
                            }

                            // A one-shot listener called by the reload outcome; a true value means
                            // the price is unchanged, and it is cleared after any call. A
                            // package-request failure also calls it with true, see mistake.
                            checkPriceListener = new CheckPriceListener() {
                                @Override
                                public void loginCheckPrice(boolean isCurrentSelectPackagePriceEqualsWithLasetRequestData) {
                                    LogUtil.d("cashier_member", "loginCheckPrice isEquals=" + isCurrentSelectPackagePriceEqualsWithLasetRequestData);
                                    if (isCurrentSelectPackagePriceEqualsWithLasetRequestData) {
                                        initDefaultEndDate();
                                        // A user who turns out to be a VIP after logging in is not
                                        // charged for a single game; the screen shows a message
                                        // and closes.
                                        if (mealsEntities.get(c).isSingleTicket()) {
                                            if (LoginService.isVip(CashierActivity.this)) {
                                                ToastUtil.shortShow(CashierActivity.this, getString(R.string.member_is_single));
                                                CashierActivity.this.finish();
                                            } else {
                                                MemberService.ralrerenPay(CashierActivity.this, "200", clickItem, payResultListener, CashierActivity.this);
                                            }

                                        } else {
                                            MemberService.ralrerenPay(CashierActivity.this, "100", clickItem, payResultListener, CashierActivity.this);
                                        }
                                    }
                                    checkPriceListener = null;
                                }
                            };
                            // For the single-game key the price check is skipped and the purchase
                            // continues at once.
                            if (SINGLE.equals(lastSelectedPackagekey)) {
                                checkPriceListener.loginCheckPrice(true);
                            }
                        }
                    });
                    new LoginService().loginAnalytics("", false, "", "CashierActivity");
                }
                try {
                    if (mealsEntities.get(c).isSingleTicket()) {
                        memberPayReport("singleGame", mealsEntities.get(c));

                    } else {
                        // The report type is the duration in days divided by 31, in whole months:
                        // "372" gives "12" and "93" gives "3"; a duration that is not a number
                        // skips the report.
                        memberPayReport(Integer.valueOf(mealsEntities.get(c).duration) / 31 + "", mealsEntities.get(c));

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the selection key from duration and product id, for example "372_8"; a null package
     * gives an empty string.
     */
    private String makeLastSelectedKey(MemberPackageNewEntity.MealsEntity mealsEntity) {
        if (mealsEntity != null) {
            return mealsEntity.duration + "_" + mealsEntity.productId;
        }
        return "";
    }

    /**
     * 在列表中找到上次选中的套餐的话选中它，没找到选第一个
     *
     * @param list
     * @return
     */
    private int getSelectedPositionByLastSelectedKey(List<MemberPackageNewEntity.MealsEntity> list) {

        // The first entry whose key matches wins.
        for (int i = 0; i < list.size(); i++) {

            MemberPackageNewEntity.MealsEntity mealsEntity = list.get(i);
            LogUtil.d("cashier_member", "getSelectedPositionByLastSelectedKey key=" + mealsEntity.duration + "   lastSelectedPackagekey=" + lastSelectedPackagekey);
            //用duration+productId来比较
            if (makeLastSelectedKey(mealsEntity).equals(lastSelectedPackagekey)) {
                return i;

            }

        }
        return 0;
    }

    /**
     * Saves the chosen package's price, key, id and group id; the reload check compares against
     * them and singleAndVipBuy uses the key to restore the selection.
     */
    private void updateSelectPackageInfo(MemberPackageNewEntity.MealsEntity mealsEntity) {
        if (mealsEntity != null) {
            lastSelectedPackagePrice = mealsEntity.price;
            lastSelectedPackagekey = makeLastSelectedKey(mealsEntity);
            lastSelectedPackageId = mealsEntity.id;
            lastSelectedPackageGroupId = mealsEntity.getGroupId();
            isSingleTicket = mealsEntity.isSingleTicket();
            LogUtil.d("cashier_member", "updateSelectPackageInfo lastSelectedPackagePrice=" + lastSelectedPackagePrice + "   lastSelectedPackagekey=" + lastSelectedPackagekey + "  isSingleTicket=" + isSingleTicket + "  lastSelectedPackageId=" + lastSelectedPackageId + "  lastSelectedPackageGroupId=" + lastSelectedPackageGroupId);
        }
    }

    /**
     * Starts a fresh package request behind a progress dialog; its response is handled as a reload
     * because isFirstLoadingData is already false.
     */
    private void reloadPackageData() {
        showProgressDialog();
        initMemberPackages();
    }

    /**
     * Shows one banner picked at random on each refresh; a null or empty list leaves the banner
     * view as it was.
     */
    private void updateAd(List<MemberPackageNewEntity.BlockContentEntity> adList) {
        if (adList != null && adList.size() != 0) {
            //随机取出一条图片
            Random random = new Random();
            int randomIndex = random.nextInt(adList.size());

            img_cashier_ad.setVisibility(View.VISIBLE);
            FrescoHelper.setImageUri(img_cashier_ad, adList.get(randomIndex).getPic1());
        }
    }

    /**
     * A failed package request still lets a pending login purchase go ahead, by reporting the
     * price as unchanged.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String data) {
        super.mistake(requestCode, responseStatus, data);
        if (isFinished()) {
            return;
        }

        closeProgressDialog();
        switch (requestCode) {
            case REQUEST_CODE_URL_GET_MEMBER_PACKAGES:
                if (checkPriceListener != null) {
                    checkPriceListener.loginCheckPrice(true);
                }
                break;
        }

    }

    /**
     * Sends a pay-button analytics event with the optional video source, the scheme type and
     * whether auto-renew is on.
     */
    private void memberPayReport(String escheme, MemberPackageNewEntity.MealsEntity mealsEntity) {
        HashMap<String, String> data = new HashMap<String, String>();
        if (!TextUtils.isEmpty(videoSourceId)) {
            data.put("videoId", videoSourceId);
        }
        if (!TextUtils.isEmpty(videoSourceType)) {
            data.put("videoType", videoSourceType);
        }
        data.put("schemeType", escheme);
        data.put("paymentSource", MemberService.paymentSource);
        String autoRenew = "";
        autoRenew = mealsEntity.isOriginalPuoduct ? "1" : "0";
        // For packages with the toggle, renewal is on when the entry is not the original product;
        // otherwise it follows isOriginalPuoduct. For example showRenewalsBtn true with
        // isOriginalPuoduct true gives "off".
        autoRenew = mealsEntity.showRenewalsBtn ? mealsEntity.isOriginalPuoduct ? "0" : "1" : autoRenew;
        data.put("autoRenew", "1".equals(autoRenew) ? "on" : "off");
        ORAnalyticUtil.SubmitEvent("memberPayButton", data);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity and delivers this result.
        setResult(result);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Puts a fixed left gap before every package card except the first, so the row starts flush
     * with the edge.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }

    /**
     * Receives the outcome of the price check after the login reload; true lets the deferred
     * payment run.
     */
    private interface CheckPriceListener {
        void loginCheckPrice(boolean isCurrentSelectPackagePriceEqualsWithLasetRequestData);
    }

    /**
     * 刷新礼包信息
     */
    @Override
    public void refreshPackageGilfData(List<MemberPackageGiftEntity> packageGilfData) {
        // A null or empty gift list is ignored, and any earlier gift data stays in use.
        if (packageGilfData != null && packageGilfData.size() != 0) {
            //更新到礼品信息
            selectPackageData = new SelectPackageData(packageGilfData);
            if (selectGiftsDialog != null) {
                selectGiftsDialog.updateSelectGiftData(selectPackageData);
            }

            LogUtil.d("cashier_member", "refreshPackageGilfData memberOrderAdapter.select=" + memberOrderAdapter.select);
            // Marks which packages carry gifts before the bottom strip is refreshed for the
            // current selection.
            refreshAdapterByPackageGift(packageGilfData);
            //刷新下面的礼品信息
            updateBottomSelectGiftData(memberOrderAdapter.select);
        }

    }

    @Override
    public void refreshActivityData(CashierActivityEntity cashierActivityEntity) {
        // Shows the promotion popup only when the response has a tip message, records that it was
        // shown for the rest of the process, and reports its exposure with the activity's group
        // id.
        if (cashierActivityEntity != null && cashierActivityEntity.getActivity() != null && cashierActivityEntity.getActivity().getTipMessage() != null) {
            LogUtil.d("cashier_member", "refreshActivityData cashierActivityEntity.getActivity().getTipMessage().getPicUrl()=" + cashierActivityEntity.getActivity().getTipMessage().getPicUrl());
            //有活动数据就弹窗
            List<String> data = new ArrayList<String>();
            data.add(cashierActivityEntity.getActivity().getTipMessage().getPicUrl());
            new CashierActivityDialog(this, data, "").show();
            isShowActivity = true;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pageid", "memberNotification");
            map.put("groupId", cashierActivityEntity.getActivity().getGroupId());
            ORAnalyticUtil.SubmitEvent("windowExpose", map);

        }
    }

    /**
     * Sets haveGift on each entry in both lists: true when a gift entry with the same key has at
     * least one product, otherwise false. An empty gift list leaves the flags unchanged.
     */
    private void refreshAdapterByPackageGift(List<MemberPackageGiftEntity> packageGilfData) {
        if (packageGilfData != null) {
            List<MemberPackageNewEntity.MealsEntity> mealsEntities = new ArrayList<MemberPackageNewEntity.MealsEntity>();
            if (selectedRewnewsBtnMealsEntitys != null) {
                mealsEntities.addAll(selectedRewnewsBtnMealsEntitys);
            }
            if (noSelectedRewnewsBtnMealsEntitys != null) {
                mealsEntities.addAll(noSelectedRewnewsBtnMealsEntitys);

            }
            if (mealsEntities != null) {
                for (MemberPackageNewEntity.MealsEntity m : mealsEntities) {
                    String key = m.getKey();
                    for (MemberPackageGiftEntity entity : packageGilfData) {
                        // An entry that appears in both lists is checked twice with the same
                        // result.
                        if (key.equals(entity.getKey()) && entity.getProductsInfo() != null && entity.getProductsInfo().size() > 0) {
                            m.haveGift = true;
                            break;
                        } else {
                            m.haveGift = false;
                        }
                    }
                }
            }
            memberOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the stock check started by toCheckSkuCount. A network error only shows a toast.
     * Available stock shows a confirmation dialog for two seconds and then passes the activity id,
     * SKU id and phone number to the pre-pay listener. No stock hides the gift strip and forces a
     * gift reload.
     */
    @Override
    public void checkSkuCount(boolean netError, boolean have) {
        closeProgressDialog();
        if (netError) {
            com.velnolio.utils.ToastUtil.shortShow(this,
                    getString(R.string.hot_play_error_net_null));
        } else {
            if (prePayListener != null) {
                if (have) {
                    commitOrderDialog = new CommitOrderDialog(this);
                    commitOrderDialog.show();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commitOrderDialog.dismiss();
                            // The array holds the activity id at index 0 and the SKU id at index
                            // 1.
                            String[] activityIdAndskuId = selectPackageData.getActivityIdAndskuId();
                            String telephone = selectGiftsDialog == null ? "" : selectGiftsDialog.getMobileText();
                            LogUtil.d("cashier_member", "checkSkuCount telephone=" + telephone + "  activityId=" + activityIdAndskuId[0] + "   skuid=" + activityIdAndskuId[1]);
                            prePayListener.checkGiftSku(have, activityIdAndskuId[0], activityIdAndskuId[1], telephone);
                        }
                    }, 2000);

                } else { //skucount==0
                    com.velnolio.utils.ToastUtil.shortShow(this, getString(R.string.cashier_gift_is_zero));
                    ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSkuWrong");
                    bottomSelectContainer.setVisibility(View.GONE);
                    checkIfLoadPackageGiftData(true);

                }
            }
        }


    }

    /**
     * Shows the auto-renew guide only in the plain VIP flow. Its text is split into pages at
     * full-width semicolons, or at ASCII semicolons when there are none; for example "a;b" gives
     * two pages. Text with neither separator shows nothing.
     */
    @Override
    public void showAutoRenewalsDialog(String renewalsHintsData, String renewalsBottom) {
        if (!"from_single".equals(mFrom) && !"from_race_package".equals(mFrom)) {
            if (!TextUtils.isEmpty(renewalsHintsData)) {
                List<String> datas = null;
                if (renewalsHintsData.contains("；")) {
                    datas = Arrays.asList(renewalsHintsData.split("；"));
                } else if (renewalsHintsData.contains(";")) {
                    datas = Arrays.asList(renewalsHintsData.split(";"));
                }
                if (datas != null && datas.size() > 0) {
                    CashierActivityDialog dialog = new CashierActivityDialog(this, datas, renewalsBottom);
                    dialog.setDialogBtnClickListener(new CashierActivityDialog.DialogBtnClickListener() {
                        @Override
                        public void clickOkBtn() {
                            // Confirming acts like a tap on the checkbox, which runs the toggle
                            // listener that checkIfShowAutoRenewArea set for the current package.
                            auto_renew_checkbox.performClick();
                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewGuide");
                        }

                        @Override
                        public void clickCancelBtn() {
                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewGuideClose");
                        }
                    });
                    dialog.show();
                    isShowRenewalsGuide = true;

                    ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberAutoRenew");
                }
            }


        }
    }

    /**
     * 检验sku余量是否充足
     *
     * @param prePayListener
     */
    public void toCheckSkuCount(MemberService.PrePayListener prePayListener) {
        this.prePayListener = prePayListener;
        if (selectPackageData == null) {
            if (prePayListener != null) {
                prePayListener.topay();
            }
        } else {
            showProgressDialog();
            SelectPackageData.CheckState result = selectPackageData.check(this, selectGiftsDialog);
            if (result == SelectPackageData.CheckState.statenoSelectGift) {
                closeProgressDialog();
                if (prePayListener != null) {
                    prePayListener.topay();
                }
            } else if (result == SelectPackageData.CheckState.statecheckSuccess) {
                //去校验 sku
                cashierPackageData.checkSkuCount(selectPackageData.getCurrentSelectProductInfo());
            } else if (result == SelectPackageData.CheckState.statenoAddMobileNumber) { //打开选择赠品界面
                closeProgressDialog();
                showSelectGiftDialog(true);
            } else if (result == SelectPackageData.CheckState.statemobileValidationFailed) {
                closeProgressDialog();
                showSelectGiftDialog(true);
            } else {
                closeProgressDialog();
                showSelectGiftDialog(false);
            }
        }
    }


    /**
     * Creates the helper that runs the secondary requests and routes their results back to this
     * activity.
     */
    private void initCashierPackageData() {
        cashierPackageData = new CashierPackageData(this);
        cashierPackageData.setCashierDataCallBack(this);

    }

    /**
     * Runs on first load. Subscribers may get the promotion popup and everyone else the renewal
     * guide, each at most once per process and only if the intent allows it; the responses arrive
     * in refreshActivityData or showAutoRenewalsDialog.
     */
    private void showActivityDialog() {
        if (cashierPackageData != null) {//不为空
            boolean isVIP = userCenter.isLogin() && userCenter.isSubScribe();
            //已开通自动续费请求活动数据，否则请求自动续费引导弹窗
            if (isVIP) { //是VIP的话
                if (!isShowActivity && showActivity) {//如果没弹过活动时才弹
                    cashierPackageData.getShowActivityData(Constants.LeUrls.getCashierActivityUrl(userCenter.getSSO_TOKEN()));
                }
            } else {//不是VIP的话
                if (showRenewalsGuide) {//如果需要展示
                    if (!isShowRenewalsGuide) {//如果没有展示
                        cashierPackageData.getShowAutoRenewalsDialog(MemberConstants.getMemberRenewalsActivityUrl(userCenter.getSSO_TOKEN()));
                    }
                }
            }
        }

    }

    private void checkIfLoadPackageGiftData() {
        checkIfLoadPackageGiftData(false);
    }

    /**
     * Whether to fetch is decided by CashierPackageData, with the argument forcing a fetch. The
     * request lists every distinct package from both lists as "bossId=<id>_groupId=<group>"
     * segments joined by "_", for example ids A/g1 and B/g2 give
     * "bossId=A_groupId=g1_bossId=B_groupId=g2".
     */
    private void checkIfLoadPackageGiftData(boolean isBuySuccessDelete) {
        LogUtil.d("cashier_member", "checkIfLoadPackageGilfData---------------------------force=" + isBuySuccessDelete);
        if (cashierPackageData.needLoadpackageGiftData(isBuySuccessDelete)) {
            String params = "";
            List<MemberPackageNewEntity.MealsEntity> tmp = new ArrayList<MemberPackageNewEntity.MealsEntity>();
            if (selectedRewnewsBtnMealsEntitys != null) {
                tmp.addAll(selectedRewnewsBtnMealsEntitys);
            }
            if (noSelectedRewnewsBtnMealsEntitys != null) {
                tmp.addAll(noSelectedRewnewsBtnMealsEntitys);

            }
            int s = tmp.size();
            for (int i = 0; i < s; i++) {
                MemberPackageNewEntity.MealsEntity m = tmp.get(i);
                String cur = "bossId=" + m.id + "_groupId=" + m.getGroupId();
                if (!TextUtils.isEmpty(params)) {
                    // Entries that appear in both lists produce the same segment and are added
                    // only once.
                    if (!params.contains(cur)) {
                        params += cur;
                    } else {
                        continue;
                    }
                } else {
                    params += cur;
                }
                if (i != s - 1) {
                    params += "_";
                }
            }


            if (!TextUtils.isEmpty(params)) {
                String url = Constants.LeUrls.getPackageGilfUrl(params, userCenter.getSSO_TOKEN());
                LogUtil.d("cashier_member", "needLoadpackageGiftData  url=" + url);
                cashierPackageData.ifLoadPackageGilfData(url);
            }
        }


    }

    /**
     * Binds the strip under the packages that shows the chosen gift; tapping it opens the gift
     * dialog.
     */
    private void initBottomSelectgilf() {
        bottomSelectContainer = findViewById(R.id.bottom_select_gift_container);
        bottomSelectGilfName = (TextView) findViewById(R.id.bottom_selected_text);
        bottomSelectContainer.setOnClickListener(this);

    }

    /**
     * Points the gift data at the package at the given adapter position, selects its first gift by
     * default and shows that gift's name in the strip. The strip is hidden when the package has no
     * gift products or the name is empty, and nothing changes before gift data has arrived.
     */
    private void updateBottomSelectGiftData(int selectPosition) {
        if (selectPackageData != null) {

            List<MemberPackageNewEntity.MealsEntity> usedData = memberOrderAdapter.getmData();
            if (usedData != null) {
                String key = usedData.get(selectPosition).getKey();
                selectPackageData.currentSelectedpackageKey = key;
                selectPackageData.currentSelectPackageGift = selectPackageData.getPackageInfoByKey(key);
                if (selectPackageData.currentSelectPackageGift != null && selectPackageData.currentSelectPackageGift.getProductsInfo() != null && selectPackageData.currentSelectPackageGift.getProductsInfo().size() > 0) {
                    selectPackageData.defaultSelectFirstGift(this);
                    String name = selectPackageData.getSelectGiftName(this);
                    if (TextUtils.isEmpty(name)) {
                        bottomSelectContainer.setVisibility(View.GONE);
                    } else {
                        bottomSelectContainer.setVisibility(View.VISIBLE);
                        bottomSelectGilfName.setText(name);
                        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberGift");
                    }
                } else {
                    bottomSelectContainer.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * The dialog is created once and reused; each dismissal refreshes the strip for the selected
     * package.
     */
    private void showSelectGiftDialog(boolean scrollToMobile) {
        if (selectGiftsDialog == null) {
            selectGiftsDialog = new SelectGiftsDialog(this, selectPackageData);
            selectGiftsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateBottomSelectGiftData(memberOrderAdapter.select);
                }
            });
        }

        selectGiftsDialog.scrollToMobile = scrollToMobile;
        selectGiftsDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_service_agreement:
                LeActivityLauncher.gotoServiceAgreementActivity(this);
                break;
            case R.id.bottom_select_gift_container:
                showSelectGiftDialog(false);
                ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "memberGift");
                break;
            case R.id.renewals_agreement:
                // Opens the auto-renew agreement page in a web view under its title string.
                TagJumpUtils.openUrlByWebView(this, "http://www.sports-app.example/column/vip/aotuchargeagreement/index.shtml", false, getString(R.string.member_renewals_agreement_title));
                ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewServiceAgreement");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper's resources when the activity is destroyed.
        if (cashierPackageData != null) {//记得销毁
            cashierPackageData.destroy();
        }

    }

    /**
     * Rebuilt on every successful load; its select field is the index of the highlighted package.
     */
    MemberOrderAdapter memberOrderAdapter;
    private String videoSourceId;
    private String videoSourceType;
    public static final String MEMBER_FROM_VIDEO_ID = "member_from_video_id";
    public static final String MEMBER_FROM_VIDEO_SOURCE_TYPE = "member_from_video_source_type";
    public static final String MEMBER_FROM = "member_from_tag";
    public static final String MEMBER_TICKET_TAG = "member_ticket_tag";
    public static final String MEMBER_IS_YEAR_VIP = "member_is_year_vip";
    public static final String MEMBER_SHOW_ACTIVITY = "member_show_activity";//是否显示活动
    public static final String MEMBER_SHOW_RENEWALS_GUIDE = "member_show_renewals_guide";
    public static final String MEMBER_SELECTED_OPEN_RENEWALS = "member_selected_open_renewals";

    public static final String MEMBER_PRODUCTS = "member_products";//开通VIP时需要的产品id
    MemberTicketEntity.DataEntity memberTicketEntity;
    private TextView becomeDue;
    /**
     * The list currently on screen; it refers to one of the two parallel lists, so indexes into it
     * also apply to the other list.
     */
    List<MemberPackageNewEntity.MealsEntity> mealsEntities;
    MemberPackageNewEntity.SingleExpEntity singleExpEntity;
    MemberPackageNewEntity.HeadPicEntity headPicEntity;
    /**
     * Base time in milliseconds for expiry dates; set by initDefaultEndDate in onCreate and again
     * before a deferred payment.
     */
    private Long defaultEndDate;
    private SimpleDraweeView img_cashier_ad;
    private TextView txt_service_agreement;
    private boolean isYearVIP;
    SelectPackageData selectPackageData;
    private ImageView memberClose;
    private ListViewForInner privilege_list;
    private TextView orig_price_text;
    /**
     * Must be the same object given to the RecyclerView, since scrolling is switched through it.
     */
    LinearLayoutManagerForScroll mLayoutManager;
    private CashierPackageData cashierPackageData;
    private String productIds;
    private TextView totalPrice;
    private TextView totalPay;
    private CheckPriceListener checkPriceListener;
    /**
     * Key, id, group id and price of the last shown package; the reload check and the reselection
     * read these values.
     */
    private String lastSelectedPackagekey;
    private String lastSelectedPackageId;
    private String lastSelectedPackageGroupId;
    private String lastSelectedPackagePrice;
    private SpaceItemDecoration spaceItemDecoration;
    private SelectGiftsDialog selectGiftsDialog;
    private TextView bottomSelectGilfName;
    private View bottomSelectContainer;
    /**
     * Set by toCheckSkuCount and used when the stock check result arrives.
     */
    MemberService.PrePayListener prePayListener;
    private UserCenter userCenter;
    /**
     * Packages with a product id other than "8", rebuilt on each parse and put at the front of
     * both lists.
     */
    private List<MemberPackageNewEntity.MealsEntity> racePackages;
    /**
     * Heights of the auto-renew area in its collapsed and expanded forms, read from resources on
     * first use.
     */
    private int oneLineHeight;
    private int twoLineHeight;
    /**
     * Auto-renew-on and auto-renew-off versions of the same packages, at matching indexes.
     */
    private List<MemberPackageNewEntity.MealsEntity> selectedRewnewsBtnMealsEntitys;
    private List<MemberPackageNewEntity.MealsEntity> noSelectedRewnewsBtnMealsEntitys;
    /**
     * Kept in a field so the delayed toggle task can dismiss it.
     */
    private Dialog renewalsSwitchDialog;
    MemberPackageNewEntity.SubscribeTextBean subscribeTextBean;

    /**
     * When renewal is on, shows the subtitle and uses the two-line height; when off, hides the
     * subtitle and uses the one-line height. requestLayout applies the new height.
     */
    private void updateAutoRenewView(boolean choosed) {
        if (choosed) {
            auto_renew_bottom_text.setVisibility(View.VISIBLE);
        } else {
            auto_renew_bottom_text.setVisibility(View.GONE);
        }

        auto_renew.setSelected(choosed);
        auto_renew_l.getLayoutParams().height = choosed ? twoLineHeight : oneLineHeight;
        auto_renew_l.requestLayout();
    }

    /**
     * Shows the auto-renew area for packages that offer the toggle and when the subscription text
     * is present; otherwise it hides both the area and the renewal agreement link. The checkbox
     * listener is set again on every call, so it always acts on the position passed in.
     */
    private void checkIfShowAutoRenewArea(MemberPackageNewEntity.MealsEntity mealsEntity, final int position) {

        if (mealsEntity != null && subscribeTextBean != null && subscribeTextBean.havaData()) {
            if (oneLineHeight == 0) {
                oneLineHeight = (int) getResources().getDimension(R.dimen.member_auto_renew_one_line_height);
                twoLineHeight = (int) getResources().getDimension(R.dimen.member_auto_renew_two_line_height);
            }
            if (mealsEntity.showRenewalsBtn) {
                auto_renew.setVisibility(View.VISIBLE);
                ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberAutoRenewButton");
                auto_renew_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current state is read before the switch, so the tap inverts it.
                        final boolean isAutoRenewOpen = auto_renew.isSelected();
                        showRenewalsSwitchDialog(!isAutoRenewOpen);
                        ORAnalyticUtil.SubmitEvent("windowClick", "pageid", isAutoRenewOpen ? "memberAutonRenewButtonClose" : "memberAutoRenewButton");
                        // After a 500 ms loading dialog, the other list is shown at the same
                        // position; this works because both lists keep each package at the same
                        // index.
                        auto_renew.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                renewalsSwitchDialog.dismiss();
                                mealsEntities = filterShowDataByRenewBtn(!isAutoRenewOpen);
                                refreshCurrentSelectedPackageUI(mealsEntities.get(position));
                                // The checkbox state follows the swapped-in entry, so it stays in
                                // step with the list actually shown.
                                updateAutoRenewView(!mealsEntities.get(position).isOriginalPuoduct);
                                memberOrderAdapter.setmData(mealsEntities);
                                //刷新选中的礼品信息
                                updateBottomSelectGiftData(position);
                            }
                        }, 500);


                    }
                });
                // Only the first content block supplies the title and subtitle.
                MemberPackageNewEntity.SubscribeTextBean.BlockContentBean blockContentBean = subscribeTextBean.getBlockContent().get(0);
                auto_renew_top_text.setText(blockContentBean.title);
                auto_renew_bottom_text.setText(blockContentBean.subTitle);
                updateAutoRenewView(!mealsEntity.isOriginalPuoduct);
                renewals_agreement.setVisibility(View.VISIBLE);
            } else {
                auto_renew.setVisibility(View.GONE);
                renewals_agreement.setVisibility(View.GONE);
            }
        } else {
            auto_renew.setVisibility(View.GONE);
            renewals_agreement.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出开启或关闭自动续费dialog
     *
     * @param isOpen
     */
    private void showRenewalsSwitchDialog(boolean isOpen) {
        renewalsSwitchDialog = DialogHelper.getLoadingDialog(this, isOpen ? getString(R.string.member_open_renewals_switch) : getString(R.string.member_close_renewals_switch), null);
        renewalsSwitchDialog.show();
    }

}
