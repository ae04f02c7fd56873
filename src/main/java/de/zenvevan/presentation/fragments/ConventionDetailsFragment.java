/*
 * Fills the shared details screen for the convention selected in ConventionManager. updateUI sets
 * the title, the image gallery, the start-to-end date range, the HTML text in the web view, and
 * call, map and website buttons; a null convention leaves the screen unchanged.
 */
package de.zenvevan.presentation.fragments;

import de.zenvevan.data.Convention;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.managers.ConventionManager;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonCall;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonWebsite;
import de.zenvevan.utils.UtilsDate;

import org.jetbrains.annotations.Nullable;

public class ConventionDetailsFragment extends BaseDetailsFragment<Convention> {

    @Nullable
    @Override
    public Convention getSelectedObject() {
        // Returns whichever convention ConventionManager currently holds as selected, which may be
        // null.
        return ConventionManager.instance().getSelectedConvention();
    }

    @Override
    public void updateUI(@Nullable Convention convention) {
        // With no convention nothing is set and no buttons are added.
        if (convention == null) {
            return;
        }

        setTitle(convention.getTitle());
        setImagesOnGalleryView(convention.getImages(), convention.getTitle());

        // The range formatter takes both dates as epoch milliseconds.
        long start = convention.getStart().getMillis();
        long end = convention.getEnd().getMillis();
        mDetailsScreenInfoView.setTimeText(UtilsDate.formatDateRange(getActivity(), start, end, UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM));

        loadDetailsHtmlTextOnWebView(convention.getText());

        // The convention's title is used as the phone number's label.
        mDetailsButtonsView.addButton(new DetailsButtonCall(new PhoneNumber(convention.getTitle(), convention.getPhone())));
        mDetailsButtonsView.addButtonMap(convention.getLatitude(), convention.getLongitude());
        mDetailsButtonsView.addButton(new DetailsButtonWebsite(convention.getWebsite()));

    }
}
