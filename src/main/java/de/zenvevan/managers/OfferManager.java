/*
 * Holds the hotel's offer groups and the offer the user selected, filled from both the web service
 * and the local database. requestOffers starts a web request whose processor replaces the
 * in-memory groups, saves them to the database and downloads thumbnails. It also loads stored
 * groups from the database with the same callback. Other methods look up single offers, find the
 * path to an offer in a folder tree, update favourite state and clear the cache.
 */
package de.zenvevan.managers;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferFolder;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.data.favorite.FavoriteOffer;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.services.database.managers.DBImages;
import de.zenvevan.services.database.managers.DBOffers;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.managers.WSOffers;
import de.zenvevan.services.webservice.response.OfferResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;

public class OfferManager {

    private static OfferManager sInstance = null;

    /**
     * Null until a load completes, and null again after clearCache.
     */
    private ArrayList<OfferGroup> mOfferGroups;
    private Offer mSelectedOffer;

    public static OfferManager instance() {
        if (sInstance == null)
            sInstance = new OfferManager();
        return sInstance;
    }

    /**
     * Public, so instances other than the shared one can be made, each holding its own groups and
     * selection.
     */
    public OfferManager() {
    }

    public void requestOffers(ResponseCallback callback) {
        WSOffers offers = new WSOffers();
        offers.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<OfferResponse>() {
            @Override
            public void processData(OfferResponse response) {
                mOfferGroups = response.getOffersGroups();
                // Groups are saved before thumbnails are fetched, because
                // downloadThumbImagesForOffers reads its image list from the database.
                new DBOffers().saveOfferGroups(mOfferGroups);
                downloadThumbImagesForOffers();
            }
        });
        offers.getHotelOffers(new RestCallback<>(callback));

        // Started right after the web request, with the same callback; whichever processData runs
        // last decides mOfferGroups.
        final DBOffers dbOffers = new DBOffers();
        dbOffers.loadOfferGroups(new DataBaseCallback<OfferResponse>(callback) {
            @Override
            protected void processData(OfferResponse baseRestResponse) {
                mOfferGroups = baseRestResponse.getOffersGroups();
            }
        });

    }

    /**
     * Reads the offer icon and folder icon records from the database and hands each list to
     * FileManager as square images.
     */
    public void downloadThumbImagesForOffers() {
        FileManager.instance().saveSquareImages(new DBImages().getImages(FileManager.ImageType.OFFER_ICON));
        FileManager.instance().saveSquareImages(new DBImages().getImages(FileManager.ImageType.OFFER_FOLDER_ICON));
    }

    public ArrayList<OfferGroup> getOfferGroups() {
        return mOfferGroups;
    }

    public void setSelectedOffer(Offer selectedOffer) {
        this.mSelectedOffer = selectedOffer;
    }

    public Offer getSelectedOffer() {
        return mSelectedOffer;
    }

    /**
     * Removes the stored groups, the OFFERS_GET request entry, the selection and the in-memory
     * groups.
     */
    public void clearCache() {
        new DBOffers().deleteOfferGroups();
        clearVolleyRequestsCache();
        mSelectedOffer = null;
        mOfferGroups = null;
    }

    public void clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.OFFERS_GET);
    }

    public OfferContent getOfferDetails(long offerId) {
        DBOffers dbOffers = new DBOffers();
        return dbOffers.getOfferById(offerId);
    }

    /**
     * Depth-first search below folder. A match needs both the same content type and the same
     * object id. Each child is added to path before its subtree is searched and removed again if
     * the offer is not found there. On true, path ends with the chain from the first level below
     * folder down to the offer; on false, it is as it was. Example: folder F has children A (a
     * folder holding O) and B, so path becomes [A, O].
     */
    public boolean findOfferPath(ArrayList<OfferContent> path, OfferContent offer, OfferContent folder) {
        if (folder.getOfferContentType() == offer.getOfferContentType() && folder.getObjectId() == offer.getObjectId()) {
            return true;
        }

        if (folder.getOfferContentType() == BaseObjects.OBJECT_TYPE.OFFER_FOLDER) {
            // The cast assumes that content typed OFFER_FOLDER is an OfferFolder instance.
            OfferFolder offerFolder = (OfferFolder) folder;
            for (OfferContent child : offerFolder.getChildren()) {
                path.add(child);
                if (findOfferPath(path, offer, child)) {
                    return true;
                }
                path.remove(path.size() - 1);
            }
        }

        return false;
    }

    public void updateFavoriteStateForOffer(boolean favorite, Offer offer, FavoriteOffer favoriteOffer){
        DBFavoriteManager.updateFavorite(favorite, offer, favoriteOffer);
    }

    public ArrayList<OfferGroup> getFavoriteOffers(){
        return new DBOffers().getFavoriteOffers();

    }
}
