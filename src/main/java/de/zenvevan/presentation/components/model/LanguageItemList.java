/*
 * Plain mutable pair of a language identifier and its display name, both set by the constructor
 * and changeable through setters; it has no list behavior of its own.
 */
package de.zenvevan.presentation.components.model;

public class LanguageItemList {

    private String mLanguageIdentifier;
    private String mLanguageName;


    public LanguageItemList(String languageIdentifier, String languageName) {
        mLanguageIdentifier = languageIdentifier;
        mLanguageName = languageName;
    }

    public String getLanguageIdentifier() {
        return mLanguageIdentifier;
    }

    public void setLanguageIdentifier(String languageIdentifier) {
        mLanguageIdentifier = languageIdentifier;
    }

    public String getLanguageName() {
        return mLanguageName;
    }

    public void setLanguageName(String languageName) {
        mLanguageName = languageName;
    }
}
