// Stand-in for the renderscript support library (not served): only the 4 x 8-bit pixel element.
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
