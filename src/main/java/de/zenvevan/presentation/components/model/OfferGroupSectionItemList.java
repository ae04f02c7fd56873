/*
 * Turns an OfferGroup into a titled list section: getTitle gives the group name, and getChildren
 * wraps each of the group's offer contents in a new OfferContentItemList.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.presentation.components.interfaces.SectionItemList;

import java.util.ArrayList;

public class OfferGroupSectionItemList<U> implements SectionItemList<OfferContentItemList<OfferContent>> {

    private OfferGroup mOfferGroup;

    public OfferGroupSectionItemList(OfferGroup offerGroup) {
        mOfferGroup = offerGroup;
    }

    @Override
    public ArrayList<OfferContentItemList<OfferContent>> getChildren() {
        ArrayList<OfferContentItemList<OfferContent>> offerContentItemLists = new ArrayList<OfferContentItemList<OfferContent>>();
        ArrayList<OfferContent> offerContents = mOfferGroup.getOfferContents();
        for (OfferContent offerContent : offerContents) {
            offerContentItemLists.add(new OfferContentItemList<OfferContent>(offerContent));
        }
        return offerContentItemLists;
    }

    @Override
    public String getTitle() {
        return mOfferGroup.getName();
    }

    @Override
    public View getView() {
        return null;
    }
}
