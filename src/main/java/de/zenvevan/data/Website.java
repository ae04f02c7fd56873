/*
 * Extends the directory content model with one stored url column and tags each new instance as a
 * WEBSITE object.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class Website extends DirectoryContent {


    @Column(name="url")
    private String url;

    public Website() {
        super();
        this.mObjectType = BaseObjects.OBJECT_TYPE.WEBSITE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
