/*
 * Wraps one OfferContent as a list row: getObject returns the stored offer, and updateView renders
 * the passed offer into the row.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.OfferContent;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.views.OfferListItemView;

public class OfferContentItemList<U> implements ItemList<OfferContent> {

    OfferContent mOfferContent;

    public OfferContentItemList(OfferContent offerContent) {
        mOfferContent = offerContent;
    }

    @Override
    public void updateView(View view, OfferContent object) {
        // The view must be an OfferListItemView, or the cast throws.
        OfferListItemView offerListItemView = (OfferListItemView) view;
        offerListItemView.updateView(object);
    }

    @Override
    public OfferContent getObject() {
        return mOfferContent;
    }
}
