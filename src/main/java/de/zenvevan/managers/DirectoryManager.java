/*
 * Loads directory trees of a given DIRECTORY_TYPE, first from the local database and then from the
 * web service, and keeps one shared root folder in memory for display. A FilteringRule wraps the
 * database query that turns the stored tree into the visible root, so the same filter can run
 * again after the web response is saved. Database loads report through one callback factory that
 * records the result in mVisibleRootDirectory. After a web save, a background thread downloads
 * directory thumbnails and recipe CSS files before reloading the root from the database. The class
 * also holds the selected content, finds a path to an object by depth-first search, clears caches
 * and passes favorite updates to the database layer.
 */
package de.zenvevan.managers;

import com.activeandroid.query.Select;

import de.zenvevan.data.BaseContent;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.data.Recipe;
import de.zenvevan.data.favorite.BaseFavorite;
import de.zenvevan.presentation.components.model.directory.DirectoryItem;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBDirectoryFolder;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.services.database.managers.DBImages;
import de.zenvevan.services.storrage.DownloadFileAsyncTask;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.managers.WSDirectory;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DirectoryManager extends BaseManager implements Serializable {
    /**
     * Created lazily by instance(); the private constructor means this is the only way to get the
     * object.
     */
    private static DirectoryManager sInstance = null;
    /**
     * Set by the database callback and by the web processor, whichever runs last; null after
     * either clearCache method.
     */
    private DirectoryFolder mVisibleRootDirectory;
    private BaseContent      mSelectedBaseContent;
    
    private DirectoryManager() {
    }
    
    public static DirectoryManager instance() {
        if (sInstance == null) {
            sInstance = new DirectoryManager();
        }
        return sInstance;
    }
    
    /**
     * Home-screen variant: the rule always queries the DIRECTORY type through the home-screen
     * loader, the cached database tree is delivered first, and the web request is then issued with
     * no status listener.
     */
    public void loadDirectoriesWithShowOnStartPageTag(ResponseCallback<?> responseCallback) {
        final DirectoryContent.DIRECTORY_TYPE directoryType = DirectoryContent.DIRECTORY_TYPE.DIRECTORY;
        DBDirectoryFolder.FilteringRule filteringRule = new DBDirectoryFolder.FilteringRule() {
            @Override
            public DirectoryFolder getFilteredRootFolder() {
                return (new DBDirectoryFolder()).loadDirectoryRootFolderForHomeScreen(directoryType);
            }
        };
        
        DBDirectoryFolder dbDirectoryFolder = new DBDirectoryFolder();
        dbDirectoryFolder.loadDirectoryRootFolderAsync(filteringRule, createDatabaseCallbackForDirectories(responseCallback));
        loadDirectoriesFromWS(directoryType, responseCallback, null, filteringRule);
    }
    
    /**
     * Same flow as the home-screen load, but the rule returns the plain stored root folder for the
     * given type.
     */
    public void loadDirectoryList(final DirectoryContent.DIRECTORY_TYPE directoryType, ResponseCallback<?> responseCallback) {
        DBDirectoryFolder.FilteringRule filteringRule = new DBDirectoryFolder.FilteringRule() {
            @Override
            public DirectoryFolder getFilteredRootFolder() {
                return (new DBDirectoryFolder()).loadDirectoryRootFolder(directoryType);
            }
        };
        
        DBDirectoryFolder dbDirectoryFolder = new DBDirectoryFolder();
        dbDirectoryFolder.loadDirectoryRootFolderAsync(filteringRule, createDatabaseCallbackForDirectories(responseCallback));
        loadDirectoriesFromWS(directoryType, responseCallback, null, filteringRule);
    }
    
    /**
     * Builds the same plain-root rule as loadDirectoryList but skips the database read, letting a
     * caller attach a request status listener to a web-only refresh.
     */
    public void loadDirectoriesFromWS(final DirectoryContent.DIRECTORY_TYPE directoryType, ResponseCallback<?> responseCallback,
            GsonVolleyRequest.RequestStatusListener listener) {
        DBDirectoryFolder.FilteringRule filteringRule = new DBDirectoryFolder.FilteringRule() {
            @Override
            public DirectoryFolder getFilteredRootFolder() {
                return (new DBDirectoryFolder()).loadDirectoryRootFolder(directoryType);
            }
        };
        loadDirectoriesFromWS(directoryType, responseCallback, listener, filteringRule);
    }
    
    private void loadDirectoriesFromWS(final DirectoryContent.DIRECTORY_TYPE directoryType, ResponseCallback<?> responseCallback,
            GsonVolleyRequest.RequestStatusListener listener, final DBDirectoryFolder.FilteringRule filteringRule) {
        WSDirectory wsDirectory = new WSDirectory();
        wsDirectory.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<DirectoryRestResponse>() {
            @Override
            public void processData(DirectoryRestResponse response) {
                DirectoryFolder directoryFolder = response.getDirectoryFolder();
                DBDirectoryFolder dbDirectoryFolder = new DBDirectoryFolder();
                // The new tree is saved before the rule runs on the next line, so the rule's
                // database query reads the data just received.
                dbDirectoryFolder.saveDirectoryRootFolder(directoryType, directoryFolder);
                mVisibleRootDirectory = filteringRule.getFilteredRootFolder();
                // The response's nodes are replaced with the children of the filtered root, so the
                // response object carries the filtered view instead of the full tree.
                response.setNodes(mVisibleRootDirectory.getChildren());
                // File downloads and the reload are moved off this callback and run on a separate
                // thread.
                processDirectoryResponseAsync(filteringRule, createDatabaseCallbackForDirectories(responseCallback));
            }
        });
        wsDirectory.getDirectory(directoryType, new RestCallback<DirectoryRestResponse>(responseCallback));
        wsDirectory.setRequestStatusListener(listener);
        wsDirectory.getDirectory(directoryType, new RestCallback<DirectoryRestResponse>(responseCallback));
    }
    
    /**
     * Brand directories are read from the database and then requested from the service, but this
     * processor only saves the tree. It neither reloads the visible root nor downloads files, so
     * mVisibleRootDirectory is updated here only by the database callback.
     */
    public void preloadBrands(ResponseCallback<?> responseCallback) {
        final DirectoryContent.DIRECTORY_TYPE type = DirectoryContent.DIRECTORY_TYPE.DIRECTORY_BRANDS;
        DBDirectoryFolder.FilteringRule filteringRule = new DBDirectoryFolder.FilteringRule() {
            @Override
            public DirectoryFolder getFilteredRootFolder() {
                return (new DBDirectoryFolder()).loadDirectoryRootFolder(type);
            }
        };
        DBDirectoryFolder dbDirectoryFolder = new DBDirectoryFolder();
        dbDirectoryFolder.loadDirectoryRootFolderAsync(filteringRule, createDatabaseCallbackForDirectories(responseCallback));
        WSDirectory wsDirectory = new WSDirectory();
        wsDirectory.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<DirectoryRestResponse>() {
            @Override
            public void processData(DirectoryRestResponse response) {
                DirectoryFolder directoryFolder = response.getDirectoryFolder();
                DBDirectoryFolder dbDirectoryFolder = new DBDirectoryFolder();
                dbDirectoryFolder.saveDirectoryRootFolder(type, directoryFolder);
            }
        });
        wsDirectory.getDirectory(type, new RestCallback<DirectoryRestResponse>(responseCallback));
    }
    
    /**
     * The thread runs the two download steps one after the other and only then reloads the root.
     * The CSS downloads report through completion listeners, so their file paths may be stored
     * after the reload has started.
     */
    private void processDirectoryResponseAsync(final DBDirectoryFolder.FilteringRule filteringRule, final DataBaseCallback<DirectoryRestResponse> dataBaseCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadThumbImagesForDirectory();
                downloadRecipeCssFiles();
                
                DBDirectoryFolder dbDirectoryFolder = new DBDirectoryFolder();
                dbDirectoryFolder.loadDirectoryRootFolderAsync(filteringRule, dataBaseCallback);
            }
        }).start();
    }
    
    /**
     * Every database load in this class goes through this factory. The result becomes
     * mVisibleRootDirectory, and the child count, or "NULL" when the response carries no folder,
     * is logged at error level.
     */
    private DataBaseCallback<DirectoryRestResponse> createDatabaseCallbackForDirectories(ResponseCallback<?> responseCallback) {
        return new DataBaseCallback<DirectoryRestResponse>(responseCallback) {
            @Override
            protected void processData(DirectoryRestResponse baseRestResponse) {
                Timber.e("DB FINISHED" + (baseRestResponse.getDirectoryFolder() == null ? "NULL" : baseRestResponse.getDirectoryFolder().getChildrenCount()));
                mVisibleRootDirectory = baseRestResponse.getDirectoryFolder();
            }
        };
    }
    
    //
    // Getter / Setter
    //
    
    public BaseContent getSelectedBaseContent() {
        return mSelectedBaseContent;
    }
    
    public void setSelectedBaseContent(BaseContent selectedBaseContent) {
        mSelectedBaseContent = selectedBaseContent;
    }
    
    /**
     * Clears stored directories of every type, both request cache keys and the in-memory selection
     * and root.
     */
    public void clearCache() {
        new DBDirectoryFolder().deleteAllDirectories();
        clearVolleyRequestsCache();
        mSelectedBaseContent = null;
        mVisibleRootDirectory = null;
    }
    
    public void clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.DIRECTORY_GET);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.DIRECTORY_BRANDS_GET);
    }
    
    /**
     * Removes only the stored tree and request cache entry for the item's type. The selected
     * content and visible root are still reset in every case.
     */
    public void clearCache(DirectoryItem directoryItem) {
        new DBDirectoryFolder().deleteAllDirectoriesForType(directoryItem.getDirectoryType());
        VolleyManager.instance().clearRequestCacheForKey(directoryItem.getDirectoryItemCallbackType());
        mSelectedBaseContent = null;
        mVisibleRootDirectory = null;
    }
    
    public DirectoryFolder getVisibleRootDirectoryFolder() {
        return mVisibleRootDirectory;
    }
    
    public void setVisibleRootDirectory(DirectoryFolder directoryFolder) {
        mVisibleRootDirectory = directoryFolder;
    }
    
    /**
     * Synchronous database read that leaves mVisibleRootDirectory unchanged.
     */
    public DirectoryFolder getRootDirectoryFolder(DirectoryContent.DIRECTORY_TYPE type) {
        return new DBDirectoryFolder().loadDirectoryRootFolder(type);
    }
    
    public void downloadThumbImagesForDirectory() {
        // Passes all stored directory icon image records to FileManager, which saves them as
        // square images.
        FileManager.instance().saveSquareImages(new DBImages().getImages(FileManager.ImageType.DIRECTORY_ICON));
    }
    
    public void downloadRecipeCssFiles() {
        // ActiveAndroid query over every stored Recipe row; an empty or null result ends the
        // method without downloading anything.
        List<Recipe> recipeList = new Select().from(Recipe.class).execute();
        if (recipeList == null || recipeList.isEmpty()) {
            return;
        }
        
        for (final Recipe recipe : recipeList) {
            // Each recipe's CSS is downloaded to internal storage. When a download completes, its
            // local path is written into the recipe and the row is saved.
            FileManager.instance().downloadFileInternalStorage(recipe.getCssUrl(), null, new DownloadFileAsyncTask.OnDownloadFileCompletionListener() {
                @Override
                public void onDownloadFileCompletion(File downloadedFile) {
                    recipe.setCssFileCache(downloadedFile.getPath());
                    recipe.save();
                }
            });
        }
    }
    
    /**
     * Depth-first search that uses nodePath as a stack: a child is pushed before the recursive
     * call and popped if that branch fails. On true the list holds the path below treeFolder, not
     * including treeFolder itself. Example: tree R→F→X, searching X, pushes F and then X and
     * returns [F, X]; if R itself matches, the result is true with nothing added. On false the
     * list is back to its size at entry.
     */
    public boolean findNodePath(ArrayList<DirectoryContent> nodePath, BaseObjects searchedObject, DirectoryContent treeFolder) {
        if (treeFolder.getObjectType() == searchedObject.getObjectType() && treeFolder.getObjectId() == searchedObject.getObjectId()) {
            return true;
        }
        
        if (treeFolder.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER) {
            DirectoryFolder directoryFolder = (DirectoryFolder) treeFolder;
            for (DirectoryContent offerContent : directoryFolder.getChildren()) {
                nodePath.add(offerContent);
                if (findNodePath(nodePath, searchedObject, offerContent)) {
                    return true;
                } else {
                    int lastIndex = nodePath.size() - 1;
                    nodePath.remove(lastIndex);
                }
            }
        }
        
        return false;
    }
    
    public void updateFavoriteStateForDirectoryContent(boolean favoriteState, DirectoryContent directoryContent, BaseFavorite favorite) {
        // Delegates straight to the static database helper; no in-memory tree is updated here.
        DBFavoriteManager.updateFavorite(favoriteState, directoryContent, favorite);
    }
    
    public DirectoryFolder getDirectoryFolderWithFavoritesChildren(DirectoryContent.DIRECTORY_TYPE directoryType) {
        return new DBDirectoryFolder().getAllFavoritesChildren(directoryType);
    }
}
