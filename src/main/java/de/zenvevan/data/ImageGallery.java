/*
 * Serializable holder for a named list of image wrappers and a position within it, with size and
 * lookups that tolerate a missing list.
 */
package de.zenvevan.data;

import de.zenvevan.presentation.components.model.ImageWrapper;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGallery implements Serializable {

    private ArrayList<ImageWrapper> mImages;
    private String mName;
    private int mPosition;


    public ImageGallery(ArrayList<ImageWrapper> images, String name, int position){
        this.mImages = images;
        this.mName = name;
        this.mPosition = position;
    }

    public ArrayList<ImageWrapper> getImages() {
        return mImages;
    }

    public void setImages(ArrayList<ImageWrapper> images) {
        this.mImages = images;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }



    /**
     * Treats a missing list as empty and returns 0 instead of throwing.
     */
    public int getImageGallerySize(){
        return mImages == null? 0 : mImages.size();
    }


    /**
     * Returns null instead of throwing when the list is null or the index is out of range. With
     * three images, positions 0 to 2 give that wrapper's getImageUrl value, while -1 or 3 give
     * null.
     */
    public String getImageAtPosition(int position){
    	return mImages != null && position < mImages.size() && position > -1
			    ? mImages.get(position).getImageUrl()
			    : null;
    }




}
