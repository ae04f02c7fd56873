/*
 * Confirmation screen after a successful suggestion that puts the app name in the title and button
 * text; the button only finishes this activity.
 */
package de.zenvevan.presentation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.zenvevan.R;

public class ThankYouForProposal extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.screen_out_geo_range_thank_you);
        shouldEnableUpNavigation();
        String appName = getString(R.string.app_name);
        mActionBarConfigurator.setActionBarTitle(String.format(getString(R.string.thank_you_title), appName));

        Button showHotelsBtn = (Button) findViewById(R.id.showHotelsBtn);
        showHotelsBtn.setText(String.format(getString(R.string.show_hotels), appName));
        showHotelsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
