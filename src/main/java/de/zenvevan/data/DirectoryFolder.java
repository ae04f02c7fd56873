/*
 * Folder node in a directory tree whose children may themselves be folders. The add and remove
 * helpers accept a null child list and create the list when needed. The two static methods walk a
 * tree depth-first and return only the non-folder leaves. One of them also writes into each leaf
 * the title of its innermost enclosing folder.
 */
package de.zenvevan.data;

import java.util.ArrayList;

public class DirectoryFolder extends DirectoryContent {

    private ArrayList<DirectoryContent> children;

    /**
     * Keeps the given list itself rather than a copy, so changes made through either reference are
     * shared; a null list is accepted.
     */
    public DirectoryFolder(ArrayList<DirectoryContent> children) {
        mObjectType = OBJECT_TYPE.FOLDER;
        this.children = children;
    }

    public DirectoryFolder() {
        mObjectType = OBJECT_TYPE.FOLDER;
        this.children = new ArrayList<>();
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public ArrayList<DirectoryContent> getChildren() {
        return children;
    }

    public int getChildrenCount() {
        return children == null ? 0 : children.size();
    }

    public void addDirectoryContentChild(DirectoryContent directoryContent) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(directoryContent);
    }

    /**
     * Removes the first element equal to the argument; does nothing when children is null.
     */
    public void removeDirectoryContentChild(DirectoryContent directoryContent) {
        if (children != null) {
            children.remove(directoryContent);
        }
    }

    public void setChildren(ArrayList<DirectoryContent> children) {
        this.children = children;
    }

    public void addDirectoryChildren(ArrayList<DirectoryContent> directoryContents) {
        if (directoryContents != null) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.addAll(directoryContents);
        }
    }

    /**
     * Replaces each folder with its flattened children and keeps leaf order, so [A, F{B, G{C}}, D]
     * gives [A, B, C, D]. Folders are detected by object type, so an entry typed FOLDER must be a
     * DirectoryFolder or the cast fails. A null list returns null, and a folder with null children
     * adds nothing.
     */
    public static ArrayList<DirectoryContent> getFlattenedChildren(ArrayList<DirectoryContent> list) {
        if (list == null) {
            return null;
        }

        ArrayList<DirectoryContent> finalList = new ArrayList<>();
        for (DirectoryContent directoryContent : list) {
            if (directoryContent.getObjectType() == OBJECT_TYPE.FOLDER) {
                DirectoryFolder directoryFolder = (DirectoryFolder) directoryContent;
                ArrayList<DirectoryContent> temporaryList = getFlattenedChildren(directoryFolder.children);
                if (temporaryList != null) {
                    finalList.addAll(temporaryList);
                }
            } else {
                finalList.add(directoryContent);
            }
        }

        return finalList;
    }

    /**
     * Walks the tree the same way, but sets parentFolderName on each leaf in place. Top-level
     * leaves get the passed name, and nested leaves get the title of their innermost folder. For
     * example, B inside a folder titled "Shoes" ends up with "Shoes".
     */
    public static ArrayList<DirectoryContent> getFlattenedChildrenWithParentName(
            ArrayList<DirectoryContent> list, String parentFolderName) {
        if (list == null) {
            return null;
        }

        ArrayList<DirectoryContent> finalList = new ArrayList<>();
        for (DirectoryContent directoryContent : list) {
            if (directoryContent.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
                DirectoryFolder directoryFolder = (DirectoryFolder) directoryContent;
                ArrayList<DirectoryContent> temporaryList =
                        getFlattenedChildrenWithParentName(directoryFolder.children, directoryFolder.getTitle());

                if (temporaryList != null) {
                    finalList.addAll(temporaryList);
                }
            } else {
                directoryContent.setParentFolderName(parentFolderName);
                finalList.add(directoryContent);
            }
        }

        return finalList;
    }
}
