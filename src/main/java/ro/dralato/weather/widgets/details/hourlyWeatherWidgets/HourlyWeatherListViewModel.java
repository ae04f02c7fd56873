/*
 * Turns one hourly forecast into the ready-to-show texts and icon id for a single row of the
 * hourly list. All lookups and formatting happen once in the constructor, so binding a row only
 * reads fields. The icon comes from using the forecast's symbol as a drawable name, the rain
 * chance is rounded to tens, and the hour label depends on how the forecast time relates to the
 * given reference date.
 */
package ro.dralato.weather.widgets.details.hourlyWeatherWidgets;

import android.content.Context;

import java.util.Date;

import ro.dralato.weather.R;
import ro.dralato.weather.service.webservice.model.WeatherHourlyForecast;
import ro.dralato.weather.utils.DateUtils;

public class HourlyWeatherListViewModel {
    private String mHourText;
    private String mDegreesText;
    /**
     * Stays empty unless the rounded rain chance is above zero, so rows with no rain show no text.
     */
    private String mPrecipText = "";
    private boolean mIsCurrentHour;
    private int mImageResource;

    public HourlyWeatherListViewModel(Context context, WeatherHourlyForecast weatherHourlyForecast, Date today) {

        // getIdentifier returns 0 when no drawable has the symbol's name, and that 0 is stored
        // unchanged.
        int drawableResourceId = context.getResources().getIdentifier(weatherHourlyForecast.getSymbol(),
                "drawable", context.getPackageName());
        mImageResource = drawableResourceId;

        // The source value is scaled by 100, so it is treated as a fraction: 0.34 gives 34,
        // rounded to 30 and shown as "30%", while 0.04 gives 4, rounded to 0, which leaves the
        // text empty.
        double precipProbability = roundPrecipProbability(weatherHourlyForecast.getPrecipProbability() * 100);
        if (precipProbability > 0) {
            mPrecipText = String.format("%.0f%%", precipProbability);
        }

        Date time = weatherHourlyForecast.getTime();
        // Only the CurrentHour case sets the flag the list uses to pick its scroll position.
        switch (DateUtils.formatHourDisplay(today, time)) {
            case CurrentHour:
                mIsCurrentHour = true;
                this.mHourText = context.getResources().getString(R.string.now_label);
                break;
            case TomorrowHour:
                mIsCurrentHour = false;
                this.mHourText = context.getResources().getString(R.string.tomorrow_label);
                break;
            case NewDayHour:
                mIsCurrentHour = false;
                this.mHourText = DateUtils.parseDateToString(time, 2);
                break;
            case DefaultHour:
                mIsCurrentHour = false;
                this.mHourText = DateUtils.parseDateToString(time, 1);
                break;
        }

        // The degree_symbol resource is used as the format pattern, with the temperature as its
        // single argument.
        mDegreesText = String.format(context.getString(R.string.degree_symbol), weatherHourlyForecast.getTemperature());
    }

    // Rounds a percentage to the nearest multiple of ten
    private double roundPrecipProbability(double precipProb) {
        // Adding 5 before flooring rounds halves up: 45 gives floor(5.0)*10 = 50, while 44 gives
        // floor(4.9)*10 = 40.
        return Math.floor((precipProb + 5) / 10) * 10;
    }

    public boolean isCurrentHour() {
        return mIsCurrentHour;
    }

    public void setCurrentHour(boolean currentHour) {
        this.mIsCurrentHour = currentHour;
    }

    public String getPrecipText() {
        return mPrecipText;
    }

    public void setPrecipText(String precipText) {
        this.mPrecipText = precipText;
    }

    public String getHourText() {
        return mHourText;
    }

    public void setHourText(String hourText) {
        this.mHourText = hourText;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public void setImageResource(int imageResource) {
        this.mImageResource = imageResource;
    }

    public String getDegreesText() {
        return mDegreesText;
    }

    public void setDegreesText(String degreesText) {
        this.mDegreesText = degreesText;
    }
}
