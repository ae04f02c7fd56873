// Stand-in for the slideshow widget library (not served): shows the adapter's bitmaps full size, one
// after another every 5 s, looping; a tap reports the current slide.
package com.velletro.widget.slideshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SlideShowView extends ImageView {

    private static final long SLIDE_DURATION_MS = 5000;

    private SlideShowAdapter adapter;
    private int position = -1;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                position = (position + 1) % adapter.getCount();
                setImageBitmap(adapter.getBitmap(position));
                postDelayed(this, SLIDE_DURATION_MS);
            }
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setAdapter(SlideShowAdapter adapter) {
        this.adapter = adapter;
        position = -1;
    }

    public void play() {
        removeCallbacks(advance);
        advance.run();
    }

    public void setOnSlideClickListener(final OnSlideClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(SlideShowView.this, Math.max(position, 0));
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    public interface OnSlideClickListener {
        void onItemClick(SlideShowView view, int position);
    }
}
