/*
 * Sends the cashier screen's four GET requests through one RequestHelper and routes each reply to
 * a single registered CashierDataCallBack. Replies are told apart by their integer request code.
 * resultDataSuccess parses the body for each code, giving the package list, activity entity, SKU
 * flag or auto-renewal text. resultDataMistake handles failures for the package and SKU codes
 * only. Only the package request tracks state: ifLoadPackageGilfData marks it RUNNING, the result
 * methods mark it SUCCESS or FAIL, and needLoadpackageGiftData reads it to skip needless reloads.
 */
package com.ralreren.glivesports.member.selectgift;

import android.content.Context;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.dao.Dao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own response listener, so the helper built in the constructor calls back into the
 * two result methods below.
 */
public class CashierPackageData implements IResponseCallBack {


    /**
     * Codes must stay distinct, because both result methods switch on them and
     * cancelOneTaskByRequestCode picks its task by code.
     */
    private static final int request_code_get_package_gilf = 1;
    private static final int request_code_get_activity_float = 2;
    private static final int request_code_check_sku_count = 3;
    private static final int request_code_auto_renewals_float = 4;

    /**
     * Only the package request uses these states; NORMAL means it was never started. The field
     * holding the state is volatile, so a read on another thread sees the latest write.
     */
    private enum RequestCodeState {
        NORMAL, RUNNING, SUCCESS, FAIL
    }

    /***
     * 套餐的数据请求状态
     */
    private volatile RequestCodeState package_gilf_request_state = RequestCodeState.NORMAL;

    /**
     * A single listener that may be null; each reply path checks it and drops the result when it
     * is unset.
     */
    private CashierDataCallBack cashierDataCallBack;

    /**
     * Created once in the constructor and never replaced, so destroy leaves this same disposed
     * helper in place.
     */
    private final RequestHelper requestHelper;

    public void destroy() {
        if (requestHelper != null) {
            requestHelper.dispose();
        }
    }

    public interface CashierDataCallBack {


        public void refreshPackageGilfData(List<MemberPackageGiftEntity> memberPackageGiftEntities);

        public void refreshActivityData(CashierActivityEntity activityEntity);

        void checkSkuCount(boolean isTimeout, boolean haveSku);

        void showAutoRenewalsDialog(String desc, String subTitle);

    }

    public CashierPackageData(Context ctx) {
        // Passes the application context and this as listener, which is how replies reach
        // resultDataSuccess and resultDataMistake.
        requestHelper = new RequestHelper(ctx.getApplicationContext(), this);
    }

    @Override
    public void resultDataSuccess(int requestCode, String data) {
        LogUtil.d("cashier_member", "CashierPackageData resultDataSuccess" + "  requestCode=" + requestCode + "   data=" + data);
        switch (requestCode) {
            case request_code_get_package_gilf:
                // An empty body sets neither SUCCESS nor FAIL, so the state stays RUNNING and
                // needLoadpackageGiftData(false) keeps returning false until a forced refresh.
                if (!TextUtils.isEmpty(data)) {
                    // 解析套餐数据
                    List<MemberPackageGiftEntity> memberPackageGiftEntities = MemberPackageGiftEntity.parse(data);
                    // SUCCESS is recorded even when no callback is set, so later non-forced checks
                    // still skip reloading.
                    if (cashierDataCallBack != null) {
                        cashierDataCallBack.refreshPackageGilfData(memberPackageGiftEntities);
                    }
                    // 将套餐数据状态设置为加载成功的状态
                    package_gilf_request_state = RequestCodeState.SUCCESS;
                }
                break;
            case request_code_get_activity_float:
                if (cashierDataCallBack != null) {
                    // Dao runs only when a callback exists, and the body is passed without an
                    // empty check.
                    CashierActivityEntity activityEntity = Dao.getCashierActivity(data);
                    cashierDataCallBack.refreshActivityData(activityEntity);
                }
                break;
            case request_code_check_sku_count:
                // An empty body triggers no callback at all, whereas a network failure reports
                // checkSkuCount(true, false).
                if (!TextUtils.isEmpty(data)) {
                    boolean have = false;
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(data);
                        if (obj != null) {
                            // Expects a body such as {"data":{"have":true}}; a missing data object
                            // or key leaves have false, since optBoolean defaults to false.
                            obj = obj.optJSONObject("data");
                            if (obj != null) {
                                have = obj.optBoolean("have");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON is reported as no SKU with isTimeout false.
                        have = false;
                    }

                    if (cashierDataCallBack != null) {
                        cashierDataCallBack.checkSkuCount(false, have);
                    }
                }
                break;
            case request_code_auto_renewals_float:
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        if (obj != null) {
                            obj = obj.optJSONObject("data");
                            if (obj != null) {
                                // Walks data.subscribePic.blockContent[0] for shorDesc and
                                // subTitle; a missing subscribePic makes pic null, the next call
                                // throws, the catch below absorbs it, and no dialog is requested.
                                JSONObject pic = obj.optJSONObject("subscribePic");
                                JSONArray blockContent = pic.optJSONArray("blockContent");
                                if (blockContent != null && blockContent.length() > 0) {
                                    JSONObject content = blockContent.optJSONObject(0);
                                    if (content != null) {
                                        String desc = content.optString("shorDesc");
                                        String subTitle = content.optString("subTitle");
                                        // The dialog needs a non-empty shorDesc, but subTitle may
                                        // be empty, because optString returns an empty string for
                                        // a missing key.
                                        if (!TextUtils.isEmpty(desc)) {
                                            if (cashierDataCallBack != null) {
                                                cashierDataCallBack.showAutoRenewalsDialog(desc, subTitle);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
        LogUtil.d("cashier_member", "CashierPackageData resultDataMistake" + "  requestCode=" + requestCode + "   errorMessage=" + errorMessage);
        // Failures of the activity and auto-renewal requests are only logged; no callback is told.
        switch (requestCode) {
            // FAIL makes needLoadpackageGiftData(false) return true again, so the next check
            // allows a retry.
            case request_code_get_package_gilf:
                // 将套餐数据的状态设置为加载失败
                package_gilf_request_state = RequestCodeState.FAIL;
                break;
            case request_code_check_sku_count:
                if (cashierDataCallBack != null) {
                    // Reports isTimeout true for every failure status this method receives, not
                    // only timeouts.
                    cashierDataCallBack.checkSkuCount(true, false);
                }
                break;
            default:
                break;
        }
    }

    /****
     * 开始请求套餐数据
     */
    public void ifLoadPackageGilfData(String url) {
        // RUNNING is set before the request starts, so a check made meanwhile returns false; any
        // earlier package task is cancelled by its code first.
        package_gilf_request_state = RequestCodeState.RUNNING;
        requestHelper.cancelOneTaskByRequestCode(request_code_get_package_gilf);
        requestHelper.getNewTaskBuilder()
                .setPath(url)
                .setRequestCode(request_code_get_package_gilf)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();

    }

    /**
     * Trace: isRefresh true gives true; otherwise NORMAL or FAIL gives true, and RUNNING or
     * SUCCESS gives false.
     */
    public boolean needLoadpackageGiftData(boolean isRefresh) {
        LogUtil.d("cashier_member", "needLoadpackageGiftData" + "    package_gilf_request_state=" + package_gilf_request_state + "    force=" + isRefresh);
        if (isRefresh) {
            return true;
        } else {
            return package_gilf_request_state != RequestCodeState.RUNNING
                    && package_gilf_request_state != RequestCodeState.SUCCESS;
        }
    }

    /**
     * Passing null clears the listener; package state still updates while it is cleared.
     */
    public void setCashierDataCallBack(CashierDataCallBack cashierDataCallBack) {
        this.cashierDataCallBack = cashierDataCallBack;
    }

    public void getShowActivityData(String url) {
        LogUtil.d("cashier_member", "CashierPackageData getShowActivityData" + "  url=" + url);
        // Unlike the package load, no earlier task is cancelled, so repeated calls can run side by
        // side and each reply calls refreshActivityData.
        requestHelper.getNewTaskBuilder()
                .setPath(url)
                .setRequestCode(request_code_get_activity_float)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    public void checkSkuCount(String url) {
        LogUtil.d("cashier_member", "CashierPackageData checkSkuCount" + "  url=" + url);

        // Each call starts a new task, and every non-empty reply triggers its own checkSkuCount
        // callback.
        requestHelper.getNewTaskBuilder()
                .setPath(url)
                .setRequestCode(request_code_check_sku_count)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }

    public void getShowAutoRenewalsDialog(String url) {
        LogUtil.d("cashier_member", "CashierPackageData getShowAutoRenewalsDialog" + "  url=" + url);
        // A reply shows a dialog only if the nested path resolves, so an empty or partial body
        // leads to no callback.
        requestHelper.getNewTaskBuilder()
                .setPath(url)
                .setRequestCode(request_code_auto_renewals_float)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }
}
