/*
 * GridView that measures to its full content height instead of a bounded one, so nested inside
 * another scrolling container it shows every row.
 */
package letv.plugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView 嵌套滚动
 */

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets GridView measure all rows; shifting right by 2 keeps the size
        // within MeasureSpec's 30 size bits, since the top two bits hold the mode.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
