// Stand-in for the slideshow widget library (not served): the slides a SlideShowView shows.
package com.velletro.widget.slideshow;

import android.graphics.Bitmap;

public interface SlideShowAdapter {

    int getCount();

    Bitmap getBitmap(int position);
}
