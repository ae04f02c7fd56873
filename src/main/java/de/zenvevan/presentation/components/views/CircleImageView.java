/*
 * Draws the view's drawable as a circle. onDraw turns the drawable into a bitmap through
 * getBitmap, scales it so its shorter side equals the circle's diameter, centres it on the area
 * inside the padding and fills a circle through a clamped bitmap shader. The paint and the matrix
 * are reused on every draw.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that shows its image centre-cropped inside a circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no image or the padded area is empty, which also keeps
        // the diameter above zero.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float diameter = Math.min(width, height);
        // Example: a 200x100 bitmap in an 80x80 area gives diameter 80 and scale 80/100 = 0.8, so
        // the bitmap becomes 160x80 and the circle shows its middle 80 pixels.
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;

        // Centre crop: the shorter side of the bitmap fills the circle.
        mShaderMatrix.setScale(scale, scale);
        // Moves the centre of the scaled bitmap onto the circle's centre; in the example the
        // bitmap's left edge lands at centerX - 80.
        mShaderMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f, centerY - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(centerX, centerY, diameter / 2f, mPaint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, are rendered at the view's
        // own size; any drawable that is not a BitmapDrawable is rendered into a new bitmap on
        // each draw.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
