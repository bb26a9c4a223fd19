/*
 * Shows a half-screen payment fragment on a FragmentActivity and reports its outcome through the
 * caller's ILePayCallback. The constructor stores its inputs and shows the fragment at once. Each
 * showHalfPay call swaps in a fresh HalfPayFragment and attaches a listener. A success, when
 * config.hasShowPaySuccess is set, or any failure dismisses that fragment and adds a
 * HalfPayResultFragment, whose own listener reports OK or CANCEL or starts payment over through
 * showHalfPay. Once registerReceiver has been called, a CHANGED_CONFIG_ACTION broadcast also
 * re-runs showHalfPay.
 */
package com.letv.lepaysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.letv.lepaysdk.fragment.HalfPayFragment;
import com.letv.lepaysdk.fragment.HalfPayResultFragment;
import com.letv.lepaysdk.utils.LOG;

public class HalfPayManager {
    private FragmentActivity mActivity;
    /**
     * Reassigned on every showHalfPay call, so the listeners dismiss whichever instance was
     * created last.
     */
    private HalfPayFragment halfPayFragment;
    private String lepayinfo;
    private LePay.ILePayCallback callback;
    /**
     * The only field of the config read here is hasShowPaySuccess.
     */
    private LePayConfig config;
    /**
     * The receiver's filter holds only this action, so it is the only broadcast that rebuilds the
     * fragment.
     */
    public static String CHANGED_CONFIG_ACTION = "com.letv.lepaysdk.halfpay.changedconfig_action";

    /**
     * Receives nothing until registerReceiver runs. Any non-null intent that passes the filter
     * rebuilds the payment fragment.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            LOG.logD("onReceive reStart fragment");
            if (intent != null) {
                intent.getAction();
                showHalfPay();
            } else {
                LOG.logD("onReceive intent is null");
            }
        }
    };

    /**
     * Showing starts inside the constructor, but the receiver is not registered here; callers must
     * invoke registerReceiver separately.
     */
    public HalfPayManager(FragmentActivity activity, String lepayinfo, LePay.ILePayCallback callback, LePayConfig config) {
        this.mActivity = activity;
        this.lepayinfo = lepayinfo;
        this.callback = callback;
        this.config = config;
        showHalfPayFragment();
    }

    /**
     * The receiver is registered on the activity itself.
     */
    void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HalfPayManager.CHANGED_CONFIG_ACTION);
        mActivity.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Selects the CN host before building the fragment. showHalfPay then creates its own instance
     * and overwrites halfPayFragment.
     */
    private void showHalfPayFragment() {
        Constants.NetWorkURl.chooseHost(mActivity, ELePayCountry.CN);
        halfPayFragment = new HalfPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lepayinfo", lepayinfo);
        halfPayFragment.setArguments(bundle);
        showHalfPay();
    }

    /**
     * Returns without any callback when the activity is null or finishing, so the caller hears
     * nothing in that case.
     */
    private void showHalfPay() {
        LOG.logD("activity: " + mActivity);
        if ((mActivity == null) || (mActivity.isFinishing())) {
            LOG.logD("activity is null or finish or destroy");
            return;
        }

        final FragmentManager fragmentManager = mActivity
                .getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace any half-pay fragment that is already showing
        Fragment fragment = fragmentManager
                .findFragmentByTag("lepay_half");
        if (fragment != null)
            transaction.remove(fragment);
        // Each show adds a back-stack entry, so repeated retries stack entries.
        transaction.addToBackStack(null);
        halfPayFragment = new HalfPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lepayinfo", this.lepayinfo);
        halfPayFragment.setArguments(bundle);
        // Added with no container id. The "lepay_half" tag is what the next call uses to find and
        // remove this fragment.
        transaction.add(halfPayFragment, "lepay_half");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the risk of the change being lost on restore.
        transaction.commitAllowingStateLoss();
        transaction.show(halfPayFragment);
        // The listener is set on the newly created instance, so every rebuild gets fresh callbacks
        // that close over the shared fields.
        halfPayFragment
                .setPayResultListener(new HalfPayFragment.PayResultListener() {
                    // Dismisses the payment fragment. It then either shows a success result screen
                    // or reports OK to the caller directly.
                    public void paySuccess(String result) {
                        if ((mActivity == null)
                                || (mActivity.isFinishing())) {
                            LOG.logD("activity is null or finish or destroy");
                            return;
                        }
                        halfPayFragment.dismiss();
                        LOG.logD("HalfPayManager paySuccess");
                        // With hasShowPaySuccess false, the caller gets OK at once and no result
                        // fragment is shown.
                        if (config.hasShowPaySuccess) {
                            HalfPayResultFragment halfPayResultFragment = new HalfPayResultFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("payResult", result);
                            // The payState enum tells the result fragment which outcome to render.
                            bundle.putSerializable("payState", HalfPayResultFragment.PayResultState.paySuccess);
                            halfPayResultFragment.setArguments(bundle);
                            halfPayResultFragment.setPayResultListener(new HalfPayResultFragment.PayStateResultListener() {
                                                                           @Override
                                                                           public void paySuccess(String result) {
                                                                               LOG.logD("HalfPayResultFragment paySuccess: " + result);
                                                                               // A success confirmed on the result screen reaches
                                                                               // the caller as OK, carrying the result string.
                                                                               callback.payResult(ELePayState.OK, result);
                                                                           }

                                                                           @Override
                                                                           public void payFailt(String result) {
                                                                               LOG.logD("HalfPayResultFragment payFailt: " + result);
                                                                               // A failure on the result screen does not notify the
                                                                               // caller. It rebuilds the payment fragment instead,
                                                                               // so the user can retry.
                                                                               showHalfPay();
                                                                           }

                                                                           @Override
                                                                           public void cancel() {
                                                                               LOG.logD("HalfPayResultFragment cancel()");
                                                                               // Cancelling from the result screen reports CANCEL
                                                                               // with the fixed string "cancel".
                                                                               callback.payResult(ELePayState.CANCEL, "cancel");
                                                                           }
                                                                       }
                            );
                            // A separate transaction adds the result fragment under its own tag,
                            // "lepay_paySuccess", distinct from the payment fragment's tag.
                            FragmentTransaction transaction1 = fragmentManager
                                    .beginTransaction();
                            transaction1.addToBackStack(null);
                            transaction1.add(halfPayResultFragment,
                                    "lepay_paySuccess");
                            transaction1.commitAllowingStateLoss();
                            transaction1.show(halfPayResultFragment);
                        } else {
                            callback.payResult(ELePayState.OK, result);
                        }
                    }

                    @Override
                    public void payFailt(String result) {
                        if ((mActivity == null)
                                || (mActivity.isFinishing())) {
                            LOG.logD("activity is null or finish or destroy");
                            return;
                        }
                        halfPayFragment.dismiss();
                        LOG.logD("HalfPayManager payFailt: " + result);
                        HalfPayResultFragment halfPayResultFragment = new HalfPayResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("payResult", result);
                        bundle.putSerializable("payState", HalfPayResultFragment.PayResultState.payFailt);
                        halfPayResultFragment.setArguments(bundle);
                        halfPayResultFragment.setPayResultListener(new HalfPayResultFragment.PayStateResultListener() {
                                                                       @Override
                                                                       public void paySuccess(String result) {
                                                                           LOG.logD("HalfPayResultFragment paySuccess: " + result);
                                                                           // Even from the failure screen, the result fragment
                                                                           // can report success, which reaches the caller as
                                                                           // OK.
                                                                           callback.payResult(ELePayState.OK, result);
                                                                       }

                                                                       @Override
                                                                       public void payFailt(String result) {
                                                                           LOG.logD("HalfPayResultFragment payFailt: " + result);
                                                                           // A retry chosen on the failure screen re-runs
                                                                           // showHalfPay, and the caller gets no callback.
                                                                           showHalfPay();
                                                                       }

                                                                       @Override
                                                                       public void cancel() {
                                                                           LOG.logD("HalfPayResultFragment===cancel()");
                                                                           callback.payResult(ELePayState.CANCEL, "cancel");
                                                                       }
                                                                   }
                        );
                        // The failure screen is tagged "lepay_payFailt", so it is kept apart from
                        // the success screen's tag.
                        FragmentTransaction transaction1 = fragmentManager
                                .beginTransaction();
                        transaction1.addToBackStack(null);
                        transaction1.add(halfPayResultFragment,
                                "lepay_payFailt");
                        transaction1.commitAllowingStateLoss();
                        transaction1.show(halfPayResultFragment);
                    }

                    @Override
                    public void cancel() {
                        LOG.logD("HalfPayManager===cancel");
                        callback.payResult(ELePayState.CANCEL, "cancel");
                    }

                    @Override
                    public void dataFailtCancel(String result) {
                        LOG.logD("HalfPayManager dataFailtCancel===" + result);
                        callback.payResult(ELePayState.FAILT, result);
                    }
                }
        );
    }
}
