package de.zenvevan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.squareup.picasso.Picasso;

/**
 * Decodes the whole image through Picasso, so its cache is used. Runs on a background thread.
 */
public class PicassoDecoder implements ImageDecoder {

    private final String imageUrl;
    private final Picasso picasso;

    public PicassoDecoder(String imageUrl, Picasso picasso) {
        this.imageUrl = imageUrl;
        this.picasso = picasso;
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        // RGB_565 uses half the memory per pixel but has no alpha. get() blocks, and Picasso
        // allows it only off the main thread.
        return picasso.load(imageUrl).config(Bitmap.Config.RGB_565).get();
    }
}
