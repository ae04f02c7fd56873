/*
 * Drives the whole app through the AppTest harness (driver, backend, checkIn, selectDrawerItem,
 * settle) and reads the weather widget on the Activities list. The first test checks the widget's
 * texts and the details screen that tapping it opens. The other two check in first, then stop the
 * backend and start a new process, so whatever the widget shows cannot come from a new fetch. The
 * last test also empties the cache directory, so the widget has no earlier weather to show.
 */
package ro.dralato.weather.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import de.zenvevan.host.AppTest;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.zenvevan.host.AppDriver;
import de.zenvevan.presentation.StartScreen;
import ro.dralato.weather.widgets.details.WeatherDetailsActivity;

/** The weather widget below the lists (N1) and the weather details it opens (N2). */
public class WeatherJobTest extends AppTest {

    @Test
    public void listShowsTheWeatherAndItsDetails() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        List<String> footer = AppDriver.texts(main.findViewById(de.zenvevan.R.id.small_weather_view));
        assertEquals(List.of("21°", "Partly cloudy"), footer);

        driver.tap("Partly cloudy");
        Activity details = settle();

        assertTrue(details instanceof WeatherDetailsActivity);
        assertEquals(List.of("21°", "Partly cloudy", "Now"), texts(details).subList(0, 3));
        // now, then by the hour, then the days' highs and lows
        List<String> degrees = new ArrayList<>(texts(details));
        // This keeps only the texts ending in a degree sign, dropping labels such as Now and the
        // summary.
        degrees.removeIf(text -> !text.endsWith("°"));
        assertEquals(List.of("21°", "22°", "22°", "21°", "18°", "24°", "12°", "22°", "13°", "17°", "11°", "19°", "10°"), degrees);
    }

    @Test
    public void offlineTheLastWeatherFetchedIsShown() {
        checkIn("Seeblick Resort");
        // The backend is stopped before the new process starts, so the list below must do without
        // the network.
        backend.stop();
        driver.newProcess();
        Activity main = selectDrawerItem(driver.start(StartScreen.class), "Activities");

        assertEquals(List.of("21°", "Partly cloudy"), AppDriver.texts(main.findViewById(de.zenvevan.R.id.small_weather_view)));
    }

    @Test
    public void withoutAnyWeatherTheWidgetSaysSoAndStays() {
        checkIn("Seeblick Resort");
        backend.stop();
        driver.newProcess();
        // This runs after the check-in's fetch and before the new start, which is the only step
        // that separates this test from the one above.
        deleteAll(RuntimeEnvironment.getApplication().getCacheDir());
        Activity main = selectDrawerItem(driver.start(StartScreen.class), "Activities");

        assertEquals(List.of("Weather is not available"), AppDriver.texts(main.findViewById(de.zenvevan.R.id.small_weather_view)));
        driver.tap("Weather is not available");
        // Tapping the message opens nothing, so the list stays in front.
        assertEquals(main, settle());
    }

    /**
     * Works depth first, emptying each subdirectory before deleting it, and leaves dir itself in
     * place. listFiles gives null for a plain file, which ends that branch.
     */
    private static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteAll(files[i]);
            files[i].delete();
        }
    }
}
