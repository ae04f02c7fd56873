/*
 * Strategy for rendering a directory entry in a list: each subclass builds or refreshes a row view
 * for a DirectoryContent and reports which design type it implements.
 */
package de.zenvevan.presentation.components.model.directory.design;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.data.DirectoryContent;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;

import java.io.Serializable;

public abstract class DirectoryItemDesign implements Serializable {

    public abstract View getView(DirectoryContent model, View itemView, ViewGroup viewGroup, LayoutInflater inflater);

    public abstract DirectoryItem.ITEM_DESIGN_TYPE getType();
}
