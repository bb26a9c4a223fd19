package com.ralreren.glivesports.team;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreren.standin.server.Await;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for the team pages' worker-thread replies and reads what a screen shows. */
public final class TeamTestSupport {

    private TeamTestSupport() {
    }

    /** Polls condition, idling the main looper between polls, for up to 30 s. */
    public static void await(BooleanSupplier condition) {
        Await.until(30000, condition);
    }

    /** The texts of the visible TextViews under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Whether v is shown and a part of it lies in the window as last laid out (AppScreens.save lays
     * the window out at the screen's size): false for a view pushed below the screen or of no size.
     */
    public static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
