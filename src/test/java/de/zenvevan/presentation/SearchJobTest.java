/*
 * Drives the global search from start to finish. It checks in at a venue and opens the directory,
 * brands and activities screens from the drawer, then opens the search from the activities
 * screen's menu. Each query is typed into the search field, which is found by walking the view
 * tree. The result rows are compared with the grouped hits, a query with no match must show the
 * empty message, and tapping a hit must open the matching details pane.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;

/** The search over the stored activities, directory and brands (F1). */
public class SearchJobTest extends AppTest {

    /** Opens the search from the activity list, once the directory and the brands are stored. */
    private Activity search() {
        // The drawer selections are nested, so they run innermost first: check in, then Directory,
        // then Brands, and last Activities, whose screen owns the search action.
        Activity main = selectDrawerItem(selectDrawerItem(selectDrawerItem(checkIn("Messe Nord"), "Directory"), "Brands"), "Activities");
        return menu(main, R.id.action_search);
    }

    /**
     * setQuery with false only changes the text and does not submit it; settle() then lets the
     * search react and returns the screen now on top.
     */
    private Activity type(Activity search, String query) {
        searchView(search.getWindow().getDecorView()).setQuery(query, false);
        return settle();
    }

    /**
     * Depth-first walk that returns the first SearchView in child order, or null if the tree holds
     * none.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so the
        // casts only run on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void findsActivitiesPagesAndBrandsOrSaysNothingIsFound() {
        Activity search = type(search(), "pixel");
        assertTrue(search instanceof GlobalSearch);
        assertEquals(List.of("Brands (1)", "Pixelwerk"), rowTitles(search.getWindow().getDecorView()));

        search = type(search, "zeppelin");
        assertTrue(texts(search).toString(), texts(search).contains("No results."));

        search = type(search, "design");
        // Each title is cut at its first comma, so text after a comma is ignored; the list mixes
        // group headers, with their hit counts, and the rows under them.
        assertEquals(List.of("Activities (1)", "Tomorrow", "Design workshop", "Directory (1)", "Halls ▸ Hall B"),
                rowTitles(search.getWindow().getDecorView()).stream().map(t -> t.split(",")[0]).collect(Collectors.toList()));
        assertFalse(texts(search).contains("No results."));
        search = tapRow(search, "Halls ▸ Hall B");
        assertTrue(details(search) instanceof DirectoryPageDetailsFragment);
        assertTrue(AppDriver.texts(details(search).getView()).contains("Hall B"));
        search.onBackPressed(); // the details slide away, the hits are back
        // settle() picks up the screen after the back press, and the tap is made on that screen.
        search = tapRow(settle(), "Design workshop");
        assertTrue(details(search) instanceof ActivityDetailsFragment);
        assertTrue(AppDriver.texts(details(search).getView()).contains("Design workshop"));
    }
}
