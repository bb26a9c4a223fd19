/*
 * Supplies a fragment showing the member program list layout, inflated once and cached in rootView
 * so later onCreateView calls return that same view.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.utils.ViewInjectUtils;

public class MemberProgramListFragment extends BaseFragment {
    private View rootView;

    /**
     * The bundle is set as the fragment's arguments, which Android keeps and restores when it
     * recreates the fragment.
     */
    public static MemberProgramListFragment newInstance(Bundle bundle) {
        MemberProgramListFragment fragment = new MemberProgramListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the ViewInjectUtils.inject call run only while rootView is null, so only
        // the first call does them.
        if (rootView == null) {
            // Passing false leaves attaching the view to the container up to the framework.
            rootView = inflater.inflate(R.layout.fragment_member_program_list, container, false);
            ViewInjectUtils.inject(getActivity(), rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Nothing is added beyond the superclass behaviour.
        super.onActivityCreated(savedInstanceState);
    }
}
