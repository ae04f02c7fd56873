package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import backend.BackendServer;
import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.StartScreen;

/** G1 the offers list (folders, favourites, stored copy), G2 an offer's details. */
public class OffersJobTest extends AppTest {

    private static List<String> shown(Activity main) {
        return AppDriver.texts(shownFragment(main).getView());
    }

    private static List<String> detailTexts(Activity main) {
        return AppDriver.texts(details(main).getView());
    }

    private Activity open(Activity main, String title) {
        driver.tap(title);
        return driver.follow(main);
    }

    @Test
    public void offersAreListedWithFoldersAndDetails() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Offers");
        assertTrue(shownFragment(main) instanceof OffersFragment);
        assertEquals(List.of("Offers", "FEATURED OFFERS", "-20%", "Spa weekend", "Sunday brunch", "ALL OFFERS", "-20%",
                "Spa weekend", "Dining"), shown(main).subList(0, 9));

        main = open(main, "Dining");
        assertTrue(shown(main).toString(), shown(main).containsAll(List.of("Dining", "29 €", "Lunch menu", "Sunday brunch")));
        assertFalse(shown(main).contains("Spa weekend"));

        main = open(main, "Lunch menu");
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.right_frame) instanceof OfferDetailsFragment);
        List<String> details = detailTexts(main);
        assertTrue(details.toString(), details.contains("Lunch menu") && details.contains("Favourite"));
        assertFalse(details.contains("Call"));
    }

    /** Finds the last view that shows this text: a featured offer is also listed under all offers, whose copy is the stored one. */
    private static void tapLast(View view, String text, View[] last) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            last[0] = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapLast(((ViewGroup) view).getChildAt(i), text, last);
        }
    }

    @Test
    public void offerDetailsOfferBookingCallAndFavourite() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Offers");
        View[] last = new View[1];
        tapLast(shownFragment(main).getView(), "Spa weekend", last);
        while (!last[0].hasOnClickListeners()) {
            last[0] = (View) last[0].getParent();
        }
        last[0].performClick();
        main = driver.follow(main);

        List<String> details = detailTexts(main);
        assertEquals(List.of("Spa weekend", "Send request", "Call", "Favourite"), details.subList(details.size() - 4, details.size()));
        driver.tap("Favourite");
        main.onBackPressed();
        main = driver.follow(main);
        menu(main, R.id.action_list_favorite);
        driver.run();

        assertTrue(shown(main).toString(), shown(main).contains("Spa weekend"));
        assertFalse(shown(main).contains("Sunday brunch"));
    }

    @Test
    public void storedOffersAreShownWhileTheBackendIsDown() throws Exception {
        selectDrawerItem(checkIn("Seeblick Resort"), "Offers");
        driver.newProcess();
        backend.stop();

        Activity main = selectDrawerItem(driver.start(StartScreen.class), "Offers");

        assertTrue(shown(main).toString(), shown(main).containsAll(List.of("Spa weekend", "Dining")));
        backend = BackendServer.start(backendPort());
    }
}
