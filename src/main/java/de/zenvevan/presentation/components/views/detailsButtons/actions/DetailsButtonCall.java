/*
 * Button that offers a phone call for a PhoneNumber, asking for confirmation in a dialog before
 * dialing.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import android.content.Context;
import android.content.DialogInterface;

import de.zenvevan.R;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

public class DetailsButtonCall extends DetailsButton<PhoneNumber> {

    public DetailsButtonCall(PhoneNumber phoneObject) {
        super(phoneObject,
                ApplicationProvider.context().getString(R.string.call_btn),
                R.drawable.icon_call);
    }

    @Override
    public boolean isValid() {
        // A null phone object and a null or empty number both make the button invalid.
        return targetObject != null && !Utils.isNullOrEmpty(targetObject.getNumber());
    }

    @Override
    public void performClickAction(DetailButtonView detailButtonView) {
        final Context context = detailButtonView.getContext();
        // The call is placed only from the listener handed to the dialog, so a tap alone never
        // dials. The context is captured as final so that listener can use it.
        Utils.showDialogCallNumber(context, targetObject, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utils.callNumber(context, targetObject);
            }
        });
    }

    public String defaultGATracking() {
        return "Phone button clicked";
    }
}
