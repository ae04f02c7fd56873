/*
 * Wraps one Hotel as a list row: getObject hands back the stored hotel, and updateView pushes a
 * given hotel into the row view.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.Hotel;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.views.HotelListItemView;

public class HotelItemList<U> implements ItemList<Hotel> {

    Hotel mHotel;

    public HotelItemList(Hotel hotel) {
        mHotel = hotel;
    }

    @Override
    public void updateView(View view, Hotel hotel) {
        HotelListItemView hotelListItemView = (HotelListItemView)view;
        hotelListItemView.updateHotelDetails(hotel);
    }

    @Override
    public Hotel getObject() {
        return mHotel;
    }
}
