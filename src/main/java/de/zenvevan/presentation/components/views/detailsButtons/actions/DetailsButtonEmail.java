/*
 * Button that opens an email to a single address, and it counts as valid only when that address
 * passes the email validity check.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

public class DetailsButtonEmail extends DetailsButton<String> {

    public DetailsButtonEmail(String email) {
        super(email,
                ApplicationProvider.context().getString(R.string.email),
                R.drawable.icon_email);
    }

    @Override
    public boolean isValid() {
        // The null check runs first, so a missing address returns false without calling the
        // validator.
        return targetObject != null && Utils.isEmailAddressValid(targetObject);
    }

    @Override
    public void performClickAction(DetailButtonView detailButtonView) {
        // Sends to a one-element recipient array with an empty subject and body.
        Utils.sendEmail(detailButtonView.getContext(), new String[]{targetObject}, "", "");
    }

    @Override
    public String defaultGATracking() {
        return "Email button clicked";
    }
}
