/*
 * Common view of offers and offer folders, so both can sit in one offer list.
 */
package de.zenvevan.data;

public interface OfferContent {

    BaseObjects.OBJECT_TYPE getOfferContentType();
    ImageSet getOfferContentImage();
    String getOfferContentName();
    Banderole getBanderole();
    long getObjectId();
    boolean isFavorite();
    int getOrderIndex();


}
