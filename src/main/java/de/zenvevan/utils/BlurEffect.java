package de.zenvevan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

/**
 * Applies a blur effect on a Bitmap and shows the result in an ImageView
 */
public final class BlurEffect {

    // Defines the max size of an image.
    private static final float DEFAULT_MAX_IMAGE_SIZE = 100;
    //Default blur radius
    private static final int DEFAULT_BLUR_RADIUS = 10;

    //RenderScript instance
    private static  RenderScript sRenderScript = null ;
    // Intrinsic Gausian blur filter
    private static ScriptIntrinsicBlur sIntrinsicBlur = null;

    /**
     * Initialised the RenderScript
     */
    private static void initRenderScript() {
        // RenderScript and the blur script are created together on first use and reused for later
        // calls.
        if (sRenderScript ==null) {
            // creating a RS context
            sRenderScript = RenderScript.create(ApplicationProvider.context());
            // creating a intrinsic blur with the RS context
            sIntrinsicBlur = ScriptIntrinsicBlur.create(sRenderScript, Element.U8_4(sRenderScript));
        }
    }

    /**
     * Apply the blur effect on the {@code Bitmap} and add the result in the {@code ImageView} with {@code DEFAULT_BLUR_RADIUS}
     */
    public static void apply (Bitmap bitmap, ImageView destinationImageView) {
        apply(bitmap, destinationImageView,DEFAULT_BLUR_RADIUS);
    }

    /**
     * Apply the blur effect on the {@code Bitmap} and add the result in the {@code ImageView}
     */
    public static void apply (Bitmap bitmap, ImageView destinationImageView, int blurRadius) {
        initRenderScript();

        // creating a bitmap from the original image scaled down to save performance
        Bitmap bitmapOriginal = scaleDown(bitmap);
        // Creates the output bitmap as a copy of the scaled input; the blur then writes its result
        // into it.
        Bitmap outputBitmapBlur = Bitmap.createBitmap(bitmapOriginal);

        // creating allocation for a script input and output
        Allocation tmpIn = Allocation.createFromBitmap(sRenderScript, bitmapOriginal);
        Allocation tmpOut = Allocation.createFromBitmap(sRenderScript, outputBitmapBlur);
        // setting the blur radius
        sIntrinsicBlur.setRadius(blurRadius);
        // setting the input
        sIntrinsicBlur.setInput(tmpIn);
        // starting the blur
        sIntrinsicBlur.forEach(tmpOut);

        tmpOut.copyTo(outputBitmapBlur);
        destinationImageView.setImageBitmap(outputBitmapBlur);
    }


    /**
     * Scales a Bitmap down so that it fits into {@code DEFAULT_MAX_IMAGE_SIZE}
     */
    public static Bitmap scaleDown(Bitmap original ) {
        // Scales both up and down: a 400x200 bitmap gives ratio 0.25 and 100x50, and a 50x50
        // bitmap grows to 100x100.
        float ratioScaleDown = Math.min( DEFAULT_MAX_IMAGE_SIZE / original.getWidth(),  DEFAULT_MAX_IMAGE_SIZE / original.getHeight()) ;


        int newWith = Math.round( ratioScaleDown * original.getWidth() );
        int newHeight = Math.round( ratioScaleDown * original.getHeight() );

        return Bitmap.createScaledBitmap(original, newWith, newHeight, false);

    }


    public static Bitmap getScreenshot (View view){
        Bitmap bitmap =null;
        if (view!=null){
            int w = view.getWidth();
            int h = view.getHeight();
            // Returns null for a null view or one not yet laid out, meaning zero width or height.
            if (w != 0 && h != 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                view.draw(c);
            }
        }
        return bitmap;
    }

    /**
     * Try to take a screenshot of a piece of the screen and apply a blur effect on it
     */
    public static void takeSnapshotOfViewAndApplyBlurIfPossible (View viewWithBlurryContent, ImageView imageViewWithBlurryEffect, int blurradiusSize) {
        Bitmap bitmap = BlurEffect.getScreenshot(viewWithBlurryContent);
        if (bitmap == null) {
            // Clears the image, so no earlier blur stays on screen.
            imageViewWithBlurryEffect.setImageBitmap(null);
        } else {
            BlurEffect.apply(bitmap, imageViewWithBlurryEffect, blurradiusSize);
        }
    }
}
