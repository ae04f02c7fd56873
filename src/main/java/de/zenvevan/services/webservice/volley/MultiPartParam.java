package de.zenvevan.services.webservice.volley;

import java.io.File;

/**
 * A file part of a multipart request with its MIME type.
 */
public class MultiPartParam {

    private final File file;
    private final String contentType;

    /**
     * Immutable: the file and its type are fixed at construction.
     */
    public MultiPartParam(File file, String contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    public File getFile() {
        return file;
    }

    public String getContentType() {
        return contentType;
    }
}
