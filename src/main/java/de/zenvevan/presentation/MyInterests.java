/*
 * Hosts MyInterestsFragment in one of two modes chosen by an intent extra that holds a SCREEN_TYPE
 * constant name. onCreate reads the mode and hands it to the fragment as a boolean argument.
 * onStart then hides the up arrow when the next button is shown.
 */
package de.zenvevan.presentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import de.zenvevan.R;
import de.zenvevan.presentation.fragments.MyInterestsFragment;

public class MyInterests extends BaseActivity {

    public static final String SCREEN_TYPE_KEY = "screen.type.key";

    public enum SCREEN_TYPE {
        NORMAL, SHOW_NEXT_BUTTON
    }

    private SCREEN_TYPE mScreenType = SCREEN_TYPE.NORMAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_frame_layout);

        if (getIntent().hasExtra(SCREEN_TYPE_KEY)) {
            // valueOf needs the exact constant name, such as "SHOW_NEXT_BUTTON"; any other string
            // throws IllegalArgumentException. Without the extra, the mode stays NORMAL.
            mScreenType = SCREEN_TYPE.valueOf(getIntent().getStringExtra(SCREEN_TYPE_KEY));
        }

        if (savedInstanceState == null) {
            MyInterestsFragment myInterestsFragment = new MyInterestsFragment();
            Bundle bundle = new Bundle();
            // The argument key is the constant name "SHOW_NEXT_BUTTON", and its value is true only
            // in that mode; the fragment has to read the same key.
            bundle.putBoolean(
                    SCREEN_TYPE.SHOW_NEXT_BUTTON.name(),
                    mScreenType == SCREEN_TYPE.SHOW_NEXT_BUTTON
            );
            myInterestsFragment.setArguments(bundle);
            addFragmentView(getSupportFragmentManager().beginTransaction(), myInterestsFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so mScreenType is already set: the up arrow shows in NORMAL
        // mode and is hidden in SHOW_NEXT_BUTTON mode.
        boolean shouldShowBackButton = mScreenType != SCREEN_TYPE.SHOW_NEXT_BUTTON;
        getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowBackButton);
    }

    public void addFragmentView(FragmentTransaction fragmentTransaction, Fragment fragmentToDisplay) {
        fragmentTransaction.add(R.id.frame_layout, fragmentToDisplay, fragmentToDisplay.getClass().getName());
        fragmentTransaction.commit();
    }
}
