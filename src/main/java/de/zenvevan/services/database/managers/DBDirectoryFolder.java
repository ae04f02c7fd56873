/*
 * Stores and reads the hierarchical directory tree (folders, pages, recipes, websites, documents
 * and PcCaddie pages) for each directory type. saveDirectoryRootFolder replaces a type's rows
 * inside one transaction: it first deletes them, then walks the incoming tree recursively. Each
 * node gets its type, its parent id and its position, and its tags and images are saved with it.
 * The loaders rebuild trees by querying each content table by parent_id. Each query is narrowed by
 * a chain of QueryFilterRule objects, and folders left with no surviving content are pruned. The
 * delete, tag and image helpers use the same type-to-category mapping, so saving, loading and
 * clearing stay consistent per directory type.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.data.Document;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Page;
import de.zenvevan.data.PcCaddiePage;
import de.zenvevan.data.Recipe;
import de.zenvevan.data.Website;
import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.InterestsFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.PlacesFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.TagExcludeAboutPageFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.TagProximityFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.TagShowStartPageAllowNullFilterRule;
import de.zenvevan.services.database.managers.filteringRules.specific.TagShowStartPageFilterRule;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.comparators.BaseContentOrderComparator;
import de.zenvevan.utils.comparators.BaseObjectsTitleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBDirectoryFolder extends DBBaseManager {

    /**
     * Save the Root Folder of Folder children.
     */
    public void saveDirectoryRootFolder(DirectoryContent.DIRECTORY_TYPE directoryType, DirectoryFolder directory) {

        // A null directory leaves the stored tree untouched rather than clearing it.
        if (directory != null) {
            // The delete and the re-insert share one transaction. If anything throws before
            // setTransactionSuccessful, endTransaction rolls both back and the previous tree
            // survives intact.
            ActiveAndroid.beginTransaction();
            try {
                // Delete DirectoryFolder and its children.
                deleteAllDirectoriesForType(directoryType);

                // Save the directory root folder and its children.
                insertNodesRootChildren(directoryType, directory.getChildren());

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * The main objective of the method it to iterate through each Folder children
     * and its children.
     * @param directoryType We check if it is a Directory(default) or a Brand Directory.
     * @param folders The root children.
     */
    private void insertNodesRootChildren(DirectoryContent.DIRECTORY_TYPE directoryType,
                                         ArrayList<DirectoryContent> folders) {
        if (folders != null) {

            // Top-level nodes hang off the fixed root id of their directory type. That is the same
            // id the loaders start from when they query children by parent_id.
            long parentId = directoryType.getRootId();
            insertNodesChildren(directoryType, folders, parentId);
        }
    }

    /**
     * Insert all Folder children and its childrens by iterating over them recursively.
     * @param directoryType We check if it is a Directory(default) or a Brand Directory.
     * @param folders All the children from a parent id.
     * @param parentId The id of the folder the children belong to.
     */
    private void insertNodesChildren(DirectoryContent.DIRECTORY_TYPE directoryType,
                                     ArrayList<DirectoryContent> folders,
                                     long parentId) {
        if (folders != null) {
            // Starts at -1 and is incremented before use, so siblings are numbered 0, 1, 2, … in
            // the order received. Numbering restarts at 0 in every child list, because each
            // recursive call has its own counter.
            int orderIndex = -1;
            for (DirectoryContent baseContent : folders) {

                orderIndex++;
                baseContent.setDirectoryType(directoryType);
                baseContent.setParentId(parentId);
                baseContent.setOrderIndex(orderIndex);

                // Tags are stored first and the returned tags are set back on the content. The
                // node saved below then carries the stored tags.
                baseContent.setTags(new DBTags().saveOrUpdate(baseContent.getTags(),
                        getTagsTypeFromDirectory(directoryType)));

                new DBImages().saveImage(baseContent.getIcon(), baseContent,
                        getIconTypeForDirectory(directoryType));

                new DBImages().saveImages(baseContent.getImages(), baseContent,
                        getImagesTypeForDirectory(directoryType));

                // Folders and pages need extra persistence. Every other content type is simply
                // saved.
                switch (baseContent.getObjectType()) {
                    case FOLDER:
                        DirectoryFolder directoryFolder = (DirectoryFolder) baseContent;
                        // The folder is saved before its children are inserted.
                        directoryFolder.save();

                        // Recursively iterate over the Folder childrens.
                        if (directoryFolder.hasChildren()) {
                            // Children are stored with parent_id equal to this folder's object id.
                            // This is the link that loadDirectoryContentsForParentId and
                            // createFilteredRootFolder follow back down.
                            insertNodesChildren(directoryType, directoryFolder.getChildren(),
                                    directoryFolder.getObjectId());
                        }
                        break;

                    case PAGE:
                        Page pageContent = (Page) baseContent;
                        Availability availability = pageContent.getAvailability();

                        if (availability != null) {
                            // The page's availability is saved before the page itself.
                            new DBAvailability().save(availability, availability.getAvailabilityId());
                        }

                        // Save the page
                        pageContent.save();

                        // Place and interest links are written after the page is saved, passing
                        // the saved page.
                        new DBPlaces().updateOrSavePlacesForPage(pageContent.getPlaceIds(), pageContent);
                        new DBInterests().updateOrSaveInterestsForPage(pageContent.getInterestIds(), pageContent);
                        break;

                    default:
                        // Save the base content
                        baseContent.save();
                        break;
                }
            }

        }
    }

    /**
     * Returns DIRECTORY_BRANDS_ICON for the brands directory and DIRECTORY_ICON for every other
     * type. Save, delete and load use this to keep icons of the two directories apart.
     */
    public FileManager.ImageType getIconTypeForDirectory(DirectoryContent.DIRECTORY_TYPE directoryType){

        FileManager.ImageType type;
        switch (directoryType) {
            case DIRECTORY_BRANDS:
                type = FileManager.ImageType.DIRECTORY_BRANDS_ICON;
                break;
            default:
                type = FileManager.ImageType.DIRECTORY_ICON;
                break;
        }
        return type;
    }

    /**
     * Same mapping as getIconTypeForDirectory, but for gallery images: DIRECTORY_BRANDS gets the
     * brands category and every other type the default one.
     */
    public FileManager.ImageType getImagesTypeForDirectory(DirectoryContent.DIRECTORY_TYPE directoryType){

        FileManager.ImageType type;
        switch (directoryType) {
            case DIRECTORY_BRANDS:
                type = FileManager.ImageType.DIRECTORY_BRANDS_IMAGES;
                break;
            default:
                type = FileManager.ImageType.DIRECTORY_IMAGES;
                break;
        }
        return type;
    }

    /**
     * Delete all directory folders and contents of every directory type, with their tags and images.
     */
    public void deleteAllDirectories() {

        new Delete().from(DirectoryFolder.class).execute();

        new Delete().from(Page.class).execute();
        new Delete().from(Recipe.class).execute();
        new Delete().from(Website.class).execute();
        new Delete().from(PcCaddiePage.class).execute();
        new Delete().from(Document.class).execute();

        // These literals match the two values getTagsTypeFromDirectory can return, so tags of both
        // directory types are cleared.
        new DBTags().delete("directory");
        new DBTags().delete("directory_brands");

        new DBImages().deleteImages(FileManager.ImageType.DIRECTORY_IMAGES);
        new DBImages().deleteImages(FileManager.ImageType.DIRECTORY_ICON);
        new DBImages().deleteImages(FileManager.ImageType.DIRECTORY_BRANDS_ICON);
        new DBImages().deleteImages(FileManager.ImageType.DIRECTORY_BRANDS_IMAGES);
    }

    /**
     * Removes a single directory type's rows from every content table, together with its tag
     * category and its icon and image categories. The other directory type stays intact.
     * saveDirectoryRootFolder calls it inside its transaction.
     */
    public void deleteAllDirectoriesForType(DirectoryContent.DIRECTORY_TYPE directoryType) {

        // The where clause compares the directory_type column with the enum name in upper case,
        // for example DIRECTORY_BRANDS.
        String deleteQuery = "directory_type="
                + quoteString(directoryType.name().toUpperCase());

        new Delete().from(DirectoryFolder.class).where(deleteQuery).execute();

        new Delete().from(Page.class).where(deleteQuery).execute();
        new Delete().from(Recipe.class).where(deleteQuery).execute();
        new Delete().from(Website.class).where(deleteQuery).execute();
        new Delete().from(PcCaddiePage.class).where(deleteQuery).execute();
        new Delete().from(Document.class).where(deleteQuery).execute();

        new DBTags().delete(getTagsTypeFromDirectory(directoryType));
        new DBImages().deleteImages(getIconTypeForDirectory(directoryType));
        new DBImages().deleteImages(getImagesTypeForDirectory(directoryType));
    }

    /**
     * Gathers favorited items of the five non-folder content tables for one directory type and
     * sorts them all together by title. They are wrapped in a new folder that is not saved and has
     * no object id set. With no favorites, the folder gets an empty child list.
     */
    public DirectoryFolder getAllFavoritesChildren(DirectoryContent.DIRECTORY_TYPE directoryType){

        ArrayList<DirectoryContent> children = new ArrayList<>();

        children.addAll(getFavoriteObjectsByDirectoryType(Page.class, directoryType));
        children.addAll(getFavoriteObjectsByDirectoryType(PcCaddiePage.class, directoryType));
        children.addAll(getFavoriteObjectsByDirectoryType(Document.class, directoryType));
        children.addAll(getFavoriteObjectsByDirectoryType(Website.class, directoryType));
        children.addAll(getFavoriteObjectsByDirectoryType(Recipe.class, directoryType));

        Collections.sort(children, new BaseObjectsTitleComparator());

        DirectoryFolder directoryFolder = new DirectoryFolder();
        directoryFolder.setChildren(children);
        return directoryFolder;
    }

    public <T extends BaseObjects> List<T> getFavoriteObjectsByDirectoryType(Class<? extends BaseObjects> table,
                                                                             DirectoryContent.DIRECTORY_TYPE directoryType) {
        // Selects rows whose favorite flag is true and whose directory_type equals the upper-cased
        // enum name. The caller's expected type T is inferred, not checked against the table.
        return new Select().from(table).
                where("favorite = ? ", true).
                where("directory_type="
                        + quoteString(directoryType.name().toUpperCase())).
                execute();
    }

    public DirectoryFolder loadDirectoryRootFolderForHomeScreen(DirectoryContent.DIRECTORY_TYPE directoryType) {

        // filterRules decides which items are shown. The second list is the looser test a folder
        // must pass for the search to descend into it and look for matching items.
        ArrayList<QueryFilterRule> filterRules = new ArrayList<>();
        ArrayList<QueryFilterRule> lessRestrictiveRulesForDirectoryFolderToTraverseDown = new ArrayList<>();

        filterRules.add(new TagShowStartPageFilterRule());
        lessRestrictiveRulesForDirectoryFolderToTraverseDown.add(new TagShowStartPageAllowNullFilterRule());

        // Proximity filtering is a build-time boolean resource. When it is on, the same rule
        // instance is added to both lists, so it also limits which folders may be descended into.
        boolean proximityFilteringEnabled = ApplicationProvider.context().getResources().getBoolean(R.bool.proximity_tag_filtering_enabled);
        if (proximityFilteringEnabled) {
            QueryFilterRule proximity = new TagProximityFilterRule(PreferencesManager.instance().getPreferenceUserProximityTypeToHotel());
            filterRules.add(proximity);
            lessRestrictiveRulesForDirectoryFolderToTraverseDown.add(proximity);
        }


        // The root is only built in memory. Setting its object id to the type's root id makes
        // createFilteredRootFolder query exactly the top-level children stored by
        // insertNodesRootChildren.
        DirectoryFolder rootFolder = new DirectoryFolder();
        rootFolder.setObjectId(directoryType.getRootId());
        rootFolder.setChildren(new ArrayList<DirectoryContent>());
        createFilteredRootFolder(rootFolder, filterRules, lessRestrictiveRulesForDirectoryFolderToTraverseDown);
        return rootFolder;

    }

    /**
     * Builds the tree through loadDirectoryContentsForParentId, applying the interest, place and
     * about-page-exclusion rules, plus proximity when the resource enables it. The same rules are
     * applied at every depth.
     */
    public DirectoryFolder loadDirectoryRootFolder(DirectoryContent.DIRECTORY_TYPE directoryType) {
        ArrayList<QueryFilterRule> filterRules = new ArrayList<>();
        filterRules.add(new InterestsFilterRule());
        filterRules.add(new PlacesFilterRule());
        filterRules.add(new TagExcludeAboutPageFilterRule());

        boolean proximityFilteringEnabled = ApplicationProvider.context().getResources().getBoolean(R.bool.proximity_tag_filtering_enabled);
        if (proximityFilteringEnabled) {
            filterRules.add(new TagProximityFilterRule(PreferencesManager.instance().getPreferenceUserProximityTypeToHotel()));
        }

        return getFilteredDirectoryRootFolder(directoryType, filterRules);
    }

    private DirectoryFolder getFilteredDirectoryRootFolder(DirectoryContent.DIRECTORY_TYPE directoryType, ArrayList<QueryFilterRule> filterRules){
        ArrayList<DirectoryContent> directoryContents = this.loadDirectoryContentsForParentId(directoryType.getRootId(), filterRules);

        // An empty result still yields a folder, built with the no-argument constructor, instead
        // of null.
        if (directoryContents != null && !directoryContents.isEmpty()) {
            return new DirectoryFolder(directoryContents);
        } else {
            return new DirectoryFolder();
        }
    }

    /**
     * Recursively loads the filtered contents under parentId. Each of the six tables is queried
     * with the same rules, and every folder is loaded depth-first. A folder is kept only if its
     * own filtered subtree is non-empty, so a folder whose items are all filtered out disappears.
     * The same goes for a chain of folders ending only in such folders.
     */
    private ArrayList<DirectoryContent> loadDirectoryContentsForParentId(long parentId, ArrayList<QueryFilterRule> filterRules) {

        List<Page> pages = createFromQueryOfDirectoryContentWithDefaultOrdering(Page.class, parentId, filterRules).execute();
        List<Recipe> recipes = createFromQueryOfDirectoryContentWithDefaultOrdering(Recipe.class, parentId, filterRules).execute();
        List<Website> websites = createFromQueryOfDirectoryContentWithDefaultOrdering(Website.class, parentId, filterRules).execute();
        List<Document> documents = createFromQueryOfDirectoryContentWithDefaultOrdering(Document.class, parentId, filterRules).execute();
        List<PcCaddiePage> pcCaddiePages = createFromQueryOfDirectoryContentWithDefaultOrdering(PcCaddiePage.class, parentId, filterRules).execute();
        List<DirectoryFolder> allDirectoryFolders = createFromQueryOfDirectoryContentWithDefaultOrdering(DirectoryFolder.class, parentId, filterRules).execute();
        List<DirectoryFolder> directoryFoldersWithChildren = new ArrayList<>();

        for (DirectoryFolder directoryFolder : allDirectoryFolders) {
            ArrayList<DirectoryContent> children = loadDirectoryContentsForParentId(directoryFolder.getObjectId(), filterRules);
            if (!children.isEmpty()) {
                directoryFolder.setChildren(children);
                directoryFoldersWithChildren.add(directoryFolder);
            }
        }

        // Each query came back ordered by order_index within its own table. Concatenating them
        // groups rows by type, and the sort below interleaves them into one sequence.
        ArrayList<DirectoryContent> directoryContents = new ArrayList<DirectoryContent>();
        directoryContents.addAll(pages);
        directoryContents.addAll(recipes);
        directoryContents.addAll(websites);
        directoryContents.addAll(documents);
        directoryContents.addAll(pcCaddiePages);
        directoryContents.addAll(directoryFoldersWithChildren);

        Collections.sort(directoryContents, new BaseContentOrderComparator());

        return directoryContents;

    }

    /**
     * Fills directoryFolder's children and returns true when it ended up with at least one child.
     * Folders that pass the strict rules are added and filled with an empty rule list and a null
     * lenient list, so their whole subtree loads unfiltered and they are kept even if empty.
     * Folders that pass only the lenient rules are explored with both lists and dropped when
     * nothing below them survives. Example: a lenient-only folder holding one page that passes the
     * strict rules and one that fails ends up containing just the first page.
     */
    private boolean createFilteredRootFolder(DirectoryFolder directoryFolder, ArrayList<QueryFilterRule> initialFilterRules, ArrayList<QueryFilterRule> lessRestrictiveRulesForDirectoryFolderToTraverseDown) {
        ArrayList<DirectoryContent> filteredDirectoryContents = new ArrayList<>();
        long parentId = directoryFolder.getObjectId();

        List<Page> pages = createFromQueryOfDirectoryContentWithDefaultOrdering(Page.class, parentId, initialFilterRules).execute();
        List<Recipe> recipes = createFromQueryOfDirectoryContentWithDefaultOrdering(Recipe.class, parentId, initialFilterRules).execute();
        List<Website> websites = createFromQueryOfDirectoryContentWithDefaultOrdering(Website.class, parentId, initialFilterRules).execute();
        List<Document> documents = createFromQueryOfDirectoryContentWithDefaultOrdering(Document.class, parentId, initialFilterRules).execute();
        List<PcCaddiePage> pcCaddiePages = createFromQueryOfDirectoryContentWithDefaultOrdering(PcCaddiePage.class, parentId, initialFilterRules).execute();
        List<DirectoryFolder> allValidDirectoryFolders = createFromQueryOfDirectoryContentWithDefaultOrdering(DirectoryFolder.class, parentId, initialFilterRules).execute();

        if (allValidDirectoryFolders.size() > 0) {
            filteredDirectoryContents.addAll(allValidDirectoryFolders);
            for (DirectoryFolder directoryFolderValid : allValidDirectoryFolders) {
                createFilteredRootFolder(directoryFolderValid, new ArrayList<QueryFilterRule>(), null);
            }
        }


        // Null marks a recursion started for a strictly matched folder. Such a recursion does no
        // lenient traversal.
        if (lessRestrictiveRulesForDirectoryFolderToTraverseDown != null) {

            List<DirectoryFolder> allPossibleValidDirectoryFolders = createFromQueryOfDirectoryContentWithDefaultOrdering(DirectoryFolder.class, parentId, lessRestrictiveRulesForDirectoryFolderToTraverseDown).execute();

            if (allPossibleValidDirectoryFolders.size() > 0) {

                for (DirectoryFolder possibleDirectoryFolder : allPossibleValidDirectoryFolders) {
                    // The folder is added optimistically and removed if its recursive fill reports
                    // no children.
                    filteredDirectoryContents.add(possibleDirectoryFolder);

                    if (!createFilteredRootFolder(possibleDirectoryFolder, initialFilterRules, lessRestrictiveRulesForDirectoryFolderToTraverseDown)) {
                        filteredDirectoryContents.remove(possibleDirectoryFolder);
                    }
                }
            }
        }

        filteredDirectoryContents.addAll(pages);
        filteredDirectoryContents.addAll(recipes);
        filteredDirectoryContents.addAll(websites);
        filteredDirectoryContents.addAll(documents);
        filteredDirectoryContents.addAll(pcCaddiePages);

        // The children are sorted in place through the getter, so the sort presumably affects the
        // list this folder holds. The return value then reports emptiness after the sort.
        directoryFolder.setChildren(filteredDirectoryContents);
        ArrayList<DirectoryContent> allChildren = directoryFolder.getChildren();
        Collections.sort(allChildren, new BaseContentOrderComparator());
        return !allChildren.isEmpty();
    }

    /**
     * Builds SELECT DISTINCT <alias>.* FROM <table> AS <alias> WHERE <alias>.parent_id=<id> ORDER
     * BY order_index. The alias is the class's simple name, for example Page, and each rule
     * receives it so it can refer to this table's columns.
     */
    private From createFromQueryOfDirectoryContentWithDefaultOrdering(Class<? extends Model> table, long parentId, ArrayList<QueryFilterRule> filterRules) {

        String tableAlias = table.getSimpleName();

        From fromTableContent = new Select(tableAlias + ".*")
                .distinct()
                .from(table)
                .as(tableAlias)
                .where(tableAlias + ".parent_id=" + parentId)
                .orderBy("order_index");


        // Rules are applied in list order, each receiving the query returned by the previous one.
        // With an empty list, the query simply returns all children of parentId.
        for (QueryFilterRule filterRule : filterRules) {
            fromTableContent = filterRule.appendFilterRuleOnInitialQuery(fromTableContent, table, tableAlias);
        }

        return fromTableContent;
    }

    public ArrayList<ImageSet> loadImages(DirectoryContent directoryContent) {
        // The image category is chosen from the content's own directory type, so brand entries
        // read brand images.
        return new DBImages().loadImages(directoryContent, getImagesTypeForDirectory(directoryContent.getDirectoryType()));
    }

    public DirectoryContent getContentByTitle(Class<? extends DirectoryContent> table, String title) {
        // LIKE with the quoted title and no wildcards added. A % or _ inside the title still acts
        // as a pattern character, and executeSingle returns one matching row or null.
        return new Select().from(table).where("title LIKE " + quoteString(title)).executeSingle();
    }

    private String getTagsTypeFromDirectory(DirectoryContent.DIRECTORY_TYPE directoryType){
        // DIRECTORY maps to "directory" and every other type to "directory_brands";
        // deleteAllDirectories repeats these literals.
        return directoryType == DirectoryContent.DIRECTORY_TYPE.DIRECTORY ? "directory" : "directory_brands";
    }

    /**
     * Each call starts a new thread that runs the supplied rule off the main thread and hands the
     * root's children to the callback on the main thread. If the rule returns null, the callback
     * is never invoked.
     */
    public void loadDirectoryRootFolderAsync(final FilteringRule filteringRule,
                                             final DataBaseCallback<DirectoryRestResponse> dataBaseCallback) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                DirectoryFolder directory = filteringRule.getFilteredRootFolder();

                if (directory != null) {
                    DirectoryRestResponse directoryRestResponse = new DirectoryRestResponse();
                    directoryRestResponse.setNodes(directory.getChildren());
                    dataBaseCallback.deliverResponseOnMainThread(directoryRestResponse);
                }
            }
        }).start();

    }

    public DirectoryContent getPageWithAboutTag(String aboutTag) {
        // Finds a Tags row whose about_page equals the given value, then the pages whose tags
        // column references that row. The first such page is returned, and null is returned when
        // either lookup finds nothing.
        Tags tags = new Select().from(Tags.class).where("about_page=" + quoteString(aboutTag)).executeSingle();
        if (tags != null) {
            List<Page> pages = tags.getManyFrom(Page.class, "tags");
            if (!pages.isEmpty()) {
                return pages.get(0);
            }
        }
        return null;
    }

    /**
     * Supplies the root folder that loadDirectoryRootFolderAsync loads in the background.
     * Returning null suppresses the callback.
     */
    public interface FilteringRule {
        DirectoryFolder getFilteredRootFolder();
    }

}
