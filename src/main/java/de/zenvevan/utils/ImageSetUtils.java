package de.zenvevan.utils;

import android.content.Context;

import de.zenvevan.data.ImageSet;
import de.zenvevan.presentation.components.model.ImageWrapper;

import java.util.ArrayList;

/**
 * Converts each image set into a gallery wrapper using only its two-to-one large variant.
 */
public class ImageSetUtils {

    /**
     * This method is used to format the ImageSets
     * to {@link ImageWrapper} in order to be added in the Gallery
     */
    public static ArrayList<ImageWrapper> formatterToGalleyView(Context context, ArrayList<ImageSet> imageSets) {
        ArrayList<ImageWrapper> imagesUrls = new ArrayList<>();
        // A null list throws NullPointerException; an empty list yields an empty result.
        for (ImageSet imageSet : imageSets) {
            imagesUrls.add(new ImageWrapper(imageSet.getTwoToOne_L()));
        }
        return imagesUrls;
    }

}
