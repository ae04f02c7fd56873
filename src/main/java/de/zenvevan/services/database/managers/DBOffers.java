/*
 * Stores a tree of offer groups, folders and offers, and reads it back. saveOfferGroups replaces
 * everything in one transaction: it saves each group, then walks its content recursively, giving
 * every item its list position as order index and a parent id. Root items get the negated group id
 * as parent, and items inside a folder get the folder's object id. Loading follows the same path:
 * it selects items by parent id and group id, recurses into folders, attaches icons, images and
 * banderoles, and sorts each level. Single offers can also be looked up by object id, and
 * favourites are collected per group.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Banderole;
import de.zenvevan.data.BaseContent;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.booking.Availability;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.utils.comparators.BaseObjectsTitleComparator;
import de.zenvevan.utils.comparators.OfferContentComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBOffers extends DBBaseManager {

    /**
     * Saves one level of the content tree and recurses into folders, so every stored row has the
     * parent_id and group_id that loadOfferContentsForParentId later queries by.
     */
    private void saveOfferContentsForGroupId(ArrayList<OfferContent> offerContents, long parentId, long groupID) {

        // order index is taken from the position in the list
        int orderIndex = -1;

        for (OfferContent offerContent : offerContents) {

            // The counter starts at -1 so the first item gets index 0; three items get 0, 1 and 2,
            // in list order.
            orderIndex++;

            BaseContent baseContent = (BaseContent) offerContent;
            // Order index and parent are set before the switch, so offers and folders both carry
            // them when saved.
            baseContent.setOrderIndex(orderIndex);
            baseContent.setParentId(parentId);

            switch (offerContent.getOfferContentType()) {
                case OFFER:
                    Offer offer = (Offer) baseContent;
                    saveOffer(offer, groupID);

                    DBImages dbImages = new DBImages();
                    // Runs after saveOffer, so the offer row has already been written when its
                    // images are stored against it.
                    dbImages.saveImages(offer.getImages(), offer, FileManager.ImageType.OFFER_IMAGES);
                    break;
                case OFFER_FOLDER:
                    OfferFolder offerFolder = (OfferFolder) baseContent;
                    offerFolder.setGroupId(groupID);
                    // The folder is saved before its icon and children, and its object id becomes
                    // the children's parent id.
                    offerFolder.save();


                    DBImages dbContentImages = new DBImages();
                    dbContentImages.saveImage(offerFolder.getIcon(), offerFolder, FileManager.ImageType.OFFER_FOLDER_ICON);

                    if (offerFolder.hasChildren()) {
                        saveOfferContentsForGroupId(offerFolder.getChildren(), offerFolder.getObjectId(), groupID);
                    }
                    break;
            }
        }
    }

    /**
     * Saves the banderole first, so its row id can be copied onto the offer before the offer row
     * is written. Availability is saved separately, under its own availability id.
     */
    private void saveOffer(Offer offer, long groupID) {

        offer.setGroupId(groupID);

        Banderole banderole = offer.getBanderole();

        if (banderole != null) {
            banderole.save();
            offer.setBanderoleID(banderole.getId());
        }

        Availability availability = offer.getAvailability();

        if (availability != null) {
            DBAvailability dbAvailability = new DBAvailability();
            dbAvailability.save(availability, availability.getAvailabilityId());
        }

        offer.save();

        DBImages dbImages = new DBImages();
        dbImages.saveImage(offer.getIcon(), offer, FileManager.ImageType.OFFER_ICON);
    }

    private void saveRootOffersForGroupId(ArrayList<OfferContent> offerContents, long groupId) {

        // Root items use the negated group id as parent: group id 7 gives parent -7.
        // getOfferGroups reads roots back with the same negation.
        int rootParentID = -(int) groupId;
        saveOfferContentsForGroupId(offerContents, rootParentID, groupId);
    }

    /**
     * Replaces all stored offer data inside one transaction. If any step throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back, so the old data stays in
     * place.
     */
    public void saveOfferGroups(ArrayList<OfferGroup> offerGroups) {

        ActiveAndroid.beginTransaction();

        try {

            // The old tables and offer images are cleared first, so the new groups replace the
            // stored data instead of merging with it.
            deleteOfferGroups();

            for (OfferGroup offerGroup : offerGroups) {
                // The group is saved before its content, so getId() returns the row id that
                // becomes both group id and root parent.
                offerGroup.save();
                saveRootOffersForGroupId(offerGroup.getOfferContents(), offerGroup.getId());
            }

            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    // Public API

    /**
     * Loads offers from database
     *
     * @param dataBaseCallback
     */
    public void loadOfferGroups(final DataBaseCallback<OfferResponse> dataBaseCallback) {

        // The read runs synchronously on the calling thread. Only the delivery of the result goes
        // through the callback on the main thread.
        final ArrayList<OfferGroup> offerGroups = getOfferGroups();

        OfferResponse offerResponse = new OfferResponse();
        offerResponse.setOffersGroups(offerGroups);

        dataBaseCallback.deliverResponseOnMainThread(offerResponse);
    }

    // Private load

    private ArrayList<OfferGroup> getOfferGroups() {

        List<OfferGroup> offerGroups = new Select().from(OfferGroup.class).execute();

        for (OfferGroup offerGroup : offerGroups) {

            // This matches the negated root parent used when saving.
            long rootParentID = -offerGroup.getId();

            offerGroup.setOfferContents(loadOfferContentsForParentId(rootParentID, offerGroup.getId()));
        }

        return new ArrayList<>(offerGroups);
    }

    /**
     * Builds one level of the tree. Folders are filled recursively, and a folder with no stored
     * children keeps whatever children value it already had.
     */
    private ArrayList<OfferContent> loadOfferContentsForParentId(long parentId, long groupId) {

        List<Offer> offers = getOffers(parentId, groupId);

        List<OfferFolder> offerFolders = getOfferContent(OfferFolder.class, parentId, groupId);

        for (OfferFolder offerFolder : offerFolders) {

            offerFolder.setIcon(new DBImages().loadImage(offerFolder, FileManager.ImageType.OFFER_FOLDER_ICON));

            ArrayList<OfferContent> children = loadOfferContentsForParentId(offerFolder.getObjectId(), groupId);
            // An empty result is not set, so setChildren is called only for folders that have
            // stored children.
            if (!children.isEmpty()) {
                offerFolder.setChildren(children);
            }
        }

        ArrayList<OfferContent> offerContents = new ArrayList<>();
        offerContents.addAll(offerFolders);
        offerContents.addAll(offers);

        // Folders and offers come from two separate ordered queries. This sort decides the final
        // interleaving of the combined list.
        Collections.sort(offerContents, new OfferContentComparator());

        return offerContents;
    }

    private List<Offer> getOffers(long parentId, long groupId) {

        List<Offer> offers = getOfferContent(Offer.class, parentId, groupId);

        for (Offer offer : offers) {
            offer.setIcon(new DBImages().loadImage(offer, FileManager.ImageType.OFFER_ICON));
            offer.setImages(new DBImages().loadImages(offer, FileManager.ImageType.OFFER_IMAGES));
            // The banderole is loaded by the id that saveOffer stored on the offer.
            offer.setBanderole(Banderole.load(Banderole.class, offer.getBanderoleID()));
        }

        return offers;
    }

    /**
     * Filters on both parent_id and group_id, so a parent id only matches inside the given group.
     * Results are ordered by order_index.
     */
    private <T extends Model> List<T> getOfferContent(Class<? extends Model> table, long parentId, long groupId) {

        return new Select()
                .from(table)
                .where("parent_id=" + parentId)
                .where("group_id=" + groupId)
                .orderBy("order_index").execute();
    }

    /**
     * Delete all offers from database
     */
    public void deleteOfferGroups() {
        // Clears group, folder, offer and banderole rows, then the stored images of the three
        // offer image types.
        new Delete().from(OfferGroup.class).execute();
        new Delete().from(OfferFolder.class).execute();
        new Delete().from(Offer.class).execute();
        new Delete().from(Banderole.class).execute();

        new DBImages().deleteImages(FileManager.ImageType.OFFER_IMAGES);
        new DBImages().deleteImages(FileManager.ImageType.OFFER_ICON);
        new DBImages().deleteImages(FileManager.ImageType.OFFER_FOLDER_ICON);
    }

    /**
     * Get {@link Offer} by id
     *
     * @param offerID id
     * @return {@link Offer}
     */
    public Offer getOfferById(long offerID) {
        return new Select().from(Offer.class).where("object_id=" + offerID).executeSingle();
    }

    /**
     * Builds new groups that carry only the name and that group's favourite offers, sorted by
     * title. Groups without favourites are left out.
     */
    public ArrayList<OfferGroup> getFavoriteOffers() {
        List<OfferGroup> offerGroups = new Select().from(OfferGroup.class).execute();
        ArrayList<OfferGroup> favoriteOffersGroups = new ArrayList<>();
        for (OfferGroup offerGroup : offerGroups) {
            List<Offer> offers = DBFavoriteManager.getFavoriteObjectsByGroupId(Offer.class, offerGroup.getId());
            if (!offers.isEmpty()) {
                Collections.sort(offers, new BaseObjectsTitleComparator());
                favoriteOffersGroups.add(new OfferGroup(offerGroup.getName(), new ArrayList<OfferContent>(offers)));
            }
        }
        return favoriteOffersGroups;
    }

}
