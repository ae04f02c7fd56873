// Stand-in for the renderscript support library (not served): a separable Gaussian blur in Java,
// sigma = 0.4 * radius + 0.6 as in the intrinsic, edges clamped.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored here, whereas the library's create rejects elements other than U8 and
     * U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation out) {
        int w = input.width;
        int h = input.height;
        if (out.width != w || out.height != h) {
            throw new IllegalArgumentException("Input and output sizes differ");
        }
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        float[] tmp = new float[w * h * 4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int k = -r; k <= r; k++) {
                        int sx = Math.min(w - 1, Math.max(0, x + k));
                        v += kernel[k + r] * (input.data[(y * w + sx) * 4 + c] & 0xff);
                    }
                    tmp[(y * w + x) * 4 + c] = v;
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int k = -r; k <= r; k++) {
                        int sy = Math.min(h - 1, Math.max(0, y + k));
                        v += kernel[k + r] * tmp[(sy * w + x) * 4 + c];
                    }
                    out.data[(y * w + x) * 4 + c] = (byte) Math.min(255, Math.round(v));
                }
            }
        }
    }
}
