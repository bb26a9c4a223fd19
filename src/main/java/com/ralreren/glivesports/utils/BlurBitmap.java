/*
 * Produces a blurred copy of a bitmap by shrinking it and running the RenderScript intrinsic blur
 * over the smaller image; the result keeps the reduced size and is not scaled back up.
 */
package com.ralreren.glivesports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBitmap {

    private static final float BITMAP_SCALE = 0.4F;
    private static final float BLUR_RADIUS = 25.0F;

    public static Bitmap blur(Context context, Bitmap originImage) {
        // Both sides shrink to 40% with rounding, e.g. 1000x500 becomes 400x200, so the blur
        // touches fewer pixels and looks stronger relative to the original.
        int width = Math.round(originImage.getWidth() * 0.4F);
        int height = Math.round(originImage.getHeight() * 0.4F);
        Bitmap zoomImage = Bitmap.createScaledBitmap(originImage, width, height, false);
        Bitmap blurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAllocation = Allocation.createFromBitmap(rs, zoomImage);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, blurBitmap);
        // 25 is the largest radius the intrinsic blur accepts.
        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(inAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(blurBitmap);
        return blurBitmap;
    }

}
