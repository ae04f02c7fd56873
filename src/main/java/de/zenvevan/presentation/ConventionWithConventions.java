package de.zenvevan.presentation;

import android.os.Bundle;

import de.zenvevan.R;
import de.zenvevan.presentation.fragments.ConventionsFragment;

/**
 * Two-pane host of the user's conventions: the list and a convention's programme on the left,
 * convention or activity details on the right.
 */
public class ConventionWithConventions extends SlidingPaneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_sliding_pane);
        // Comes after setContentView, which creates the view with this id.
        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState);
        shouldEnableUpNavigation();

        // On recreation the fragment manager restores the panes.
        if (savedInstanceState == null) {
            changeLeftContent(new ConventionsFragment(), false);
        }
    }
}
