/*
 * Inflates a help page and shows one entry of the jc_help_content_arrays string array, picked by
 * the HELPS_TYPE argument.
 */
package me.fenrinor.architecture.cleanarchitecture.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

/**
 * One page of the guessing help: the help text of the type (tab position) it is given as
 * "HELPS_TYPE".
 */
public class HelpsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helps_bet, container, false);
        // Without arguments or without the key, the first entry is used.
        int type = getArguments() == null ? 0 : getArguments().getInt("HELPS_TYPE", 0);
        String[] contents = getResources().getStringArray(R.array.jc_help_content_arrays);
        TextView content = (TextView) view.findViewById(R.id.help_content);
        // An index outside the array, such as -1 or its length, shows empty text instead of
        // throwing.
        content.setText(type >= 0 && type < contents.length ? contents[type] : "");
        return view;
    }
}
