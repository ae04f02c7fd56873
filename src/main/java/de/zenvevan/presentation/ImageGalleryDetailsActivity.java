package de.zenvevan.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import de.zenvevan.R;
import de.zenvevan.data.ImageGallery;
import de.zenvevan.presentation.fragments.ImageGalleryFragment;

/**
 * Full-screen, zoomable gallery of the images of one album.
 */
public class ImageGalleryDetailsActivity extends BaseActivity {

    public static final String GALLERY_OBJECT_KEY = "gallery.object.image";

    /**
     * The screen grows out of the tapped gallery view. The extras must hold the ImageGallery under
     * GALLERY_OBJECT_KEY.
     */
    public static void launch(Activity activity, View sharedView, Bundle extras) {
        Intent intent = new Intent(activity, ImageGalleryDetailsActivity.class);
        intent.putExtras(extras);
        // The new screen scales up from the tapped view's full bounds, starting at its top-left
        // corner (0, 0).
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                sharedView, 0, 0, sharedView.getWidth(), sharedView.getHeight());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_frame_layout);
        shouldEnableUpNavigation();

        // The gallery fragment is retained, so on recreation it is restored with its gallery.
        if (savedInstanceState == null) {
            ImageGalleryFragment imageGalleryFragment = new ImageGalleryFragment();
            // The gallery comes from the launch extras; without GALLERY_OBJECT_KEY the fragment
            // gets a null gallery.
            imageGalleryFragment.setImageGallery((ImageGallery) getIntent().getSerializableExtra(GALLERY_OBJECT_KEY));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The class name as tag identifies this fragment in the frame layout.
            fragmentTransaction.add(R.id.frame_layout, imageGalleryFragment, imageGalleryFragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }
}
