/*
 * Reads and replaces the locally stored conventions and their image files, and answers reads
 * through a callback. Saving a list wipes every stored convention and both image kinds, then
 * stores each new convention with its icon and images, all inside one transaction. Loading
 * attaches the stored images to each convention before the callback gets the list.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.R;
import de.zenvevan.data.Convention;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBConvention extends DBBaseManager {

    public void getUserConventions(DataBaseCallback<ConventionRestResponse> getConventionsCallback) {
        List<Convention> conventions = new Select()
                .from(Convention.class)
                .execute();

        // With no stored conventions the caller gets an error response carrying a localized
        // message instead of an empty list.
        if (conventions.isEmpty()) {
            ConventionRestResponse conventionRestResponse = new ConventionRestResponse();
            conventionRestResponse.setMessage(ApplicationProvider.context().getString(R.string.log_in_convention));
            getConventionsCallback.deliverResponseErrorOnMainThread(conventionRestResponse);
        } else {
            for (Convention con : conventions) {
                // The images are not part of the convention row, so they are loaded separately for
                // each convention before delivery.
                con.setImages(new DBImages().loadImages(con, FileManager.ImageType.CONVENTION_IMAGES));
            }
            ConventionRestResponse conventionRestResponse = new ConventionRestResponse();
            conventionRestResponse.setConventionsList(conventions);
            getConventionsCallback.deliverResponseOnMainThread(conventionRestResponse);
        }
    }

    public void saveConventionsList(ArrayList<Convention> conventionsList) {
        // A null list is ignored and leaves the stored conventions untouched; an empty list clears
        // them.
        if (conventionsList != null) {
            ActiveAndroid.beginTransaction();
            try {
                deleteConventions();
                for (Convention convention : conventionsList) {
                    // The object id is derived from the convention code before the images are
                    // saved, so the images can be linked to the convention by that id.
                    convention.setObjectId(Utils.convertStringToLong(convention.getCode()));
                    new DBImages().saveImage(convention.getIcon(), convention, FileManager.ImageType.CONVENTION_ICON);
                    new DBImages().saveImages(convention.getImages(), convention, FileManager.ImageType.CONVENTION_IMAGES);
                    convention.save();
                }
                // If anything above throws, this is skipped, and endTransaction rolls back the
                // database changes, including the deletion.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    public void removeConvention(String conventionCode) {
        // The code is passed as a bound argument, so it needs no quoting. Only the row is removed;
        // image files are left in place.
        new Delete().from(Convention.class).where("code" + Q_EQUAL + "?", conventionCode).execute();
    }

    public void deleteConventions() {
        new Delete().from(Convention.class).execute();
        new DBImages().deleteImages(FileManager.ImageType.CONVENTION_IMAGES);
        new DBImages().deleteImages(FileManager.ImageType.CONVENTION_ICON);
    }
}
