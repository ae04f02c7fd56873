/*
 * Share button built around a ShareHelper that takes the object's title, text and deeplink. The
 * two extra constructors first run the basic one and then add either a calendar option or a PDF
 * option to the same helper.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.presentation.components.adapters.ShareHelper;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;

import java.io.File;

import org.joda.time.DateTime;

public class DetailsButtonShare extends DetailsButton<BaseObjects> {

    ShareHelper shareHelper;

    public DetailsButtonShare(BaseObjects shareableObject) {
        super(shareableObject,
                ApplicationProvider.context().getString(R.string.share),
                R.drawable.icon_share);
        shareHelper = new ShareHelper(shareableObject.getTitle(), shareableObject.getText(), shareableObject.getDeeplink());
    }

    public DetailsButtonShare(BaseObjects shareableObject, DateTime startDate, DateTime endDate) {
        this(shareableObject);
        // Start and end are passed as epoch milliseconds from the Joda DateTime values, so both
        // dates must be non-null.
        shareHelper.addCalendarOption(startDate.getMillis(), endDate.getMillis());
    }

    public DetailsButtonShare(BaseObjects shareableObject, File detailsScreenPdf) {
        this(shareableObject);
        shareHelper.addPdfOption(detailsScreenPdf);
    }

    public boolean isValid() {
        // Availability is governed only by the disable_share_functionality resource flag, so a
        // true flag makes every share button invalid regardless of its object.
        return !ApplicationProvider.context().getResources().getBoolean(R.bool.disable_share_functionality);
    }

    public void performClickAction(DetailButtonView detailButtonView) {
        shareHelper.displayShareMenuPane(detailButtonView.getContext());
    }

    public String defaultGATracking() {
        return "Share button clicked";
    }

}
