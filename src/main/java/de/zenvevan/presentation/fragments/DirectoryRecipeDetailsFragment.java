/*
 * Shows the recipe selected in DirectoryManager as HTML in a WebView, styled by a CSS file that is
 * downloaded to internal storage on first use. loadWebViewContentForRecipe and downloadCssFile
 * call each other. Without a cached CSS path, the file is fetched, its path is stored on the
 * recipe and the load is retried. The second pass wraps the recipe HTML in a page template and
 * loads it with a base URL at the CSS file's folder. The share menu item asks for storage
 * permission, downloads the recipe PDF behind a progress dialog and opens a share pane with it.
 */
package de.zenvevan.presentation.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback;

import de.zenvevan.R;
import de.zenvevan.data.Recipe;
import de.zenvevan.data.favorite.FavoriteDirectoryRecipe;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.presentation.BaseActivity;
import de.zenvevan.presentation.components.adapters.ShareHelper;
import de.zenvevan.services.storrage.DownloadFileAsyncTask;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.UtilsGUI;

import java.io.File;

public class DirectoryRecipeDetailsFragment extends BaseFragment {
/*
************************************************************************************************
* FIELDS
************************************************************************************************
*/

    /*
     * Model fields.
     */
    Recipe selectedRecipe;

    /*
     * View fields.
     */
    private FloatingActionButton mFavoriteFloatingActionButton;

    /**
     * Receives the assembled recipe page in loadWebViewContentForRecipe.
     */
    WebView directoryDescription;

    /*
     * Class fields.
     */
    private ProgressDialog mProgressDialog;


/*
************************************************************************************************
* UI VIEW
************************************************************************************************
*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View fragmentView = super.createFragmentView(R.layout.screen_website_details, inflater, container);

        directoryDescription = (WebView) fragmentView.findViewById(R.id.webView);

        mFavoriteFloatingActionButton = (FloatingActionButton) fragmentView.findViewById(R.id.favoriteFloatingActionButton);
        // A resource flag removes the button from the layout entirely with GONE; it still gets its
        // click listener below.
        mFavoriteFloatingActionButton.setVisibility(getResources().getBoolean(R.bool.disable_favorite_functionality) ? View.GONE : View.VISIBLE);
        mFavoriteFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteButtonClicked();
            }
        });

        // Null is allowed and leaves the screen blank; content of any other type makes this cast
        // throw ClassCastException.
        selectedRecipe = (Recipe) DirectoryManager.instance().getSelectedBaseContent();

        updateRecipeDetailsScreen(selectedRecipe);

        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share item added here is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareButtonClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void shareButtonClicked() {
        // Storage permission is requested first, and the download starts only from the granted
        // callback.
        if(selectedRecipe != null){
            ((BaseActivity) getActivity()).getPermissionsRequester().requestStoragePermissionsForApplication(getActivity(), new OnPermissionGrantedCallback() {
                @Override
                public void onPermissionGranted() {
                    downloadPdfDocumentForShare();
                }
            });
        }
    }

    private void downloadPdfDocumentForShare() {
        mProgressDialog = UtilsGUI.createAndShowProgressDialog(getActivity());
        FileManager.instance().downloadFile(selectedRecipe.getPdfUrl(), mProgressDialog, new DownloadFileAsyncTask.OnDownloadFileCompletionListener() {
            @Override
            public void onDownloadFileCompletion(File file) {
                // The download can finish after the fragment is detached. With no activity there
                // is nothing to show a share pane from, so tracking and sharing are skipped.
                if (getActivity() != null) {
                    GAUtils.trackObjectEvent(selectedRecipe, mGoogleAnalyticsCategoryPrefix, "Share button clicked", selectedRecipe.getTitle(), 0);

                    // The share pane gets the title, empty text and the PDF URL, and the
                    // downloaded file is added as a PDF option.
                    ShareHelper shareHelper = new ShareHelper(selectedRecipe.getTitle(), "", selectedRecipe.getPdfUrl());
                    shareHelper.addPdfOption(file);
                    shareHelper.displayShareMenuPane(getActivity());
                }
            }
        });
    }

/*
************************************************************************************************
* UI MODEL UPDATE
************************************************************************************************
*/

    public void updateRecipeDetailsScreen(Recipe recipe) {
        // A null recipe leaves the screen empty, with nothing tracked or loaded.
        if(recipe != null){
            // Send Page Impression
            GAUtils.trackDetailsScreenForBaseObject(recipe,recipe.getTitle());
            GAUtils.trackObjectEvent(recipe, mGoogleAnalyticsCategoryPrefix, "Detail screen opened", String.valueOf(recipe.getObjectId()), 0);

            loadWebViewContentForRecipe(recipe);
            // The button reflects the recipe's stored favorite flag; favoriteButtonClicked inverts
            // this state.
            mFavoriteFloatingActionButton.setSelected(recipe.isFavorite());
        }
    }

    public void downloadCssFile(final Recipe recipe){
        // The CSS file goes to internal storage with no progress dialog, so this background fetch
        // shows nothing to the user.
        FileManager.instance().downloadFileInternalStorage(recipe.getCssUrl(), null, new DownloadFileAsyncTask.OnDownloadFileCompletionListener() {
            @Override
            public void onDownloadFileCompletion(File file) {
                // Setting the cache before reloading means the second pass takes the render branch
                // instead of downloading again. A screen left meanwhile has nothing to render into.
                recipe.setCssFileCache(file.getPath());
                if (isAdded()) {
                    loadWebViewContentForRecipe(recipe);
                }
            }
        });
    }

    public void loadWebViewContentForRecipe(Recipe recipe){
        String cssPath = recipe.getCssFileCache();
        // Example: on the first call the cache is null, so downloadCssFile runs. Its completion
        // stores a path such as /a/b/recipe.css and calls this method again, which now takes the
        // else branch.
        if(cssPath == null){
            downloadCssFile(recipe);
        }else{
            File cssFile = new File(cssPath);
            String cssLink = String.format(getString(R.string.css_style_link), cssFile.getName());
            String formattedHtml = getString(R.string.html_page);
            // The html_page template is filled with the CSS link first and the recipe HTML second.
            String html = String.format(formattedHtml, cssLink, recipe.getHtml());
            directoryDescription.loadDataWithBaseURL("file://" + cssFile.getParent() +"/", html, "text/html", "UTF-8", null);
            // A transparent background lets the layout behind the view show around the rendered
            // page.
            directoryDescription.setBackgroundColor(Color.TRANSPARENT);
        }
    }


/*
************************************************************************************************
* EVENT HANDLING
************************************************************************************************
*/

    public void favoriteButtonClicked() {
        // A blank screen (no content selected) has nothing to mark.
        if (selectedRecipe == null) {
            return;
        }
        // The new state is the inverse of the button's current state, and the same value goes to
        // the model, DirectoryManager and the button.
        boolean isSelected = !mFavoriteFloatingActionButton.isSelected();

        selectedRecipe.setFavorite(isSelected);
        DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isSelected, selectedRecipe, new FavoriteDirectoryRecipe());
        mFavoriteFloatingActionButton.setSelected(isSelected);

        shouldDelegateFavoriteChanges(isSelected, selectedRecipe);
    }

}
