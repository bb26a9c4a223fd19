/*
 * Holds what the fragments share: the attached context, a DialogUtil made for the host activity in
 * onCreate, and a subscription slot. onDestroy closes any dialog and ends the subscription if it
 * is still active, before the framework's own teardown runs.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.fenrinor.architecture.cleanarchitecture.view.widgets.DialogUtil;

import rx.Subscription;

/**
 * Base of the guessing screens' fragments: the context, the loading dialogs, and the event
 * subscription that is ended with the fragment.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected DialogUtil dialogUtil;
    protected Subscription mSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, which comes after onAttach, so the activity is available.
        dialogUtil = new DialogUtil(getActivity());
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void onDestroy() {
        if (dialogUtil != null) {
            dialogUtil.dismissDialog();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
