/*
 * Shows the current weather's icon and temperature in a LinearLayout and receives WeatherManager
 * results as a WeatherUpdateListener. Every constructor calls init, which inflates the layout and
 * hides the view. refresh asks WeatherManager to load data for a URL with this view as listener.
 * Success fills in and shows the view, and an error hides it again. A click handler that opens the
 * details activity is attached only when setClickListenerForDetailsScreen is called.
 */
package ro.dralato.weather.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ro.dralato.weather.R
import ro.dralato.weather.managers.WeatherManager
import ro.dralato.weather.managers.interfaces.WeatherUpdateListener
import ro.dralato.weather.service.webservice.model.Weather
import ro.dralato.weather.widgets.details.WeatherDetailsActivity

/**
 * LinearLayout responsible for displaying current weather info:
 * weather image and temperature
 */
class InfoCurrentWeatherView : LinearLayout, WeatherUpdateListener {

    //region View constructors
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
        inflater.inflate(R.layout.weather_view_current_info, this, true)

        // The view stays hidden until updateUI receives data, so no empty icon or text is shown.
        visibility = View.GONE
    }

    fun updateUI(weather: Weather) {
        visibility = View.VISIBLE
        val current = weather.current

        // Looks up a drawable whose resource name equals the symbol string from the weather data;
        // getIdentifier returns 0 when no such drawable exists.
        val drawableResourceId = resources.getIdentifier(
                current.symbol,
                "drawable",
                context.packageName
        )

        val weatherImageView = findViewById<ImageView>(R.id.weather_image_view)
        weatherImageView.setImageResource(drawableResourceId)

        // The degree_symbol string is used as the format pattern, with the temperature as its
        // argument.
        val currentTemperature = String.format(
                resources.getString(R.string.degree_symbol),
                current.temperature
        )
        val tempTextView = findViewById<TextView>(R.id.weather_temp_text_view)
        tempTextView.text = currentTemperature
    }

    fun setClickListenerForDetailsScreen() {
       setOnClickListener {
            val weatherDetailsIntent = Intent(
                    context,
                    WeatherDetailsActivity::class.java
            )
            context.startActivity(weatherDetailsIntent)
        }
    }

    fun refresh(urlString: String) {
        WeatherManager.instance().loadWeatherDataWithUrl(urlString, this)
    }

    //region Weather update listener
    override fun onWeatherUpdatedSuccess(weather: Weather?) {
        // A null weather leaves the view in whatever state it already had.
        weather?.let {
            updateUI(it)
        }
    }

    override fun onWeatherUpdatedError(message: String?) {
        // Any load error hides the whole view, whatever the message.
        visibility = View.GONE
    }
    //endregion
}
