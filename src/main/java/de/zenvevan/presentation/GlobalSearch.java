package de.zenvevan.presentation;

import android.os.Bundle;

import de.zenvevan.R;
import de.zenvevan.presentation.fragments.GlobalSearchFragment;

/**
 * Two-pane host of the search over activities, directory and brands: results on the left, the
 * chosen item's details on the right.
 */
public class GlobalSearch extends SlidingPaneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_sliding_pane);
        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState);
        // Set up before the first fragment is added, so the left pane already has its layout.
        shouldEnableUpNavigation();

        // Only on first creation: after recreation the fragment manager restores the left pane
        // itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            changeLeftContent(new GlobalSearchFragment(), false);
        }
    }
}
