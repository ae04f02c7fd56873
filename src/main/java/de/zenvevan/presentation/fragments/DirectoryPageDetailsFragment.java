/*
 * Shows the details of the directory page that DirectoryManager holds as selected: title, gallery
 * images loaded from the database, place text, HTML body and a row of action buttons. The favorite
 * button writes its new state through DirectoryManager before passing it on via
 * shouldDelegateFavoriteChanges. Website links on the spa booking host get a language segment for
 * some languages and appear as a table-booking button.
 */
package de.zenvevan.presentation.fragments;

import de.zenvevan.R;
import de.zenvevan.data.Page;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.data.favorite.FavoriteDirectoryPage;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonBooking;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonEmail;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite;
import de.zenvevan.presentation.components.views.detailsButtons.actions.brandSpecific.DetailsButtonPanoramaMapDeepLink;
import de.zenvevan.services.database.managers.DBDirectoryFolder;
import de.zenvevan.utils.StringUtils;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class DirectoryPageDetailsFragment extends BaseDetailsFragment<Page> {

    @Nullable
    @Override
    public Page getSelectedObject() {
        // The selected content is cast to Page; when the manager holds nothing, null is returned
        // and updateUI does nothing.
        return (Page) DirectoryManager.instance() .getSelectedBaseContent();
    }

    @Override
    public void updateUI(@Nullable Page selectedObject) {
        if (selectedObject != null) {
            setTitle(selectedObject.getTitle());
            setImagesOnGalleryView(new DBDirectoryFolder().loadImages(selectedObject), selectedObject.getTitle());

            mDetailsScreenInfoView.setPLaceText(StringUtils.formatPlaceNameString(selectedObject.getPlace(), selectedObject.getPlaceName()));
            loadDetailsHtmlTextOnWebView(selectedObject.getText());

            mDetailsButtonsView.addButton(new DetailsButtonPanoramaMapDeepLink(selectedObject.getDeeplink()));
            mDetailsButtonsView.addButton(new DetailsButtonBooking(selectedObject));
            mDetailsButtonsView.addButton(new DetailsButtonCall(new PhoneNumber(selectedObject.getTitle(), selectedObject.getPhone())));
            mDetailsButtonsView.addButton(new DetailsButtonEmail(selectedObject.getEmail()));
            mDetailsButtonsView.addButtonMap(selectedObject.getLatitude(), selectedObject.getLongitude());
            mDetailsButtonsView.addButton(configureWebsiteButton(selectedObject.getWebsite()));

            mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject, new DetailsButtonFavorite.FavoriteButtonActionListener() {
                @Override
                public void updateObjectForFavoriteState(boolean isFavorite) {
                    // The stored favorite state is updated first, then the change is delegated, so
                    // the delegate sees the new state.
                    DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isFavorite, selectedObject, new FavoriteDirectoryPage());
                    shouldDelegateFavoriteChanges(isFavorite, selectedObject);
                }
            }));
        }
    }

    /**
     * A null or non-spa website gives a plain website button. For a spa link with language "tr",
     * the host prefix is replaced by the host followed by "/tr/"; for other languages the link
     * stays unchanged but still gets the booking title and icon.
     */
    private DetailsButtonWebsite configureWebsiteButton(String website) {
        DetailsButtonWebsite detailsButton;

        if(website != null && website.startsWith("https://spa.resort.example")) {
            String currentLanguage = Locale.getDefault().getLanguage().split("-")[0]; //Strip a region part such as in "de-CH"

            // Only *en* and *tr* get the language added to the booking page path
            if(currentLanguage.contains(Locale.ENGLISH.getLanguage()) || currentLanguage.contains("tr")) {
                String modifiedSpaBookingUrl = String.format("%s/%s/", "https://spa.resort.example", currentLanguage);
                website = website.replace("https://spa.resort.example", modifiedSpaBookingUrl);
            }

            detailsButton = new DetailsButtonWebsite(website, getString(R.string.buttonTitleTableBooking), R.drawable.icon_book);
        } else
            detailsButton = new DetailsButtonWebsite(website);
        return detailsButton;
    }

}
