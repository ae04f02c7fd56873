package de.zenvevan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.internal.policy.PhoneWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.views.ImagesGalleryView;

/**
 * P1 the idle screen saver of the kiosk (TV) device, P2 the daydream.
 * The kiosk flag is read once per process, when the screen saver's helper class loads; this class gets a sandbox of
 * its own (its own instrumented package), so no other test's start has loaded that class before.
 */
@Config(instrumentedPackages = "de.zenvevan.widget")
public class KioskJobTest extends AppTest {

    /**
     * Advances the main looper's clock and runs every task that falls due.
     */
    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void idleKioskShowsTheScreenSaverUntilTouched() {
        // The device is set before the new process because the kiosk flag is read once per
        // process.
        ShadowBuild.setDevice("rk3188"); // the kiosk's TV box
        driver.newProcess();
        Activity main = checkIn("Seeblick Resort");

        // a touch restarts the 30 s wait
        idle(Duration.ofSeconds(20));
        main.onUserInteraction();
        // The touch came 20 s ago, not 40 s, so the saver is not yet due.
        idle(Duration.ofSeconds(20));
        assertEquals(main, driver.follow(main));
        // 20 + 11 = 31 s since the touch, past the 30 s wait.
        idle(Duration.ofSeconds(11));
        Activity saver = driver.follow(main);

        assertTrue(saver instanceof ScreenSaverActivity);
        BitmapDrawable slide = (BitmapDrawable) ((ImageView) saver.findViewById(R.id.slideshow)).getDrawable();
        assertNotNull(slide.getBitmap());
        // a tap on the slide ends it
        saver.findViewById(R.id.slideshow).performClick();
        assertTrue(saver.isFinishing());
        assertTrue(driver.back() instanceof BaseNavigationActivity);
    }

    @Test
    public void daydreamCyclesThroughAllSlidesAndBackToTheFirst() throws Exception {
        // the system attaches the dream to a window of its own, then starts dreaming
        ScreenSaverDreamService dream = Robolectric.setupService(ScreenSaverDreamService.class);
        // The dream is built outside a system window. A PhoneWindow with the dream as callback is
        // injected into the private mWindow, and its decor is attached so the layout can be found.
        Window window = new PhoneWindow(dream);
        window.setCallback(dream);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowManager((WindowManager) dream.getSystemService(Context.WINDOW_SERVICE), null, "dream", true);
        ReflectionHelpers.setField(dream, "mWindow", window);
        window.getWindowManager().addView(window.getDecorView(), window.getAttributes());
        driver.run();
        dream.onDreamingStarted();
        ViewPager pager = ((ImagesGalleryView) window.findViewById(R.id.images_gallery)).getViewPager();
        assertEquals(2, pager.getAdapter().getCount()); // screensaver1, screensaver2

        List<Integer> pages = new ArrayList<>(List.of(pager.getCurrentItem()));
        try {
            // The slides advance on a java.util.Timer, which runs in real time, so the limit is
            // 6.5 s of wall clock. The loop stops early after three distinct pages.
            for (long end = System.currentTimeMillis() + 6500; pages.size() < 3 && System.currentTimeMillis() < end; ) {
                driver.run();
                // Only changes are recorded, so 0, 1, 0 proves a wrap back to the first slide.
                if (pager.getCurrentItem() != pages.get(pages.size() - 1)) {
                    pages.add(pager.getCurrentItem());
                }
            }
        } finally {
            ((Timer) ReflectionHelpers.getField(dream, "mTimer")).cancel(); // the dream ends
        }
        assertEquals(List.of(0, 1, 0), pages);
    }
}
