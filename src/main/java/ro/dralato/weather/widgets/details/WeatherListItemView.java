package ro.dralato.weather.widgets.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ro.dralato.weather.R;
import ro.dralato.weather.service.webservice.model.WeatherForecast;

/**
 * Custom LinearLayout widget for a daily forecast item in the details activity.
 */
public class WeatherListItemView extends LinearLayout {

    /**
     * The ImageView resource for the icon weather image.
     */
    private ImageView mImg;
    /**
     * The TextView resource for title of the list item view.
     */
    private TextView mTitleTxt;
    /**
     * The TextView resource for showing the highest temperature for the day.
     */
    private TextView mHighestTempTxt;
    /**
     * The TextView resource for showing the lowest temperature for the day.
     */
    private TextView mLowestTempTxt;

    /**
     * Weather List Item view class constructor invoked in the xml layout.
     *
     * @param context the application context
     * @param attrs   the application attributes
     */
    public WeatherListItemView(Context context, AttributeSet attrs) {
        // Used when the view is inflated from XML.
        super(context, attrs);
        this.init();
    }

    /**
     * Weather List Item View class constructor.
     *
     * @param context the application's {@link Context}
     */
    public WeatherListItemView(Context context) {
        super(context);
        this.init();
    }

    /**
     * Inflate the layout and initialize the widgets.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // The item layout is attached into this LinearLayout, so the layout root should be a merge
        // element to avoid extra nesting.
        layoutInflater.inflate(R.layout.weather_details_list_item_forecast, this, true);

        mImg = (ImageView) findViewById(R.id.weather_details_list_item_weatherImg);
        mTitleTxt = (TextView) findViewById(R.id.weather_details_list_item_titleTxt);
        mHighestTempTxt = (TextView) findViewById(R.id.weather_details_list_item_highestTemperatureTxt);
        mLowestTempTxt = (TextView) findViewById(R.id.weather_details_list_item_lowestTemperatureTxt);

    }

    /**
     * Update the view from the forecast.
     *
     * @param forecast the forecast object
     */
    public void updateView(WeatherForecast forecast) {
        this.setIconResourceImage(forecast.getSymbol());
        this.setTitle(forecast.getDate());
        this.setHighestTemperature(forecast.getMax());
        this.setLowestTemperature(forecast.getMin());
    }

    /**
     * Set the title of the list Item View.
     *
     * @param date the forecast date
     */
    public void setTitle(final Date date) {
        // A null date, for example from a failed DateDeserializer parse, leaves the title
        // unchanged.
        if (mTitleTxt != null && date != null) {
            // The weekday name comes from the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            mTitleTxt.setText(sdf.format(date));
        }
    }

    /**
     * Set the highest temperature value.
     *
     * @param temperature the temperature value
     */
    public void setHighestTemperature(int temperature) {
        if (mHighestTempTxt != null) {
            // The format string is expected to contain an integer placeholder for the temperature.
            mHighestTempTxt.setText(String.format(getContext().getString(R.string.degree_symbol), temperature));
        }
    }

    /**
     * Set the lowest temperature value.
     *
     * @param temperature the temperature value
     */
    public void setLowestTemperature(int temperature) {
        if (mLowestTempTxt != null) {
            mLowestTempTxt.setText(String.format(getContext().getString(R.string.degree_symbol), temperature));
        }
    }

    /**
     * Set the resource image for the given {@link String}.
     *
     * @param imageSymbol the {@link String} symbol code
     */
    public void setIconResourceImage(final String imageSymbol) {
        if (mImg != null && imageSymbol != null) {
            // An unknown symbol gives id 0, which clears the icon.
            int resId = getResources().getIdentifier(imageSymbol, "drawable", this.getContext().getPackageName());
            mImg.setImageResource(resId);
        }
    }


}
