/*
 * Presents an Interest as an image-and-text item whose label and drawable id are fixed once, at
 * construction.
 */
package de.zenvevan.presentation.components.model;

import de.zenvevan.data.Interest;
import de.zenvevan.presentation.components.interfaces.ImageTextItem;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.Utils;

public class InterestImageTextItem implements ImageTextItem<Interest> {

    private String mText;
    private int mResImageId;
    private Interest mInterest;

    public InterestImageTextItem(Interest interest) {
        mInterest = interest;
        mText = interest.getName();
        // The drawable is found by a name built from the object id, so id 7 gives
        // "interest_icon_id_7"; neither field follows later changes to the interest.
        String interestImageName = "interest_icon_id_"+interest.getObjectId();
        mResImageId = Utils.getResourceIdFromFolder(Constants.RESOURCE_TYPE.DRAWABLE, interestImageName);
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public int getDrawableId() {
        return mResImageId;
    }

    @Override
    public Interest getObject() {
        return mInterest;
    }
}
