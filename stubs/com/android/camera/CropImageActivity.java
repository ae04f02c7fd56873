// Stand-in for the CropImage library's crop screen (not served): crops the source image (intent data)
// to its centred largest square, scales it to outputX x outputY, writes it as JPEG to the "output" Uri
// and finishes with RESULT_OK (RESULT_CANCELED if that fails).
package com.android.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This stub finishes inside onCreate without showing any screen, whereas the library's activity
 * lets the user move and resize the crop box before anything is saved.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int outputX = getIntent().getIntExtra(CropImageIntentBuilder.EXTRA_OUTPUT_X, 0);
        int outputY = getIntent().getIntExtra(CropImageIntentBuilder.EXTRA_OUTPUT_Y, 0);
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(CropImageIntentBuilder.EXTRA_OUTPUT);
        int result = RESULT_CANCELED;
        if (source != null && output != null && outputX > 0 && outputY > 0) {
            try {
                Bitmap cropped = crop(source, outputX, outputY);
                if (cropped != null) {
                    try (OutputStream out = open(output)) {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    result = RESULT_OK;
                }
            } catch (IOException e) {
                Log.e("CropImage", "crop failed", e);
            }
        }
        setResult(result);
        finish();
    }

    private Bitmap crop(Uri source, int outputX, int outputY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = read(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= Math.max(outputX, outputY)) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = read(source)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            return null;
        }
        int square = Math.min(decoded.getWidth(), decoded.getHeight());
        Bitmap centre = Bitmap.createBitmap(decoded, (decoded.getWidth() - square) / 2,
                (decoded.getHeight() - square) / 2, square, square);
        return Bitmap.createScaledBitmap(centre, outputX, outputY, true);
    }

    private InputStream read(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
    }

    private OutputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                : getContentResolver().openOutputStream(uri);
    }
}
