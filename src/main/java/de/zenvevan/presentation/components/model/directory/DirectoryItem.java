/*
 * Base for serializable directory entries: each subclass supplies a title resource, the callback
 * type used to request its content, its directory type, an analytics screen name and a separator
 * flag, while the design is fixed at construction.
 */
package de.zenvevan.presentation.components.model.directory;

import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;
import de.zenvevan.services.callbacks.CallbackType;

import java.io.Serializable;

public abstract class DirectoryItem implements Serializable {

    public enum ITEM_DESIGN_TYPE {
        DEFAULT_SMALL_IMAGE,
        BIG_IMAGE
    }

    public DirectoryItemDesign getDesign() {
        return mDesign;
    }

    /**
     * Being private, it stops subclasses from skipping the design, since they must call the public
     * constructor.
     */
    private DirectoryItem() {
    }

    public DirectoryItem(DirectoryItemDesign design) {
        mDesign = design;
    }

    protected DirectoryItemDesign mDesign;

    public abstract CallbackType getDirectoryItemCallbackType();

    public abstract DirectoryContent.DIRECTORY_TYPE getDirectoryType();

    public abstract int getDirectoryItemTitleResourceId();

    // GoogleAnalytics
    public abstract String getDirectoryItemGoogleAnalyticsScreenName();

    public boolean showAppBarMenu() {
        return true;
    }

    public abstract boolean shouldHideDefaultSeparatorLine();
}
