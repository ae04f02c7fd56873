/*
 * Shows a details screen for the weather data WeatherManager already holds. onCreate binds the
 * views, installs the toolbar as the action bar with an up arrow, and fills the UI once from
 * getWeatherData(). onResume posts a blur step that runs only if WeatherManager holds a blur
 * callback. The up arrow acts like the back button.
 */
package ro.dralato.weather.widgets.details;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ro.dralato.weather.R;
import ro.dralato.weather.managers.WeatherManager;
import ro.dralato.weather.managers.interfaces.OnWeatherDetailsBlurredBackground;
import ro.dralato.weather.service.webservice.model.Weather;
import ro.dralato.weather.service.webservice.model.WeatherForecast;
import ro.dralato.weather.widgets.details.hourlyWeatherWidgets.HourlyWeatherRecyclerView;

public class WeatherDetailsActivity extends AppCompatActivity {

    private Toolbar mTitleToolbar;
    private ImageView mBackgroundImageView;
    private ImageView mCurrentTempImageView;
    private TextView mCurrentTempTextView;
    private TextView mCurrentSummaryTextView;
    private LinearLayout mWeatherDayContainerLayout;
    private LinearLayout mBaseLayout;
    private HourlyWeatherRecyclerView mHourlyWeatherRecyclerView;

    /**
     * A snapshot read once in onCreate; nothing in this activity refreshes it afterwards.
     */
    private Weather mWeather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weather_activity_details);

        // Set Action Bar
        this.mTitleToolbar = (Toolbar) findViewById(R.id.weather_details_toolbar_actionbar_title);

        // get the widget reference
        this.mBaseLayout = (LinearLayout) findViewById(R.id.activity_weather_details);
        this.mBackgroundImageView = (ImageView) findViewById(R.id.background_image_view);
        this.mCurrentTempImageView = (ImageView) findViewById(R.id.current_temp_image_view);
        this.mCurrentTempTextView = (TextView) findViewById(R.id.current_temp_text_view);
        this.mWeatherDayContainerLayout = (LinearLayout) findViewById(R.id.weather_day_container_layout);
        this.mHourlyWeatherRecyclerView = (HourlyWeatherRecyclerView) findViewById(R.id.hourly_weather_list);
        this.mCurrentSummaryTextView = (TextView) findViewById(R.id.current_summary_text_view);

        // Must run after the toolbar lookup, because it installs that toolbar as the support
        // action bar.
        this.configureActionBar(mTitleToolbar);

        // A null result leaves every view as inflated from the layout, since updateUI then does
        // nothing.
        this.mWeather = WeatherManager.instance().getWeatherData();

        this.updateUI(mWeather);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Apply Blur on Background
        mBaseLayout.post(new Runnable() {
            @Override
            public void run() {
                OnWeatherDetailsBlurredBackground blurredBackground = WeatherManager.instance().getOnWeatherDetailsBlurredBackground();
                if (blurredBackground != null) {
                    blurredBackground.applyBlurEffectOnBackground(WeatherDetailsActivity.this.mBackgroundImageView);
                }
            }
        });
    }

    private void updateUI(Weather weather) {
        if (weather != null) {
            Weather.Current currentWeatherData = weather.getCurrent();
            // getIdentifier maps the symbol string to a drawable by name and returns 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier(currentWeatherData.getSymbol(), "drawable", this.getPackageName());
            mCurrentTempImageView.setImageResource(resId);
            // The string resource is used as a format pattern, with the int temperature as its
            // only argument.
            this.mCurrentTempTextView.setText(String.format(this.getString(R.string.degree_symbol), currentWeatherData.getTemperature()));
            this.mCurrentSummaryTextView.setText(currentWeatherData.getSummary());
            List<WeatherForecast> weatherForecasts = weather.getForecast();
            // One row view is appended per daily forecast; rows are only added, so a second call
            // to updateUI would stack another set.
            for (WeatherForecast weatherForecast : weatherForecasts) {
                WeatherListItemView weatherListItemView = new WeatherListItemView(this);
                weatherListItemView.updateView(weatherForecast);
                mWeatherDayContainerLayout.addView(weatherListItemView);
            }
            this.mHourlyWeatherRecyclerView.updateUIWithData(weather.getHourlyForecast());
        }
    }

    private void configureActionBar(Toolbar mToolbar) {
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, hence the check; the title is hidden and the up
        // arrow shown.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
