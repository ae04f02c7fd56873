/*
 * Shows a compact weather summary with a nested InfoCurrentWeatherView, a details button and a
 * progress bar, and receives WeatherManager results. init inflates the layout, hides the content
 * row and wires both the button and the whole view to open the details activity. refreshData shows
 * the progress bar and starts a load for the URL. On success the summary and the current info are
 * filled in; on error the message is shown instead. Both paths end in
 * enableWeatherNotAvailableUIComponents.
 */
package ro.dralato.weather.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import ro.dralato.weather.R
import ro.dralato.weather.managers.WeatherManager
import ro.dralato.weather.managers.interfaces.WeatherUpdateListener
import ro.dralato.weather.service.webservice.model.Weather
import ro.dralato.weather.widgets.details.WeatherDetailsActivity

/**
 * RelativeLayout responsible for displaying small weather forecast
 * summary, weather image, temperature and a button to switch to weather details activity
 */
class SmallWeatherView : RelativeLayout, WeatherUpdateListener {

    //region View Constructors

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init()
    }

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    //endregion

    fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.weather_view_small, this, true)

        // Initial visibility state before weather is loaded
        findViewById<LinearLayout>(R.id.weather_view).visibility = View.GONE

        // Set OnClick listeners for the weather details button and for SmallWeatherView itself
        val weatherDetailsButton = findViewById<ImageButton>(R.id.weather_details_button)
        // The button and the whole view open the same details screen.
        weatherDetailsButton.setOnClickListener { showDetailsScreen() }

        setOnClickListener { showDetailsScreen() }
        // Setting a click listener makes the view clickable, so this turns that off until weather
        // loads.
        isClickable = false
    }

    fun refreshData(url: String) {
        // The spinner is hidden again by enableWeatherNotAvailableUIComponents on both success and
        // error.
        findViewById<ProgressBar>(R.id.progress_view).visibility = View.VISIBLE
        WeatherManager.instance().loadWeatherDataWithUrl(url, this)
    }

    private fun showDetailsScreen() {
        val weatherDetailsIntent = Intent(
                context,
                WeatherDetailsActivity::class.java
        )
        context.startActivity(weatherDetailsIntent)
    }

    private fun updateUI(weather: Weather) {
        val current = weather.current

        current?.let {
            // Passes the whole Weather to the nested view, which draws the icon and temperature
            // and makes itself visible; here only the summary text is set.
            findViewById<InfoCurrentWeatherView>(R.id.info_current_weather_view).updateUI(weather)
            findViewById<TextView>(R.id.weather_summary_text_view).text = current.summary
            enableWeatherNotAvailableUIComponents(false)
        }
    }

    private fun displayNotAvailableWeatherMessage(message: String) {
        findViewById<TextView>(R.id.weather_summary_text_view).text = message
        // The error message goes into the same TextView that holds the summary after a successful
        // load.
        enableWeatherNotAvailableUIComponents(true)
    }

    private fun enableWeatherNotAvailableUIComponents(isWeatherNotAvailable: Boolean) {
        // true hides the current info and the details button and disables clicks on the whole
        // view; false shows them and enables clicks. In both cases the spinner is hidden and the
        // content row is shown.
        val visibilityFlag = if (isWeatherNotAvailable) View.GONE else View.VISIBLE
        findViewById<InfoCurrentWeatherView>(R.id.info_current_weather_view).visibility =
                visibilityFlag
        findViewById<ImageButton>(R.id.weather_details_button).visibility = visibilityFlag
        isClickable = !isWeatherNotAvailable
        findViewById<ProgressBar>(R.id.progress_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.weather_view).visibility = View.VISIBLE
    }

    //region Weather listener
    override fun onWeatherUpdatedSuccess(weather: Weather) {
        updateUI(weather)
    }

    override fun onWeatherUpdatedError(message: String) {
        displayNotAvailableWeatherMessage(message)
    }
    //endregion
}
