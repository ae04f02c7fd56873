/*
 * Shows the hourly forecast as a horizontally scrolling list inside a FrameLayout. Each
 * constructor inflates the list layout and attaches a horizontal layout manager and an empty
 * adapter, so updateUIWithData can be called any time afterwards. That method converts every
 * forecast into a row view model against one shared current date, hands the new list to the
 * adapter, and then scrolls to the row marked as the current hour. mItemPosition carries that row
 * index from the conversion step to the scroll, so conversion must run first.
 */
package ro.dralato.weather.widgets.details.hourlyWeatherWidgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.dralato.weather.R;
import ro.dralato.weather.service.webservice.model.WeatherHourlyForecast;

public class HourlyWeatherRecyclerView extends FrameLayout {
    private HourlyWeatherAdapter mAdapter;
    private RecyclerView mWeatherRecyclerView;
    /**
     * Index of the current-hour row from the latest conversion; it is 0 when no row is the current
     * hour or the list is empty.
     */
    private int mItemPosition;

    public HourlyWeatherRecyclerView(Context context) {
        super(context);
        init();
    }

    public HourlyWeatherRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HourlyWeatherRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot true adds the inflated layout as a child of this view, so the findViewById
        // call below can reach the recycler view.
        inflater.inflate(R.layout.weather_details_hourly_list, this, true);
        mWeatherRecyclerView = (RecyclerView) findViewById(R.id.hourly_weather_recycler_view);
        mWeatherRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        mAdapter = new HourlyWeatherAdapter();
        mWeatherRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Hour labels are computed against the time of this call, so they stay as they are until this
     * is called again.
     */
    public void updateUIWithData(List<WeatherHourlyForecast> forecast) {
        mAdapter.updateAdapterWithData(createViewModelItemsFromForecasts(forecast));
        // Must run after the adapter update, because mItemPosition is only set while the view
        // models are built.
        mWeatherRecyclerView.getLayoutManager().scrollToPosition(mItemPosition);
    }


    private List<HourlyWeatherListViewModel> createViewModelItemsFromForecasts(List<WeatherHourlyForecast> weatherForecasts) {
        List<HourlyWeatherListViewModel> forecastsViewModels = new ArrayList<>();
        // Reset on every call so an index left over from earlier data is never reused.
        mItemPosition = 0;
        HourlyWeatherListViewModel forecastViewModel;
        // One Date shared by all rows keeps their labels consistent even if the loop runs across
        // an hour boundary.
        Date currentDate = new Date();

        for (WeatherHourlyForecast forecast : weatherForecasts) {
            forecastViewModel = new HourlyWeatherListViewModel(getContext(), forecast, currentDate);
            forecastsViewModels.add(forecastViewModel);
            // Remember the current hour so the list can scroll to it
            if (forecastViewModel.isCurrentHour()) {
                // The view model does not override equals, so indexOf matches by identity and
                // returns the just-added index; if several rows report the current hour, the last
                // one wins.
                mItemPosition = forecastsViewModels.indexOf(forecastViewModel);
            }
        }
        return forecastsViewModels;
    }

    /**
     * Holds the latest view model list by reference and replaces it whole on each update.
     */
    private class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherHolder> {
        private List<HourlyWeatherListViewModel> mWeatherHourlyForecasts = new ArrayList<>();

        public void updateAdapterWithData(List<HourlyWeatherListViewModel> hourlyForecastsDate) {
            mWeatherHourlyForecasts = hourlyForecastsDate;
            // Tells the RecyclerView that every row may have changed, so all visible rows are
            // rebound.
            notifyDataSetChanged();
        }

        @Override
        public HourlyWeatherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent with attachToRoot false, because the RecyclerView adds
            // the row view itself.
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.weather_details_hourly_list_item, parent, false);
            return new HourlyWeatherHolder(view);
        }

        @Override
        public void onBindViewHolder(HourlyWeatherHolder holder, int position) {
            // Binding only copies precomputed values; all formatting already happened in the view
            // model constructor.
            HourlyWeatherListViewModel forecastViewModel = mWeatherHourlyForecasts.get(position);
            holder.mImageView.setImageResource(forecastViewModel.getImageResource());
            holder.mPrecipTextView.setText(forecastViewModel.getPrecipText());
            holder.mHourTextView.setText(forecastViewModel.getHourText());
            holder.mDegreesTextView.setText(forecastViewModel.getDegreesText());
        }

        @Override
        public int getItemCount() {
            return mWeatherHourlyForecasts.size();
        }
    }

    private class HourlyWeatherHolder extends RecyclerView.ViewHolder {
        private TextView mPrecipTextView;
        private TextView mDegreesTextView;
        private ImageView mImageView;
        private TextView mHourTextView;

        /**
         * Looks up the four row views once per holder, so onBindViewHolder does not repeat
         * findViewById calls.
         */
        public HourlyWeatherHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.weather_hourly_list_item_image_view);
            mHourTextView = (TextView) itemView.findViewById(R.id.weather_hourly_list_item_hour_text_view);
            mPrecipTextView = (TextView) itemView.findViewById(R.id.weather_hourly_list_item_precip_text_view);
            mDegreesTextView = (TextView) itemView.findViewById(R.id.weather_hourly_list_item_degrees_text_view);
        }
    }
}
