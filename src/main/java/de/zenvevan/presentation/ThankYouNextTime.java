/*
 * Thank-you screen whose single button opens ParticipatingHotels in all-hotels mode and then
 * finishes itself.
 */
package de.zenvevan.presentation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.utils.Utils;

public class ThankYouNextTime extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.screen_next_time);
        String appName = getString(R.string.app_name);

        TextView textViewInfo = (TextView) findViewById(R.id.textViewInfo);
        textViewInfo.setText(String.format(getString(R.string.thank_you_using_app), appName));

        mActionBarConfigurator.setActionBarTitle(String.format(getString(R.string.thank_you_title), appName));

        findViewById(R.id.show_all_hotels_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The screen type is passed as the enum constant's name() string under this key.
                bundle.putString("screen.type.key",ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS.name());
                Utils.startClassActivityWithExtra(ThankYouNextTime.this, ParticipatingHotels.class,bundle, false);
                finish();
            }
        });

    }
}
