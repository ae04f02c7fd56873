package de.zenvevan.presentation.fragments;

import de.zenvevan.data.Offer;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.data.favorite.FavoriteOffer;
import de.zenvevan.managers.OfferManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonEmail;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite;

import org.jetbrains.annotations.Nullable;

/**
 * Detail screen for the offer that OfferManager currently holds as selected. It fills the shared
 * detail layout with the offer's title, images, HTML text and a row of action buttons.
 */
public class OfferDetailsFragment extends BaseDetailsFragment<Offer> {

    /**
     * Method called from super class in order to get the SelectedObject
     *
     * @return OfferDetails currently selected
     */
    @Override
    @Nullable
    public Offer getSelectedObject() {
        // Reads the selection that the list screen set before opening this fragment. It can be
        // null.
        return OfferManager.instance().getSelectedOffer();
    }

    /**
     * Method called from super class in order to update UI
     *
     * @param selectedObject object obtained from super class used for
     *                       loading the data on the screen
     */
    @Override
    public void updateUI(@Nullable Offer selectedObject) {
        // With no selected offer, the screen is left unfilled.
        if (selectedObject != null) {
            setTitle(selectedObject.getTitle());
            setImagesOnGalleryView(selectedObject.getImages(),selectedObject.getTitle());
            loadDetailsHtmlTextOnWebView(selectedObject.getText());
            mDetailsButtonsView.addButton(new DetailsButtonBooking(selectedObject));
            // The offer title becomes the label of the phone number that the call button uses.
            mDetailsButtonsView.addButton(new DetailsButtonCall(new PhoneNumber(selectedObject.getTitle(),selectedObject.getPhone())));
            mDetailsButtonsView.addButton(new DetailsButtonEmail(selectedObject.getEmail()));
            mDetailsButtonsView.addButtonMap(selectedObject.getLatitude(), selectedObject.getLongitude());
            mDetailsButtonsView.addButton(new DetailsButtonWebsite(selectedObject.getWebsite()));
            mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject, new DetailsButtonFavorite.FavoriteButtonActionListener() {
                @Override
                public void updateObjectForFavoriteState(boolean isFavorite) {
                    // Updates the stored favorite state first, then notifies the delegate. A list
                    // screen that registered itself as listener then redraws with the new state.
                    OfferManager.instance().updateFavoriteStateForOffer(isFavorite, selectedObject, new FavoriteOffer());
                    shouldDelegateFavoriteChanges(isFavorite, selectedObject);
                }
            }));
        }
    }
}
