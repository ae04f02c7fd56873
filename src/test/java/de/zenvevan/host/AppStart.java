package de.zenvevan.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;
import de.zenvevan.presentation.StartScreen;

/**
 * The start command (README): starts the backend stand-in, then runs the app in Robolectric from its own start (the
 * Application of the manifest, then the launcher), printing each screen it passes and writing it to target/screens/.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws IOException {
        // The backend listens on the port the app's production_url names, and it starts before the
        // app so the app's first requests find it.
        BackendServer backend = BackendServer.start(AppTest.backendPort());
        try {
            AppDriver driver = new AppDriver();
            // This is a one-element array so the listener lambda can count; screens are numbered
            // from 1 in the order they appear.
            int[] count = {0};
            driver.setScreenListener(activity -> show(activity, ++count[0]));
            driver.start(StartScreen.class);
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity activity, int number) {
        System.out.println("== screen " + number + ": " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        // The two-digit number makes the files sort in the order shown, e.g. the third screen, a
        // StartScreen, becomes 03-StartScreen.png.
        File png = new File("target/screens", String.format("%02d-%s.png", number, activity.getClass().getSimpleName()));
        try {
            AppDriver.screenshot(activity, png);
        } catch (IOException e) {
            // The screen listener cannot throw a checked exception.
            throw new UncheckedIOException(e);
        }
        System.out.println("   -> " + png);
    }
}
