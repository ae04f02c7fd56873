/*
 * Covers the offers list and an offer's details. Tests open offers from the drawer and move on by
 * tapping texts or by clicking the nearest clickable ancestor of a text. They assert on flattened
 * text lists and on tile geometry. The helpers tiles and findLast both walk the view tree
 * depth-first: tiles skips invisible subtrees, and findLast keeps the last match in traversal
 * order. The stored-copy test restarts the process with the backend stopped, and at its end it
 * reassigns the shared backend field with a freshly started server.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.StartScreen;
import de.zenvevan.presentation.components.views.OfferListItemView;

/** G1 the offers list (folders, favourites, stored copy), G2 an offer's details. */
public class OffersJobTest extends AppTest {

    private static List<String> shown(Activity main) {
        return AppDriver.texts(shownFragment(main).getView());
    }

    private static List<String> detailTexts(Activity main) {
        return AppDriver.texts(details(main).getView());
    }

    /**
     * Taps the first view showing this text and returns whatever activity the tap led to, which
     * may be the same one.
     */
    private Activity open(Activity main, String title) {
        driver.tap(title);
        return driver.follow(main);
    }

    /** The offer tiles the list shows. */
    private static void tiles(View view, List<OfferListItemView> out) {
        // A view that is not VISIBLE is skipped together with all its descendants, so tiles inside
        // a hidden section are not counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof OfferListItemView) {
            out.add((OfferListItemView) view);
        }
        // The instanceof check in the loop condition ends the recursion at leaf views before any
        // cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tiles(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void offersAreListedAsTilesWithFoldersAndDetails() throws Exception {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Offers");
        assertTrue(shownFragment(main) instanceof OffersFragment);
        // Featured offers appear twice, once under the featured heading and again under all
        // offers, which is why -20% and Spa weekend repeat within the first nine texts.
        assertEquals(List.of("Offers", "FEATURED OFFERS", "-20%", "Spa weekend", "Sunday brunch", "ALL OFFERS", "-20%",
                "Spa weekend", "Dining"), shown(main).subList(0, 9));
        AppDriver.screenshot(main, new File("target/screens/offers.png"));
        List<OfferListItemView> tiles = new ArrayList<>();
        tiles(shownFragment(main).getView(), tiles);
        // Five visible tiles across both sections, with a featured offer counted once in each
        // section it appears in.
        assertEquals(5, tiles.size());
        for (OfferListItemView tile : tiles) {
            // each square tile is covered by its picture, with the name on a strip at its bottom
            View picture = tile.findViewById(R.id.offer_image_view);
            // Requiring a positive height rules out an unmeasured layout, where a 0x0 tile would
            // pass the equality checks.
            assertTrue(tile.getWidth() + "x" + tile.getHeight() + ", picture height " + picture.getHeight(),
                    tile.getHeight() > 0 && tile.getHeight() == tile.getWidth() && picture.getHeight() == tile.getHeight());
            assertTrue(((ImageView) picture).getDrawable() instanceof BitmapDrawable);
            // The name strip's bottom edge coincides with the tile's height, so the strip sits at
            // the very bottom of the square.
            assertEquals(tile.getHeight(), tile.findViewById(R.id.offer_name_text_view).getBottom());
        }

        // Dining opens as a folder: its offers and price are listed, and an offer outside it (Spa
        // weekend) is not.
        main = open(main, "Dining");
        assertTrue(shown(main).toString(), shown(main).containsAll(List.of("Dining", "29 €", "Lunch menu", "Sunday brunch")));
        assertFalse(shown(main).contains("Spa weekend"));

        main = open(main, "Lunch menu");
        assertTrue(details(main) instanceof OfferDetailsFragment);
        List<String> details = detailTexts(main);
        assertTrue(details.toString(), details.contains("Lunch menu") && details.contains("Favourite"));
        // Lunch menu's details have no Call action, unlike Spa weekend's in the next test.
        assertFalse(details.contains("Call"));
    }

    /** Taps the last view that shows this text: a featured offer is also listed under all offers, below. */
    private Activity openLast(Activity main, String text) {
        // A one-element array serves as an out parameter, which the recursive findLast overwrites
        // with each later match.
        View[] last = new View[1];
        findLast(shownFragment(main).getView(), text, last);
        // The matching TextView is usually not clickable itself, so the walk climbs to the first
        // ancestor that has a click listener.
        while (!last[0].hasOnClickListeners()) {
            last[0] = (View) last[0].getParent();
        }
        last[0].performClick();
        return driver.follow(main);
    }

    private static void findLast(View view, String text, View[] last) {
        // String.valueOf turns any CharSequence, styled text included, into a plain string for an
        // exact comparison.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            last[0] = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findLast(((ViewGroup) view).getChildAt(i), text, last);
        }
    }

    @Test
    public void offersFavouritedFromEitherSectionAreListed() {
        Activity main = open(selectDrawerItem(checkIn("Seeblick Resort"), "Offers"), "Sunday brunch");
        List<String> details = detailTexts(main);
        // The last two detail texts are the offer name and the Favourite action; a featured offer
        // is opened here from its first (featured) copy.
        assertEquals(List.of("Sunday brunch", "Favourite"), details.subList(details.size() - 2, details.size()));
        driver.tap("Favourite");
        main.onBackPressed();
        // Back on the list, the lower copy of Spa weekend is opened, so one favourite is marked
        // from each section.
        main = openLast(driver.follow(main), "Spa weekend");
        details = detailTexts(main);
        assertEquals(List.of("Spa weekend", "Send request", "Call", "Favourite"), details.subList(details.size() - 4, details.size()));
        driver.tap("Favourite");
        main.onBackPressed();
        // The favourites menu filter applied to the list that was just returned to.
        main = menu(driver.follow(main), R.id.action_list_favorite);

        assertTrue(shown(main).toString(), shown(main).contains("Spa weekend"));

        // the featured copy's mark shows once the offers are loaded again
        main = menu(selectDrawerItem(main, "Offers"), R.id.action_list_favorite);
        // After reloading the offers from the drawer, the filtered list shows exactly the title
        // and both favourites in this order.
        assertEquals(List.of("Offers", "Spa weekend", "Sunday brunch"), shown(main));
    }

    @Test
    public void storedOffersAreShownWhileTheBackendIsDown() throws Exception {
        selectDrawerItem(checkIn("Seeblick Resort"), "Offers");
        driver.newProcess();
        backend.stop();

        Activity main = selectDrawerItem(driver.start(StartScreen.class), "Offers");

        assertTrue(shown(main).toString(), shown(main).containsAll(List.of("Spa weekend", "Dining")));
        // A new server is started on the same port and stored in the shared backend field, since
        // stop() left the old one down.
        backend = BackendServer.start(backendPort());
    }
}
