/*
 * Extends the directory content model with a recipe's PDF link, HTML body, stylesheet link and a
 * cached stylesheet string, each stored in its own column.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class Recipe extends DirectoryContent {

    @Column(name = "pdf_url")
    private String pdfUrl;

    @Column(name = "html")
    private String html;

    @Column(name = "css_url")
    private String cssUrl;

    @Column(name = "css_cached")
    private String cssFileCache;

    /**
     * Sets mObjectType after the superclass constructor has run, so the RECIPE tag replaces
     * whatever that constructor left there.
     */
    public Recipe() {
        super();
        this.mObjectType = BaseObjects.OBJECT_TYPE.RECIPE;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String mPdfUrl) {
        this.pdfUrl = mPdfUrl;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String mHtml) {
        this.html = mHtml;
    }

    public String getCssUrl() {
        return this.cssUrl;
    }

    public void setCssUrl(String cssUrl) {
        this.cssUrl = cssUrl;
    }

    public String getCssFileCache() {
        return this.cssFileCache;
    }

    public void setCssFileCache(String cssFileCache) {
        this.cssFileCache = cssFileCache;
    }
}
