/*
 * Serializable record that pairs a file URL with its local cache path and file type. Only the
 * one-argument constructor derives the type from the URL's extension; the other two either leave
 * it null or take it as given.
 */
package de.zenvevan.data;

import de.zenvevan.utils.Utils;

import java.io.Serializable;

public class FileCached implements Serializable {
    private String mUrl;
    private String mCachedPath;
    private FileType mFileType;

    public FileCached(String mUrl) {
        this.mUrl = mUrl;
        this.mFileType = getFileTypeFromUrl(mUrl);
    }

    /**
     * Leaves mFileType null, unlike the one-argument constructor.
     */
    public FileCached(String mUrl, String mCachedPath) {
        this.mUrl = mUrl;
        this.mCachedPath = mCachedPath;
    }

    public FileCached(String mUrl, String mCachedPath, FileType mFileType) {
        this.mUrl = mUrl;
        this.mCachedPath = mCachedPath;
        this.mFileType = mFileType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCachedPath() {
        return mCachedPath;
    }

    public void setCachedPath(String cachedPath) {
        mCachedPath = cachedPath;
    }

    public FileType getFileType() {
        return mFileType;
    }

    public void setFileType(FileType mFileType) {
        this.mFileType = mFileType;
    }

    public enum FileType {

        PDF("pdf"), CSS("css");

        private final String mType;

        FileType(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }

        public static FileType fromString(String fileExtensionString) {
            return Utils.getEnumFromString(FileType.class, fileExtensionString);
        }
    }

    public static final String PDF_TYPE = "pdf";
    public static final String CSS_TYPE = "css";

    /**
     * Takes everything after the last dot, so "files/doc.pdf" gives "pdf". With no dot,
     * lastIndexOf returns -1 and the whole URL is used. A query after the extension stays
     * attached, so "a.pdf?v=1" gives "pdf?v=1". A null URL throws NullPointerException.
     */
    public FileType getFileTypeFromUrl(String url) {
        String extension = url.substring(url.lastIndexOf(".") + 1);
        return FileType.fromString(extension);
    }
}
