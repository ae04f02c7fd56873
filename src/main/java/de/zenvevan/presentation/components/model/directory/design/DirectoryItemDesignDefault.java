/*
 * Renders a directory entry as the default small-image row, inflating main_list_item once per row
 * and caching the inner MainListItemView in a tag holder for reuse.
 */
package de.zenvevan.presentation.components.model.directory.design;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.presentation.components.views.MainListItemView;

public class DirectoryItemDesignDefault extends DirectoryItemDesign {

    @Override
    public View getView(DirectoryContent model, View itemView, ViewGroup viewGroup, LayoutInflater inflater) {
        ViewHolder holder;
        // On first use the row is inflated and its holder is stored as the tag; recycled rows skip
        // the lookup, and their tag must be this design's ViewHolder or the cast fails.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.main_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.mMainListItemView = (MainListItemView) itemView.findViewById(R.id.mainListItemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        holder.mMainListItemView.updateItemWithDirectoryContent(model, model.getTitle());
        return itemView;
    }

    @Override
    public DirectoryItem.ITEM_DESIGN_TYPE getType() {
        return DirectoryItem.ITEM_DESIGN_TYPE.DEFAULT_SMALL_IMAGE;
    }

    private static final class ViewHolder {
        MainListItemView mMainListItemView;
    }
}
