// Stand-in for the slideshow widget library (not served): slides decoded from resource ids.
package com.velletro.widget.slideshow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velletro.widget.slideshow.SlideShowAdapter;

public class ResourceBitmapAdapter implements SlideShowAdapter {

    private final Context context;
    private final int[] resourceIds;
    private final BitmapFactory.Options options;

    public ResourceBitmapAdapter(Context context, int[] resourceIds, BitmapFactory.Options options) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.options = options;
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Bitmap getBitmap(int position) {
        return BitmapFactory.decodeResource(context.getResources(), resourceIds[position], options);
    }
}
