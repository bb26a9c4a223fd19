// Stand-in for the support RenderScript library (android.support.v8.renderscript): the pixel element kind.
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    /** Four unsigned bytes a pixel. */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
