/*
 * Directory entry for the general directory: titled with the tab_directory string, requesting
 * DIRECTORY_GET content of type DIRECTORY, reported to analytics as the directory list screen, and
 * always hiding the default separator line.
 */
package de.zenvevan.presentation.components.model.directory;

import de.zenvevan.R;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesignBigImage;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesignDefault;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.utils.BrandsConfig;

public class DirectoryItemDefault extends de.zenvevan.presentation.components.model.directory.DirectoryItem {

    /**
     * Static so it can run inside the super call; every client type except PANORAMA gets
     * DirectoryItemDesignDefault, while PANORAMA gets DirectoryItemDesignBigImage, so for PANORAMA
     * the brands and directory entries swap designs.
     */
    private static DirectoryItemDesign configureDesign() {
        boolean shouldUseDefaultDesign = BrandsConfig.sClientType != BrandsConfig.ClientType.PANORAMA;
        return shouldUseDefaultDesign ? new DirectoryItemDesignDefault() : new DirectoryItemDesignBigImage();
    }

    public DirectoryItemDefault() {
        super(configureDesign());
    }

    @Override
    public int getDirectoryItemTitleResourceId() {
        return R.string.tab_directory;
    }

    @Override
    public CallbackType getDirectoryItemCallbackType() {
        return CallbackType.DIRECTORY_GET;
    }

    @Override
    public DirectoryContent.DIRECTORY_TYPE getDirectoryType() {
        return DirectoryContent.DIRECTORY_TYPE.DIRECTORY;
    }

    @Override
    public String getDirectoryItemGoogleAnalyticsScreenName() {
        return "Directory List Screen";
    }

    @Override
    public boolean shouldHideDefaultSeparatorLine() {
        return true;
    }
}
