// Stand-in for the CropImage library's intent builder (not served): opens CropImageActivity.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * This stub keeps only the size, output and source settings; the library's builder also has
 * options such as scaling and circle crop.
 */
public class CropImageIntentBuilder {

    static final String EXTRA_OUTPUT_X = "outputX";
    static final String EXTRA_OUTPUT_Y = "outputY";
    static final String EXTRA_OUTPUT = "output";

    private final int outputX;
    private final int outputY;
    private final Uri saveUri;
    private Uri sourceImage;

    public CropImageIntentBuilder(int outputX, int outputY, Uri saveUri) {
        this.outputX = outputX;
        this.outputY = outputY;
        this.saveUri = saveUri;
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, CropImageActivity.class)
                .setData(sourceImage)
                .putExtra(EXTRA_OUTPUT_X, outputX)
                .putExtra(EXTRA_OUTPUT_Y, outputY)
                .putExtra(EXTRA_OUTPUT, saveUri);
    }
}
