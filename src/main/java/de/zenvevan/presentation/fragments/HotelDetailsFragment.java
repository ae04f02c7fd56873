/*
 * Shows the details of the hotel selected in HotelManager: its title, image gallery, HTML
 * description and city, plus call, map and website buttons.
 */
package de.zenvevan.presentation.fragments;

import de.zenvevan.data.Hotel;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite;

import org.jetbrains.annotations.Nullable;

public class HotelDetailsFragment extends BaseDetailsFragment<Hotel> {


    @Nullable
    @Override
    public Hotel getSelectedObject() {
        return HotelManager.instance().getSelectedHotel();
    }

    @Override
    public void updateUI(@Nullable Hotel selectedHotel) {

        // The argument is not read; the hotel comes from HotelManager again, so a null selection
        // leaves the screen unfilled.
        Hotel aHotel = HotelManager.instance().getSelectedHotel();
        if (aHotel != null) {
            setTitle(aHotel.getTitle());

            setImagesOnGalleryView(aHotel.getImages(), aHotel.getTitle());
            loadDetailsHtmlTextOnWebView(aHotel.getDescription());

            mDetailsScreenInfoView.setPLaceText(aHotel.getCity());

            // Buttons are added in the order call, map, website, using the first phone number and
            // the coordinates.
            mDetailsButtonsView.addButton(new DetailsButtonCall(aHotel.getFirstPhoneNumber()));
            mDetailsButtonsView.addButtonMap(aHotel.getLatitude(), aHotel.getLongitude());
            mDetailsButtonsView.addButton(new DetailsButtonWebsite(aHotel.getWebsite()));

        }
    }
}
