/*
 * A folder node in an offer tree. Its children are OfferContent items, so offers and further
 * folders can nest. It reports OFFER_FOLDER as its type, uses the inherited icon and title as
 * image and name, never carries a banderole and is never a favorite.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.util.ArrayList;

public class OfferFolder extends BaseContent implements OfferContent {

    @Column(name = "group_id")
    private long groupId;

    /**
     * Not a column, so the children are not stored with the folder row.
     */
    private ArrayList<OfferContent> children;


    public OfferFolder(){
        super();
        this.mObjectType = getOfferContentType();
    }

    public ArrayList<OfferContent> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<OfferContent> children) {
        this.children = children;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public OBJECT_TYPE getOfferContentType() {
        return OBJECT_TYPE.OFFER_FOLDER;
    }

    @Override
    public ImageSet getOfferContentImage() {
        return this.icon;
    }

    @Override
    public String getOfferContentName() {
        return this.title;
    }

    @Override
    public Banderole getBanderole() {
        return null;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

   /**
    * False for both a null list and an empty one.
    */
   public boolean hasChildren(){
        return children != null && children.size() > 0;
   }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }


}
