/*
 * Shows a centred, untitled result dialog whose icon, heading and message depend on a StatusEntry
 * set before display. The views are looked up in onViewCreated and filled in onStart, which runs
 * later, so the caller must call setStatusEntry before the dialog starts. A status code of 0
 * chooses the success icon, and its button also finishes the host Activity; any other code chooses
 * the failure icon and only closes the dialog.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.domain.StatusEntry;

public class ExchangeResultDialog extends DialogFragment {
    private ImageView exchange_icon;
    private TextView exchange_relult;
    private TextView exchange_result_msg;
    private Button i_know_it;
    private StatusEntry statusEntry;

    public StatusEntry getStatusEntry() {
        return statusEntry;
    }

    public void setStatusEntry(StatusEntry statusEntry) {
        this.statusEntry = statusEntry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while removing the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_exchange_result, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exchange_icon = (ImageView) view.findViewById(R.id.exchange_icon);
        exchange_relult = (TextView) view.findViewById(R.id.exchange_relult);
        exchange_result_msg = (TextView) view.findViewById(R.id.exchange_relult_msg);
        i_know_it = (Button) view.findViewById(R.id.i_know_it);
        // Gives the confirm button initial focus.
        i_know_it.requestFocus();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are read, changed and written back here because the dialog window
        // exists by onStart.
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(windowParams);
        // Touching outside does not dismiss the dialog, so the button is the way to close it.
        getDialog().setCanceledOnTouchOutside(false);
        // With no StatusEntry the views keep their layout defaults and the button gets no click
        // listener.
        if (getStatusEntry() != null) {
            // Code 0 is the success case; for example code 1 takes the failure branch, while both
            // show the entry's own message.
            if (getStatusEntry().getCode() == 0) {
                exchange_icon.setBackgroundResource(R.mipmap.dialog_exchange_success);
                exchange_relult.setText("申请成功！");
                exchange_result_msg.setText(getStatusEntry().getMsg());
            } else {
                exchange_icon.setBackgroundResource(R.mipmap.dialog_exchange_failure);
                exchange_relult.setText("申请失败");
                exchange_result_msg.setText(getStatusEntry().getMsg());
            }
            i_know_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The code is read again at click time, so it follows whichever entry is set
                    // then; on 0 the host Activity closes along with the dialog.
                    if (getStatusEntry().getCode() == 0)
                        getActivity().finish();
                }
            });
        }
    }
}
