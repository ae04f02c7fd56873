package de.zenvevan.data;

import com.activeandroid.annotation.Column;

/**
 * A directory entry that points at a downloadable file.
 */
public class Document extends DirectoryContent {

    @Column(name = "data_url")
    private String dataUrl;

    /**
     * MIME type of the file; the column keeps the name of DBConstants.COLUMN_CONTENT_TYPE.
     */
    @Column(name = "column_type")
    private String contentType;

    /**
     * File size in bytes.
     */
    @Column(name = "size")
    private long size;

    /**
     * super() runs first, so any type set by DirectoryContent is overwritten with DOCUMENT.
     */
    public Document() {
        super();
        // Tags the entry as a document so it is told apart from other DirectoryContent.
        this.mObjectType = BaseObjects.OBJECT_TYPE.DOCUMENT;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * 0 when no size was set, because a long field defaults to 0.
     */
    public long getSize() {
        return size;
    }
}
