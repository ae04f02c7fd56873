/*
 * Hosts a directory page details fragment in a plain frame layout, with its analytics category
 * prefixed "Directory". The fragment is added only on first creation; after a recreation the
 * fragment manager restores the existing one instead of stacking a second.
 */
package de.zenvevan.presentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import de.zenvevan.R;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;

public class MapPinDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_frame_layout);

        if (savedInstanceState == null) {
            DirectoryPageDetailsFragment pageDetailsFragment = new DirectoryPageDetailsFragment();
            pageDetailsFragment.setGoogleAnalyticsCategoryPrefix("Directory");
            addFragmentContent(pageDetailsFragment);
        }
    }

    public void addFragmentContent(Fragment fragmentToDisplay) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The fragment's class name is used as its tag, so it can later be found by tag with that
        // name.
        fragmentTransaction.add(R.id.frame_layout, fragmentToDisplay, fragmentToDisplay.getClass().getName());
        fragmentTransaction.commit();
    }
}
