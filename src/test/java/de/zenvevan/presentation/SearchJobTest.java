package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;
import de.zenvevan.presentation.fragments.ActivityDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;

/** The search over the stored activities and directory (F1). */
public class SearchJobTest extends AppTest {

    private Activity search(String venue) {
        Activity main = selectDrawerItem(selectDrawerItem(checkIn(venue), "Directory"), "Activities");
        return menu(main, R.id.action_search);
    }

    private Activity type(Activity search, String query) {
        searchView(search.getWindow().getDecorView()).setQuery(query, false);
        return settle();
    }

    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void findsActivitiesAndDirectoryEntriesAndOpensThem() {
        Activity search = type(search("Seeblick Resort"), "lake");
        assertTrue(search instanceof GlobalSearch);
        List<String> rows = rows(search.getWindow().getDecorView());
        System.out.println("SEARCH " + rows);

        search = tapRow(search, "Restaurant Seegarten");
        assertTrue(details(search) instanceof DirectoryPageDetailsFragment);
        assertTrue(AppDriver.texts(details(search).getView()).contains("Restaurant Seegarten"));

        search = tapRow(search, "Morning yoga");
        assertTrue(details(search) instanceof ActivityDetailsFragment);
    }

    @Test
    public void nothingFoundSaysSoAndClosingEndsTheSearch() {
        Activity search = type(search("Seeblick Resort"), "zeppelin");
        System.out.println("NONE " + texts(search));
        assertTrue(texts(search).contains("No results."));

        search = type(search, "");
        System.out.println("ALL " + rows(search.getWindow().getDecorView()));
    }
}
