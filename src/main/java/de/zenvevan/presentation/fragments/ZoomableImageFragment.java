/*
 * Shows one image, given as a URL in the fragment arguments, in a SubsamplingScaleImageView that
 * can be zoomed and panned. loadImage installs decoder factories that fetch the whole bitmap
 * through Picasso and tiled regions through an OkHttp client, then points the view at the URL.
 * displayRetryToast offers a retry that calls loadImage again with the stored URL. The fragment
 * instance is retained, so that URL survives configuration changes.
 */
package de.zenvevan.presentation.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.zenvevan.R;
import de.zenvevan.utils.PicassoDecoder;
import de.zenvevan.utils.PicassoRegionDecoder;
import de.zenvevan.utils.UtilsGUI;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class ZoomableImageFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreateView; it stays null when no URL was passed, and loadImage
     * then receives null.
     */
    private String mUrl;


    SubsamplingScaleImageView mImageView;
    ProgressBar mProgressBar;

    public final static String IMAGE_URL_KEY = "image.url.key";

    public static Bundle createBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_KEY, url);
        return bundle;
    }

    public static ZoomableImageFragment newInstance(String url) {
        ZoomableImageFragment postDetailsFragment = new ZoomableImageFragment();
        postDetailsFragment.setArguments(createBundle(url));
        return postDetailsFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(IMAGE_URL_KEY)) {
            mUrl = arguments.getString(IMAGE_URL_KEY);
            Timber.e("MapImage = " + mUrl);
        }
        // Retaining the instance keeps mUrl and mTarget across configuration changes while the
        // view itself is rebuilt.
        setRetainInstance(true);
        View fragmentView = inflater.inflate(R.layout.zoomable_image_fragment, container, false);
        mImageView = (SubsamplingScaleImageView) fragmentView.findViewById(R.id.imageView);

        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar);
        loadImage(mUrl);
        return fragmentView;
    }

    /**
     * Picasso callback: on success it shows the bitmap tiled at its own width and height and hides
     * the progress bar; on failure it hides the bar and offers a retry.
     */
    Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mImageView.setImage(ImageSource.bitmap(bitmap).tilingEnabled().dimensions(bitmap.getWidth(), bitmap.getHeight()));
            // A minimum of 80 dpi caps how far the image can be zoomed in.
            mImageView.setMinimumDpi(80);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            mProgressBar.setVisibility(View.GONE);
            displayRetryToast();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public void displayRetryToast() {
        UtilsGUI.createCustomRetryToast(getActivity(), getString(R.string.unknown_error_message),
                new OnClickWrapper("dd", new SuperToast.OnClickListener() {
                    @Override
                    public void onClick(View view, Parcelable token) {
                        loadImage(mUrl);
                    }
                }));
    }

    public void loadImage(final String imageUrl) {
        mProgressBar.setVisibility(View.GONE);
        final Picasso picasso = Picasso.with(getActivity());
        // The view calls the factory for each decoder it needs; each decoder captures the URL and
        // the Picasso instance created above.
        mImageView.setBitmapDecoderFactory(new DecoderFactory<ImageDecoder>() {
            @Override
            public ImageDecoder make() {
                return new PicassoDecoder(imageUrl, picasso);
            }
        });
        mImageView.setRegionDecoderFactory(new DecoderFactory<ImageRegionDecoder>() {
            @Override
            public ImageRegionDecoder make() throws IllegalAccessException, java.lang.InstantiationException {
                // Each region decoder gets its own new OkHttpClient for its downloads.
                return new PicassoRegionDecoder(new OkHttpClient());
            }
        });
        // The source is set after both factories so that the view decodes it with them.
        mImageView.setImage(ImageSource.uri(imageUrl));
        mImageView.setMinimumDpi(80);
    }


}
