/*
 * Serves image tiles to a subsampling image view. init fetches the image synchronously through the
 * given OkHttp client and builds a BitmapRegionDecoder from the response stream. decodeRegion then
 * cuts scaled tiles out of that decoder. decodeRegion and recycle need init to have succeeded,
 * while isReady reports false until then.
 */
package de.zenvevan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the image once with OkHttp and decodes tiles of it on demand.
 */
public class PicassoRegionDecoder implements ImageRegionDecoder {

    private final OkHttpClient client;
    private BitmapRegionDecoder decoder;
    private final Object decoderLock = new Object();

    public PicassoRegionDecoder(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Point init(Context context, Uri uri) throws Exception {
        Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
        try {
            InputStream inputStream = response.body().byteStream();
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
        } finally {
            // The response is closed in every case, including when building the decoder throws.
            response.close();
        }
        return new Point(decoder.getWidth(), decoder.getHeight());
    }

    @Override
    public Bitmap decodeRegion(Rect rect, int sampleSize) {
        // Calls are serialised on decoderLock, so tiles requested from several threads decode one
        // at a time.
        synchronized (decoderLock) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sampleSize of 2 keeps every second pixel, halving each side of the tile; RGB_565
            // uses two bytes a pixel and has no alpha.
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return decoder.decodeRegion(rect, options);
        }
    }

    @Override
    public boolean isReady() {
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public void recycle() {
        decoder.recycle();
    }
}
