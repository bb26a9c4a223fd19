/*
 * Header base class: an abstract LinearLayout that also implements IEventInfo. It provides a
 * score-summing helper and leaves each subclass to react to login-state changes through
 * onLoginChanged.
 */
package com.zy.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zy.sdk.interfaces.IEventInfo;

import java.util.List;

public abstract class BaseHeaderView extends LinearLayout implements IEventInfo {
    
    public BaseHeaderView(Context context) {
        super(context);
    }
    
    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    public BaseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * count the total score
     *
     * @param scores list of scores
     * @return the total score
     */
    public int getAmountScores(List<Integer> scores) {
        int sum = 0;
        // A null or empty list returns 0 before the loop runs; for example, [3, 4] sums to 7.
        if (scores == null || scores.size()<=0) {
            return 0;
        }
        for (int index=0;index<scores.size();index++) {
            // Each Integer is unboxed to int here, so a null element would throw.
            int score = scores.get(index);
            sum += score;
        }
        return sum;
    }
    
    /**
     * Subclasses supply the reaction when the user's login state flips.
     */
    public abstract void onLoginChanged(boolean hasLogin);
}
