/*
 * Directory entry for brands: titled with the tab_brands string, requesting DIRECTORY_BRANDS_GET
 * content of type DIRECTORY_BRANDS, reported to analytics as the brands list screen, and always
 * hiding the default separator line.
 */
package de.zenvevan.presentation.components.model.directory;

import de.zenvevan.R;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesignBigImage;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesignDefault;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.utils.BrandsConfig;

public class DirectoryItemBrands extends de.zenvevan.presentation.components.model.directory.DirectoryItem {

    /**
     * Static so it can run inside the super call, before any instance exists; the design depends
     * only on the static client type: PANORAMA gets DirectoryItemDesignDefault, every other client
     * DirectoryItemDesignBigImage, the reverse of the rule in DirectoryItemDefault.
     */
    private static DirectoryItemDesign configureDesign() {
        boolean shouldUseDefaultDesign = BrandsConfig.sClientType == BrandsConfig.ClientType.PANORAMA;
        return shouldUseDefaultDesign ? new DirectoryItemDesignDefault() : new DirectoryItemDesignBigImage();
    }

    public DirectoryItemBrands() {
        super(configureDesign());
    }

    @Override
    public int getDirectoryItemTitleResourceId() {
        return R.string.tab_brands;
    }

    @Override
    public CallbackType getDirectoryItemCallbackType() {
        return CallbackType.DIRECTORY_BRANDS_GET;
    }

    @Override
    public DirectoryContent.DIRECTORY_TYPE getDirectoryType() {
        return DirectoryContent.DIRECTORY_TYPE.DIRECTORY_BRANDS;
    }

    @Override
    public String getDirectoryItemGoogleAnalyticsScreenName() {
        return "Brands List Screen";
    }

    @Override
    public boolean shouldHideDefaultSeparatorLine() {
        return true;
    }
}
