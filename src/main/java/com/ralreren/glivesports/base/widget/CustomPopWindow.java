/*
 * At construction, each text view of the content is found depth-first and wired to report its
 * index and close the window. The window then shows below the anchor on a transparent background.
 */
package com.ralreren.glivesports.base.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down under a button offering the choices of its content view: the texts of the content,
 * in order, are the states 0, 1, ...; picking one tells the CallBack and closes the window.
 */
public class CustomPopWindow extends PopupWindow {

    public interface CallBack {
        void onStateChanged(int state);
    }

    private final View anchor;
    private CallBack callBack;

    public CustomPopWindow(View contentView, View anchor) {
        // The last argument makes the window focusable, so it takes key input such as back while
        // it is shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        List<TextView> choices = new ArrayList<>();
        collectChoices(contentView, choices);
        for (int i = 0; i < choices.size(); i++) {
            // Copied into a final local so that each listener keeps its own index; with three
            // texts, the second one reports 1.
            final int state = i;
            choices.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so setting it after construction works.
                    // With none set, a click only closes the window.
                    if (callBack != null) {
                        callBack.onStateChanged(state);
                    }
                    dismiss();
                }
            });
        }
    }

    private static void collectChoices(View view, List<TextView> out) {
        // Buttons are TextViews too, so they count as choices. Views added after construction get
        // no listener.
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectChoices(group.getChildAt(i), out);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void showPopWindow() {
        showAsDropDown(anchor);
    }
}
