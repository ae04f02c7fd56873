/*
 * Supplies a pager with one view per ImageWrapper, built when the pager instantiates a position
 * and removed when it destroys it. With zoom enabled a page is an inflated layout holding a
 * SubsamplingScaleImageView, whose remote images are decoded through Picasso-based decoders.
 * Otherwise a page is a center-cropped ImageView filled by Picasso or from a resource, and it
 * passes taps with its position to the optional listener. The page views themselves serve as the
 * pager's keys.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.presentation.components.model.ImageWrapper;
import de.zenvevan.utils.PicassoDecoder;
import de.zenvevan.utils.PicassoRegionDecoder;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * One page per image, from a URL or a drawable resource. Zoom-enabled pages can be pinched and
 * panned; plain pages report taps to the click listener.
 */
public class ImagesPagesAdapter extends PagerAdapter {

    /**
     * Minimum DPI of 80 sets how far a zoomable image can be zoomed in.
     */
    private static final int ZOOM_MINIMUM_DPI = 80;

    private final Context mContext;
    private final ArrayList<ImageWrapper> mImages;
    private final boolean mZoomEnabled;
    /**
     * May stay null; it can be set after pages exist, since each click reads it at that moment.
     */
    private ViewPagerImageClickedListener mImageClickedListener;

    public interface ViewPagerImageClickedListener {
        void imageViewClicked(int currentPage);
    }

    public ImagesPagesAdapter(Context context, ArrayList<ImageWrapper> images, boolean zoomEnabled) {
        mContext = context;
        mImages = images;
        mZoomEnabled = zoomEnabled;
    }

    public ArrayList<ImageWrapper> getImagesList() {
        return mImages;
    }

    public void setOnImageClickListener(ViewPagerImageClickedListener imageClickedListener) {
        mImageClickedListener = imageClickedListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity is enough to match a view
        // to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageWrapper image = mImages.get(position);
        // mZoomEnabled is fixed at construction, so every page of one adapter is the same kind.
        View page = mZoomEnabled ? createZoomablePage(container, image) : createImagePage(image, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned and added.
        container.removeView((View) object);
    }

    private View createImagePage(ImageWrapper image, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A URL wins; the resource id is used only when the URL is null.
        if (image.getImageUrl() != null) {
            Picasso.with(mContext).load(image.getImageUrl()).into(imageView);
        } else {
            imageView.setImageResource(image.getResId());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time: with no listener the tap is dropped; otherwise it gets the
                // position captured when the page was built.
                if (mImageClickedListener != null) {
                    mImageClickedListener.imageViewClicked(position);
                }
            }
        });
        return imageView;
    }

    private View createZoomablePage(ViewGroup container, ImageWrapper image) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.zoomable_image_fragment, container, false);
        // The layout's progress bar is hidden from the start, and nothing here shows it again.
        page.findViewById(R.id.progressBar).setVisibility(View.GONE);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) page.findViewById(R.id.imageView);
        final String imageUrl = image.getImageUrl();
        if (imageUrl != null) {
            // Remote images are decoded through Picasso, whole and in tiles.
            final Picasso picasso = Picasso.with(mContext);
            // The view calls make whenever it needs a decoder: the full-image decoder gets this
            // URL and one shared Picasso instance, while each tile decoder gets its own new
            // OkHttpClient.
            imageView.setBitmapDecoderFactory(new DecoderFactory<ImageDecoder>() {
                @Override
                public ImageDecoder make() {
                    return new PicassoDecoder(imageUrl, picasso);
                }
            });
            imageView.setRegionDecoderFactory(new DecoderFactory<ImageRegionDecoder>() {
                @Override
                public ImageRegionDecoder make() {
                    return new PicassoRegionDecoder(new OkHttpClient());
                }
            });
            imageView.setImage(ImageSource.uri(imageUrl));
        } else {
            imageView.setImage(ImageSource.resource(image.getResId()));
        }
        // Applies to remote and resource images alike.
        imageView.setMinimumDpi(ZOOM_MINIMUM_DPI);
        return page;
    }
}
