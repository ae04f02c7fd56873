/*
 * Renders a directory entry as a big-image row, reusing list row views through a cached holder so
 * that each row's inner BigImageListItemView is looked up only once.
 */
package de.zenvevan.presentation.components.model.directory.design;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.presentation.components.views.BigImageListItemView;

public class DirectoryItemDesignBigImage extends DirectoryItemDesign {

    @Override
    public View getView(DirectoryContent model, View itemView, ViewGroup viewGroup, LayoutInflater inflater) {
        ViewHolder holder;
        // A null itemView means there is no recycled row, so one is inflated and its holder is
        // stored as the tag; a recycled row must come from this design, since its tag is cast to
        // this ViewHolder.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.big_image_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.bigImageListItemView = (BigImageListItemView) itemView.findViewById(R.id.bigImageListItemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        holder.bigImageListItemView.updateItemWithDirectoryContent(model);
        return itemView;
    }

    @Override
    public DirectoryItem.ITEM_DESIGN_TYPE getType() {
        return DirectoryItem.ITEM_DESIGN_TYPE.BIG_IMAGE;
    }

    private static final class ViewHolder {
        BigImageListItemView bigImageListItemView;
    }
}
