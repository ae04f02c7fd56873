/*
 * Holds one section of search results: a typed list of entries, a section name, an optional name
 * resource id and a TYPE telling which kind of section it is; every field stays mutable through
 * setters.
 */
package de.zenvevan.presentation.components.model;

import java.util.ArrayList;

public class SearchResultsSection <T>{
    public enum TYPE {
        ACTIVITIES_TITLE,
        ACTIVITIES,
        DIRECTORIES
    }

    private ArrayList<T> mSearchResultsArray;
    private String mSectionName;
    private TYPE mSectionType;
    /**
     * Stays 0 unless the four-argument constructor or setSectionNameResId sets it.
     */
    private int mSectionNameResId;

    public SearchResultsSection(ArrayList<T> searchResultsArray, String sectionName,int sectionNameResId, TYPE sectionType) {
        mSearchResultsArray = searchResultsArray;
        mSectionName = sectionName;
        mSectionNameResId = sectionNameResId;
        mSectionType = sectionType;
    }

    public SearchResultsSection(ArrayList<T> searchResultsArray, String sectionName, TYPE sectionType) {
        mSearchResultsArray = searchResultsArray;
        mSectionName = sectionName;
        mSectionType = sectionType;
    }

    /**
     * Starts with an empty list so results can be added straight away; the other constructors keep
     * whatever list is passed.
     */
    public SearchResultsSection(String sectionName, TYPE sectionType) {
        mSectionName = sectionName;
        mSectionType = sectionType;
        mSearchResultsArray = new ArrayList<T>();
    }

    /**
     * Leaves every field null or 0, so getSearchResultsArray returns null until a list is set.
     */
    public SearchResultsSection() {
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this section.
     */
    public ArrayList<T> getSearchResultsArray() {
        return mSearchResultsArray;
    }

    public void setSearchResultsArray(ArrayList<T> searchResultsArray) {
        mSearchResultsArray = searchResultsArray;
    }

    public String getSectionName() {
        return mSectionName;
    }

    public void setSectionName(String sectionName) {
        mSectionName = sectionName;
    }

    public TYPE getSectionType() {
        return mSectionType;
    }

    public void setSectionType(TYPE sectionType) {
        mSectionType = sectionType;
    }

    public int getSectionNameResId() {
        return mSectionNameResId;
    }

    public void setSectionNameResId(int mSectionNameResId) {
        this.mSectionNameResId = mSectionNameResId;
    }
}
