/*
 * Button that opens a web page for a URL string, using either a default title and icon or ones the
 * caller supplies.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import android.app.Activity;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

public class DetailsButtonWebsite extends DetailsButton<String> {

    public DetailsButtonWebsite(String url) {
        super(url,
                ApplicationProvider.context().getString(R.string.go_to_website),
                R.drawable.icon_www);
    }

    public DetailsButtonWebsite(String url, String title, int imageResourceId) {
        super(url, title, imageResourceId);
    }

    @Override
    public boolean isValid() {
        // Only a null or empty string is rejected, and the URL's format is not checked here.
        return !Utils.isNullOrEmpty(targetObject);
    }

    @Override
    public void performClickAction(DetailButtonView detailButtonView) {
        // Requires an Activity context, since the view's context is cast before the page is
        // opened.
        Utils.browseWebPage((Activity) detailButtonView.getContext(), targetObject);

    }

    @Override
    public String defaultGATracking() {
        return "Website button clicked";
    }
}
