/*
 * Lists the children of one DirectoryFolder, with row views built by the DirectoryItemDesign given
 * to the constructor. setDataSet replaces the folder and refreshes the list; until a folder is
 * set, the count is zero.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.presentation.components.model.directory.design.DirectoryItemDesign;

public class DirectoryListAdapter extends BaseAdapter {

    DirectoryItemDesign mDirectoryItemDesign;
    private DirectoryFolder mDirectory;
    private LayoutInflater mLayoutInflater;

    public DirectoryListAdapter(Context context, DirectoryItemDesign directoryItemDesign) {

        mDirectoryItemDesign = directoryItemDesign;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int computeListSize() {

        return mDirectory == null ? 0 : mDirectory.getChildrenCount();
    }

    public void setDataSet(DirectoryFolder directory) {

        mDirectory = directory;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return computeListSize();
    }

    @Override
    public Object getItem(int position) {
        // Needs a folder to be set; with none, getCount reports zero rows.
        return mDirectory.getChildren().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DirectoryContent directoryItem = mDirectory.getChildren().get(position);


        // Inflating and recycling the row are left entirely to the design object, which receives
        // the convertView and this adapter's inflater.
        return mDirectoryItemDesign.getView(directoryItem, convertView, parent, mLayoutInflater);
    }

}
