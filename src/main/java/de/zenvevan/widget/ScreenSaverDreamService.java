package de.zenvevan.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.dreams.DreamService;
import android.support.v4.view.ViewPager;

import de.zenvevan.R;
import de.zenvevan.presentation.components.model.ImageWrapper;
import de.zenvevan.presentation.components.views.DepthPageTransformer;
import de.zenvevan.presentation.components.views.ImagesGalleryView;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// DreamService is available from SDK 17 (Jelly Bean MR1)
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ScreenSaverDreamService extends DreamService {

    /**
     * Not used by the schedule below, which uses its own delay and interval.
     */
    public static final int SLIDER_DELAY = 5000;
    private Timer mTimer;
    private TimerTask mPagerChanger;
    private ImagesGalleryView mImagesGalleryView;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // the DreamService lets the Developer choose if the Screen is Full Screen or Not Full Screen
        setFullscreen(true);
        // setFullscreen is called before the content view is set.
        setContentView(R.layout.screen_image_gallery);

        //get Images Gallery View
        mImagesGalleryView = (ImagesGalleryView) findViewById(R.id.images_gallery);
        ArrayList<ImageWrapper> images = Utils.getImagesIdsFromDrawable(Constants.SCREEN_SAVER_IMAGES_BASE_PATH);
        mImagesGalleryView.loadImages(images, false);
        mImagesGalleryView.setPageTransformer(new DepthPageTransformer());
    }


    @Override
    public void onDreamingStarted() {
        super.onDreamingStarted();

        final ViewPager viewPager = mImagesGalleryView.getViewPager();
        // The number of pages (images), taken once when dreaming starts.
        final int pageCount = viewPager.getAdapter().getCount();

        // A daemon timer, so it does not keep the process alive on its own.
        mTimer = new Timer(true);
        mPagerChanger = new TimerTask(){
            public void run() {
                int currentPage = viewPager.getCurrentItem();
                // Wraps to page 0 after the last page; otherwise the page index increases by one.
                final int nextPage = currentPage >= pageCount - 1 ? 0 : (currentPage +1);
                //The current page is changed on the main thread.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(nextPage,true);
                    }
                });
            }
        };

        // 1.25 second delay before the timer starts and 2.5 second interval between page changes
        mTimer.scheduleAtFixedRate(mPagerChanger, 1250, 2500);
    }

    @Override
    public void onDreamingStopped() {
        super.onDreamingStopped();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
