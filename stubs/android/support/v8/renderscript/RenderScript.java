// Stand-in for the support RenderScript library (android.support.v8.renderscript): a plain Java context.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private final Context context;

    private RenderScript(Context context) {
        this.context = context;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }
}
