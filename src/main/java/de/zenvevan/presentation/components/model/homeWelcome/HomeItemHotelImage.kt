/*
 * Header item of the welcome list, holding the hotel image URL, the title and a weather flag. Its
 * view holder loads the image with Picasso and sets the title. Only when the flag is on does it
 * refresh the weather view from the HotelManager weather URL.
 */
package de.zenvevan.presentation.components.model.homeWelcome

import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.picasso.Picasso

import de.zenvevan.R
import de.zenvevan.managers.HotelManager
import de.zenvevan.presentation.components.views.CustomFontTextView

import ro.dralato.weather.widgets.InfoCurrentWeatherView

class HomeItemHotelImage(var imageUrl: String?,var title: String, var weatherEnabled: Boolean = false) : HomeItem {
    override val viewHolderType = HomeItemViewHolderType.HEADER_IMAGE

    class ViewHolder(parent: ViewGroup) : HomeItemViewHolder<HomeItemHotelImage>(parent, R.layout.welcome_home_header_hotel_image) {
        override fun bind(item: HomeItemHotelImage, clickListener: (HomeItemHotelImage) -> Unit) {
            Picasso.with(itemView.context).load(item.imageUrl).into(itemView.findViewById<ImageView>(R.id.welcome_header_image))
            itemView.findViewById<CustomFontTextView>(R.id.welcome_header_title).text = item.title
            // With the flag off, the weather view stays as the layout or an earlier bind left it.
            if (item.weatherEnabled) {
                itemView.findViewById<InfoCurrentWeatherView>(R.id.welcome_current_weather_view).refresh(HotelManager.instance().weatherUrl)
                itemView.findViewById<InfoCurrentWeatherView>(R.id.welcome_current_weather_view).setClickListenerForDetailsScreen()
            }
        }
    }
}
