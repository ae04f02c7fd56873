/*
 * Full-screen slide show of the raw image resources found under the screen saver base path. It
 * starts playing as soon as it is created and closes on the first tap on any slide.
 */
package de.zenvevan.widget;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.velletro.widget.slideshow.SlideShowAdapter;
import com.velletro.widget.slideshow.SlideShowView;
import com.velletro.widget.slideshow.adapter.ResourceBitmapAdapter;

import de.zenvevan.R;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.Utils;

public class ScreenSaverActivity extends Activity implements SlideShowView.OnSlideClickListener {

    private SlideShowView slideShowView;
    private ResourceBitmapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_saver);

        slideShowView = (SlideShowView) findViewById(R.id.slideshow);
        slideShowView.setAdapter(createResourceAdapter());
        slideShowView.play();
        slideShowView.setOnSlideClickListener(this);
    }

    private SlideShowAdapter createResourceAdapter() {
        int[] slideResources = Utils.getResourcesIdsFromFolder(Constants.RESOURCE_TYPE.RAW, Constants.SCREEN_SAVER_IMAGES_BASE_PATH);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 decodes each bitmap at half width and half height, a quarter of the
        // pixels, so a 1920x1080 image becomes 960x540.
        opts.inSampleSize = 2;
        adapter =  new ResourceBitmapAdapter(this, slideResources, opts);
        return adapter;
    }

    @Override
    public void onItemClick(SlideShowView gallery, int position) {
        // Any slide click finishes the activity, so a single tap dismisses the screen saver.
        finish();
    }

}
