/*
 * Builds a default set of search sections on a background thread and filters a copy of them
 * against a query. The default sections are activities grouped by date under a count header,
 * followed by two flattened directory sections. After each stage the partial list is posted to the
 * listener on the UI thread and stored as the cached default list. isLoadingDefaultValues marks a
 * build in progress; while it is set, searchFor returns the unfiltered defaults instead of
 * filtering. searchFor returns only an empty copy until getDefaultValuesAsync has published at
 * least once.
 */
package de.zenvevan.managers;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.presentation.components.model.SearchResultsSection;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.StringUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalSearchManager {

    /**
     * True from the start to the end of createDefaultValues on the worker thread. searchFor reads
     * it from the caller's thread, which is why it is atomic.
     */
    AtomicBoolean isLoadingDefaultValues = new AtomicBoolean(false);
    /**
     * Holds the last published default sections. It is only reassigned inside the UI-thread
     * runnable in shouldUpdateList, so searchFor sees whatever stage was posted last.
     */
    ArrayList<SearchResultsSection<? extends BaseObjects>> mDefaultSearchResultsSections = new ArrayList<>();

    /**
     * Every call to these methods in this class is wrapped in Utils.runOnUIThread, so
     * implementations run on the UI thread.
     */
    public interface SearchDefaultValuesListener {
        void onUpdateDefaultValues(ArrayList<SearchResultsSection<? extends BaseObjects>> defaultValuesList);
        void onLoadingDefaultValuesStarted();
        void onLoadingDefaultValuesFinished();
    }

    /**
     * A null or empty query returns a shallow copy of the defaults. During a build it also
     * notifies the listener and returns that unfiltered copy. Otherwise each section is filtered
     * and sections with no match are dropped. ACTIVITIES sections keep their date name.
     * DIRECTORIES headers are rebuilt with the filtered count. Sections of any other type keep
     * their matches but get no name. Example: two date sections matching 2 and 3 activities give
     * one ACTIVITIES_TITLE header with count 5, inserted at index 0.
     */
    public ArrayList<SearchResultsSection<? extends BaseObjects>> searchFor(String stringToSearch,
                                                                            SearchDefaultValuesListener searchDefaultValuesListener) {
        // Copying the list lets the filter loop and the return value stay independent of later
        // reassignment of mDefaultSearchResultsSections by the UI thread.
        ArrayList<SearchResultsSection<? extends BaseObjects>> allValues = new ArrayList<>(mDefaultSearchResultsSections);
        if (stringToSearch == null || stringToSearch.isEmpty()) {
            return allValues;
        } else if (isLoadingDefaultValues.get()) {
            loadingDefaultValuesInProgress(searchDefaultValuesListener);
        } else {
            int activitiesCount = 0;
            ArrayList<SearchResultsSection<? extends BaseObjects>> filteredSearchResultsSections = new ArrayList<>();
            for (SearchResultsSection<? extends BaseObjects> searchResultsSection : allValues) {
                ArrayList<? extends BaseObjects> objectsArrayList = searchResultsSection.getSearchResultsArray();
                ArrayList<BaseObjects> filteredList = getFilteredList(objectsArrayList, stringToSearch);
                if (!filteredList.isEmpty()) {
                    SearchResultsSection<BaseObjects> newSection = new SearchResultsSection<>();
                    newSection.setSectionType(searchResultsSection.getSectionType());
                    newSection.setSearchResultsArray(filteredList);
                    filteredSearchResultsSections.add(newSection);
                    if (newSection.getSectionType() == SearchResultsSection.TYPE.ACTIVITIES) {
                        activitiesCount += filteredList.size();
                        newSection.setSectionName(searchResultsSection.getSectionName());
                    } else {
                        // The header is rebuilt from the resource id stored in
                        // addDirectoriesSection, so the count shown is the filtered one.
                        if (newSection.getSectionType() == SearchResultsSection.TYPE.DIRECTORIES) {
                            String directoriesHeader = StringUtils.formatSearchResultsHeader(
                                    filteredList.size(), ApplicationProvider.context().getString(searchResultsSection.getSectionNameResId()));
                            newSection.setSectionName(directoriesHeader);
                        }
                    }
                }
            }
            // Activity matches are summed across all date sections first, and only then is the
            // single title header added at the top.
            if (activitiesCount > 0) {
                String sectionHeaderTitle = StringUtils.formatSearchResultsHeader(activitiesCount,
                        ApplicationProvider.context().getString(R.string.tab_activities));
                filteredSearchResultsSections.add(0, new SearchResultsSection<>(sectionHeaderTitle, SearchResultsSection.TYPE.ACTIVITIES_TITLE));
            }
            allValues = filteredSearchResultsSections;
        }
        return allValues;
    }

    /**
     * An object is kept if the query matches either its text or its title, using
     * Utils.searchForText. Input order is preserved. A null list yields an empty list, and
     * searchFor then drops that section.
     */
    public ArrayList<BaseObjects> getFilteredList(ArrayList<? extends BaseObjects> baseObjects, String stringToSearch) {
        ArrayList<BaseObjects> filteredList = new ArrayList<>();
        if (baseObjects != null) {
            for (BaseObjects baseObject : baseObjects) {
                if (Utils.searchForText(stringToSearch, baseObject.getText())
                        || Utils.searchForText(stringToSearch, baseObject.getTitle())) {
                    filteredList.add(baseObject);
                }
            }
        }
        return filteredList;
    }

    /**
     * Each call starts a new plain thread that runs the whole createDefaultValues sequence.
     */
    public void getDefaultValuesAsync(final SearchDefaultValuesListener searchDefaultValuesListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createDefaultValues(searchDefaultValuesListener);
            }
        }).start();
    }

    /**
     * The same list object is posted to the UI thread after each stage and then extended on this
     * thread. The listener and mDefaultSearchResultsSections therefore end up holding one list
     * that grows to its final content.
     */
    private void createDefaultValues(final SearchDefaultValuesListener searchDefaultValuesListener) {
        isLoadingDefaultValues.set(true);
        final ArrayList<SearchResultsSection<? extends BaseObjects>> searchResultsSections = new ArrayList<>();
        ArrayList<Activity> activitiesList = ActivitiesManager.instance().getActivitiesList();
        ArrayList<ArrayList<Activity>> activitiesGrouped =
                ActivitiesManager.instance().groupActivitiesByDate(activitiesList);
        // A null activities list counts as zero, so no activity sections or title header are
        // added.
        int activitiesCount = (activitiesList == null) ? 0 : activitiesList.size();
        if (activitiesCount > 0) {
            String sectionHeaderTitle = StringUtils.formatSearchResultsHeader(activitiesCount,
                    ApplicationProvider.context().getString(R.string.tab_activities));
            searchResultsSections.add(new SearchResultsSection<>(sectionHeaderTitle,
                    SearchResultsSection.TYPE.ACTIVITIES_TITLE));
            for (ArrayList<Activity> activitiesGroup : activitiesGrouped) {
                // The date header is formatted from the first activity of each group, so every
                // group returned by groupActivitiesByDate must be non-empty.
                String sectionHeader = UtilsDate.formatMessageDate(activitiesGroup.get(0), ApplicationProvider.context());
                searchResultsSections.add(new SearchResultsSection<>(activitiesGroup, sectionHeader,
                        SearchResultsSection.TYPE.ACTIVITIES));
            }
        }
        // Publishing after every stage lets the UI show activities before the directory sections
        // are loaded.
        shouldUpdateList(searchResultsSections, searchDefaultValuesListener);
        addDirectoriesSection(searchResultsSections, DirectoryContent.DIRECTORY_TYPE.DIRECTORY, R.string.tab_directory);
        shouldUpdateList(searchResultsSections, searchDefaultValuesListener);
        addDirectoriesSection(searchResultsSections, DirectoryContent.DIRECTORY_TYPE.DIRECTORY_BRANDS, R.string.tab_brands);
        shouldUpdateList(searchResultsSections, searchDefaultValuesListener);
        loadingDefaultValuesFinished(searchDefaultValuesListener);
        // The flag is cleared only after the finished callback has been posted. Until then,
        // searchFor keeps returning the unfiltered defaults.
        isLoadingDefaultValues.set(false);
    }

    private void shouldUpdateList(final ArrayList<SearchResultsSection<? extends BaseObjects>> searchResultsSections,
                                  final SearchDefaultValuesListener searchDefaultValuesListener) {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The listener is notified before the field is reassigned. Both happen in the same
                // UI-thread runnable.
                searchDefaultValuesListener.onUpdateDefaultValues(searchResultsSections);
                mDefaultSearchResultsSections = searchResultsSections;
            }
        });
    }

    /**
     * This only reports to the listener that a build is running; it does not start one.
     */
    private void loadingDefaultValuesInProgress(final SearchDefaultValuesListener searchDefaultValuesListener) {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                searchDefaultValuesListener.onLoadingDefaultValuesStarted();
            }
        });

    }

    private void loadingDefaultValuesFinished(final SearchDefaultValuesListener searchDefaultValuesListener) {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                searchDefaultValuesListener.onLoadingDefaultValuesFinished();
            }
        });
    }

    /**
     * Adds nothing when the root folder is missing or its flattened children are null or empty.
     * The header count is the number of flattened entries. The title resource id is stored in the
     * section so searchFor can rebuild the header after filtering.
     */
    private void addDirectoriesSection(ArrayList<SearchResultsSection<? extends BaseObjects>> searchResultsSections,
                                       DirectoryContent.DIRECTORY_TYPE directoryType, int resIdSectionTitle) {
        DirectoryFolder directory = DirectoryManager.instance().getRootDirectoryFolder(directoryType );
        ArrayList<DirectoryContent> directoryChildrenList =
                DirectoryFolder.getFlattenedChildrenWithParentName((directory == null) ? null : directory.getChildren(), null);
        if (directoryChildrenList != null && !directoryChildrenList.isEmpty()) {
            String directoriesHeader = StringUtils.formatSearchResultsHeader(
                    directoryChildrenList.size(), ApplicationProvider.context().getString(resIdSectionTitle));
            searchResultsSections.add(new SearchResultsSection<>(directoryChildrenList, directoriesHeader,
                    resIdSectionTitle, SearchResultsSection.TYPE.DIRECTORIES));
        }
    }
}
