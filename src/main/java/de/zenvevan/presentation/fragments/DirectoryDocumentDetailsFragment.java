/*
 * Shows the document currently selected in DirectoryManager and adds a download button and a
 * favorite button to the details button view. updateUI receives that document, possibly null, and
 * builds the title, gallery and buttons from it. A single DownloadDocumentPresenter is shared with
 * the download button; it is configured with the saved state in onCreateView and saves its own
 * state beside the fragment's.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.data.Document;
import de.zenvevan.data.favorite.FavoriteDirectoryDocument;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.presentation.BaseActivity;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonDownload;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.utils.DownloadDocumentPresenter;

import org.jetbrains.annotations.Nullable;

public class DirectoryDocumentDetailsFragment extends BaseDetailsFragment<Document>{

    /**
     * Kept for the fragment's lifetime, which setRetainInstance stretches across configuration
     * changes.
     */
    DownloadDocumentPresenter downloadDocumentPresenter = new DownloadDocumentPresenter();

    @Nullable
    @Override
    public Document getSelectedObject() {
        // The cast assumes the manager's selected content is a Document.
        return (Document) DirectoryManager.instance().getSelectedBaseContent();
    }

    @Override
    public void updateUI(@Nullable final Document selectedObject) {

        // With no selection, nothing is drawn and no buttons are added.
        if (selectedObject != null) {

            setTitle(selectedObject.getTitle());
            setImagesOnGalleryView(selectedObject.getImages(), selectedObject.getTitle());

            mDetailsButtonsView.addButton(new DetailsButtonDownload(selectedObject, downloadDocumentPresenter));
            mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject, new DetailsButtonFavorite.FavoriteButtonActionListener() {
                @Override
                public void updateObjectForFavoriteState(boolean isFavorite) {
                    // The manager records the new favorite state first, then the change is passed
                    // on through shouldDelegateFavoriteChanges.
                    DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isFavorite, selectedObject, new FavoriteDirectoryDocument());
                    shouldDelegateFavoriteChanges(isFavorite, selectedObject);
                }
            }));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        downloadDocumentPresenter.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);
        // Configured after super.onCreateView, with the current activity and saved state, so a
        // retained presenter is rebound to the new activity.
        downloadDocumentPresenter.configure(getActivity(), savedInstanceState, ((BaseActivity)getActivity()).getPermissionsRequester());

        return view;
    }
}
