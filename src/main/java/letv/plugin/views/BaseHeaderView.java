/*
 * Abstract LinearLayout base for header views that also implement IEventInfo; each subclass must
 * react to login changes, and all subclasses share a helper that totals a list of integer scores.
 */
package letv.plugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import letv.plugin.interfaces.IEventInfo;

/**
 * 比赛头部视图基类
 */

public abstract class BaseHeaderView extends LinearLayout implements IEventInfo {
    public BaseHeaderView(Context context) {
        super(context);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onLoginChanged(boolean isLogin);

    /**
     * Returns 0 for a null or empty list, otherwise adds up each element in order, e.g. [3, 5, 2]
     * gives 10.
     */
    public int getAmountScores(List<Integer> scores) {
        int total = 0;
        if (scores != null && scores.size() > 0) {
            for (int i = 0; i < scores.size(); i++) {
                total += scores.get(i);
            }
        }
        return total;
    }
}
