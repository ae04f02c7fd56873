/*
 * Shows the images of one ImageGallery as swipeable pages with a page indicator, opening on the
 * gallery's stored position and titling the screen with its name. The gallery is passed in through
 * setImageGallery. The share menu item shares the gallery name and the image on the page currently
 * shown.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;
import de.zenvevan.data.ImageGallery;
import de.zenvevan.presentation.components.adapters.ShareHelper;
import de.zenvevan.presentation.components.views.ImagesGalleryView;

public class ImageGalleryFragment extends BaseFragment {


    private ImagesGalleryView mImagesGalleryView;
    /**
     * Set from outside through setImageGallery; while it is null the gallery view stays empty and
     * the share item does nothing.
     */
    private ImageGallery mImageGallery;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.createFragmentView(R.layout.screen_image_gallery, inflater, container);

        setHasOptionsMenu(true);


        setRetainInstance(true);

        mImagesGalleryView = (ImagesGalleryView) fragmentView.findViewById(R.id.images_gallery);

        // updateUI runs here when the view is built, so a gallery set before this is shown; one
        // set later appears only if updateUI is called again.
        updateUI();
        return fragmentView;
    }

    public void updateUI(){
        if (mImageGallery != null) {
            mImagesGalleryView.loadImagesWithPageIndicator(mImageGallery.getImages(), true);
            // Pages are loaded before the current page is set, so the stored position refers to a
            // page that already exists.
            mImagesGalleryView.setCurrentPage(mImageGallery.getPosition()); // set current page
            mActionBarConfigurator.setActionBarTitle(mImageGallery.getName()); // set screen title as same as album name
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.share, menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_share:
                handled = true;
                // Show Share pane
                shareButtonClicked();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }

        return handled;
    }

    public void shareButtonClicked() {
        if (mImageGallery != null) {
            int currentPage = mImagesGalleryView.getCurrentPage();
            // The share content is the gallery name, an empty second field and the current page's
            // image converted with String.valueOf; without a gallery nothing is shared.
            ShareHelper shareHelper = new ShareHelper(mImageGallery.getName(), "", String.valueOf(mImageGallery.getImageAtPosition(currentPage)));
            shareHelper.displayShareMenuPane(getActivity());
        }
    }


    public void setImageGallery(ImageGallery aGallery) {
        mImageGallery = aGallery;
    }

}
