/*
 * Keeps image rows for all parent objects in one shared ImageSet table. Each row is tagged with
 * its parent's object id, an image type, and the parent's object type as its subtype. Queries
 * filter on these columns, with enum names upper-cased and quoted, so loads and deletes can target
 * one parent, one image type, or both.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.ImageSet;
import de.zenvevan.services.storrage.FileManager;

import java.util.ArrayList;
import java.util.List;

public class DBImages extends DBBaseManager {

    public void saveImages(ArrayList<ImageSet> images, BaseObjects parentObject, FileManager.ImageType imageType) {
        if (images != null) {
            for (ImageSet image : images) {
                saveImage(image, parentObject, imageType);
            }
        }
    }

    /**
     * A null image is skipped. Stamping the parent's object id and object type before saving is
     * what lets a later loadImages for the same parent and type find the row.
     */
    public void saveImage(ImageSet image, BaseObjects parentObject, FileManager.ImageType imageType) {
        if (image != null) {
            image.setParentId(parentObject.getObjectId());
            image.setImageType(imageType);
            image.setImageSubType(parentObject.getObjectType());
            image.save();
        }
    }

    /**
     * Parent id and image type are always filtered on. The subtype condition is added only for a
     * non-null object type, so a parent without a type matches images of any subtype.
     */
    private From createImagesQuery(long parentObjectId, BaseObjects.OBJECT_TYPE objectType, FileManager.ImageType imageType) {
        From imagesQuery = new Select().from(ImageSet.class)
                .where("parent_id=" + parentObjectId)
                .where("image_type=" + quoteString(imageType.name().toUpperCase()));
        if (objectType != null) {
            imagesQuery.where("image_subtype=" + quoteString(objectType.name().toUpperCase()));
        }
        return imagesQuery;
    }

    /**
     * Removes every image type of one parent, matched by parent id and subtype. objectType must
     * not be null, since its name is read.
     */
    public void deleteAllImages(long parentObjectId, BaseObjects.OBJECT_TYPE objectType) {
        new Delete().from(ImageSet.class).where("parent_id=" + parentObjectId)
                .where("image_subtype=" + quoteString(objectType.name().toUpperCase()))
                .execute();
    }

    public ArrayList<ImageSet> loadImages(BaseObjects parentObject, FileManager.ImageType imageType) {
        List<ImageSet> images = createImagesQuery(parentObject.getObjectId(), parentObject.getObjectType(), imageType)
                .execute();
        return new ArrayList(images);
    }

    /**
     * executeSingle yields one matching row, or null when nothing matches.
     */
    public ImageSet loadImage(BaseObjects parentObject, FileManager.ImageType imageType) {
        ImageSet image = (ImageSet) createImagesQuery(parentObject.getObjectId(), parentObject.getObjectType(), imageType)
                .executeSingle();
        return image;
    }

    public void deleteImages() {
        new Delete().from(ImageSet.class).execute();
    }

    /**
     * Deletes images of one type across all parents; deleteHotels uses this for hotel icons and
     * hotel images.
     */
    public void deleteImages(FileManager.ImageType imageType) {
        new Delete().from(ImageSet.class)
                .where("image_type=" + quoteString(imageType.name().toUpperCase()))
                .execute();
    }

    public ArrayList<ImageSet> getImages(FileManager.ImageType imageType) {
        List<ImageSet> images = new Select().from(ImageSet.class)
                .where("image_type=" + quoteString(imageType.name().toUpperCase()))
                .execute();
        return new ArrayList<>(images);
    }

}
