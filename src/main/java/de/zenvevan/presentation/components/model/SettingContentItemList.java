/*
 * Wraps one SettingItem as a list row shown in a BigImageListItemView: getObject returns the
 * stored setting, and updateView passes a given setting to the view.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.customSettings.SettingItem;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.views.BigImageListItemView;

public class SettingContentItemList implements ItemList<SettingItem> {

    SettingItem mSettingContent;

    public SettingContentItemList(SettingItem settingContent) {
        mSettingContent = settingContent;
    }

    @Override
    public void updateView(View view, SettingItem object) {
        // Throws ClassCastException if the row view is not a BigImageListItemView.
        BigImageListItemView bigImageListItemView = (BigImageListItemView) view;
        bigImageListItemView.updateWithSettingItem(object);
    }

    @Override
    public SettingItem getObject() {
        return mSettingContent;
    }
}
