/*
 * Directory entry that adds to BaseContent a directory type, a favorite flag, tags, a parent
 * folder name and images. It implements FavoriteContent through the favorite column. The parent
 * folder name is filled in when DirectoryFolder flattens a tree, and formatTitleForSearch uses it
 * to prefix the title.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.favorite.FavoriteContent;
import de.zenvevan.data.tags.Tags;

import java.util.ArrayList;

/**
 * Directory content based on {@link BaseContent}.
 * The different type of objects should be recognized via their object type.
 * <p>
 * Extended by {@link DirectoryFolder}
 */
public class DirectoryContent extends BaseContent implements FavoriteContent {

    /**
     * Each kind carries a fixed negative root id: DIRECTORY is -1 and DIRECTORY_BRANDS is -2.
     */
    public enum DIRECTORY_TYPE {
        DIRECTORY(-1), DIRECTORY_BRANDS(-2);
        private int rootId;

        DIRECTORY_TYPE(int rootId) {
            this.rootId = rootId;
        }

        public int getRootId() {
            return rootId;
        }
    }

    @Column(name = "directory_type")
    protected DIRECTORY_TYPE directoryType;

    @Column(name = "favorite")
    protected boolean isFavorite;

    /**
     * Stored as an indexed reference to a Tags row; deleting that Tags row cascades and deletes
     * this entry.
     */
    @Column(name = "tags", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    protected Tags tags;

    protected String parentFolderName;
    protected ArrayList<ImageSet> images;

    public DirectoryContent() {
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public ArrayList<ImageSet> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageSet> images) {
        this.images = images;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    /**
     * With a parent name the two are joined by an arrow, so parent "Shoes" and title "Boots" give
     * "Shoes ▸ Boots". With a null parent name the result is just the title.
     */
    @Override
    public String formatTitleForSearch() {
        return parentFolderName == null ? super.formatTitleForSearch() : parentFolderName + " ▸ " + super.formatTitleForSearch();
    }

    public DIRECTORY_TYPE getDirectoryType() {
        return directoryType;
    }

    public void setDirectoryType(DIRECTORY_TYPE directoryType) {
        this.directoryType = directoryType;
    }

    public Tags getTags() {
        return tags;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }
}
