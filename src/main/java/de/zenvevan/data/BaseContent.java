package de.zenvevan.data;

import com.activeandroid.annotation.Column;

/**
 * Base class for sectionable content objects. To recognize objects in Json files use the different values defined in {@link BaseObjects.OBJECT_TYPE}
 * <p/>
 */

public class BaseContent extends BaseObjects {
    /**
     * The parent link cascades on both delete and update, so removing or renumbering a parent
     * changes or removes these rows.
     */
    @Column(name = "parent_id", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    protected long mParentId;

    /**
     * Gives the position of the item among its siblings.
     */
    @Column(name = "order_index")
    protected int orderIndex;

    public BaseContent() {
        super();
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long mFolderId) {
        this.mParentId = mFolderId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
}
