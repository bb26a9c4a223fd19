// Stand-in for the support RenderScript library (android.support.v8.renderscript): ScriptIntrinsicBlur as a plain box blur.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /** 0 < radius <= 25 */
    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25)");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Blurs the input into the output, one horizontal and one vertical pass. */
    public void forEach(Allocation output) {
        int r = Math.max(1, Math.round(radius));
        int w = input.width;
        int h = input.height;
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, r, 1, w);
        pass(tmp, output.pixels, h, w, r, w, 1);
    }

    // Averages each channel over 2r+1 neighbours along lines of length len; step walks a line,
    // stride moves to the next line.
    private static void pass(int[] src, int[] dst, int len, int lines, int r, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = src[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                dst[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
