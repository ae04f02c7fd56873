package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Banderole;
import de.zenvevan.data.OfferContent;
import de.zenvevan.utils.BlurEffect;
import de.zenvevan.utils.UtilsGUI;

/**
 * Offer item view that holds the view for offer content,
 * it extends {@link RelativeLayout} and the views are inflated
 * inside this layout using the {@link LayoutInflater}.
 */
public class OfferListItemView extends RelativeLayout {

    /**
     * Offer tile shown as a square, with an optional rotated banderole, a blurred strip at the
     * bottom and a favorite marker.
     */
    private TextView mNameTextView;
    private LinearLayout mBanderoleViewLayout;
    private ImageView mBlurImageView;
    private TextView mBanderoleTextView;
    private ImageView mBackgroundImageView;
    private ImageView mFavoriteImageView;

    public OfferListItemView( final Context context ) {
        super( context );
        init();
    }

    public OfferListItemView( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public OfferListItemView( final Context context, final AttributeSet attrs, final int defStyle ) {
        super( context, attrs, defStyle );
        init();
    }

    /**
     * Used to inflate and init the view
     */
    public void init() {
        DataBindingUtil.inflate( LayoutInflater.from( getContext() ), R.layout.offer_item_view, this, true );
        mBackgroundImageView = (ImageView) findViewById( R.id.offer_image_view );
        mNameTextView = (TextView) findViewById( R.id.offer_name_text_view );
        mBanderoleViewLayout = (LinearLayout) findViewById( R.id.offer_banderole_layout );
        mBanderoleTextView = (TextView) findViewById( R.id.offer_banderole_text );
        mBlurImageView = (ImageView) findViewById( R.id.blur_image_view );
        mFavoriteImageView = (ImageView) findViewById( R.id.favoriteImageView );
    }

    /**
     * Since the offer view should be a square,
     * override {@link View#onMeasure(int, int)} method so we can measure the
     * width and then use it as a height.
     *
     * @param widthMeasureSpec  the width MESURE SPEC holder
     * @param heightMeasureSpec the height MEASURE SPEC holder
     */
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // The parent measures first, then the measured width is reused as height, which makes the
        // tile square regardless of the height spec.
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        int width = getMeasuredWidth();
        setMeasuredDimension( width, width );
    }

    /**
     * Updates the view using the offer content data.
     *
     * @param object the object data which will be displayed in the view
     */
    public void updateView( OfferContent object ) {
        /* set offer content name */
        mNameTextView.setText( object.getOfferContentName() );
        /* show banderole if available and also set the text */
        styleBanderoleView( object.getBanderole() );
        /* create blur effect and set image url manually, note that this is only a background */
        applyBlurEffect( ( object.getOfferContentImage() != null ) ? object.getOfferContentImage().getOneToOne_M() : null );
        /* show favorite image view if the item is added in favorites list */
        mFavoriteImageView.setVisibility( object.isFavorite() ? View.VISIBLE : View.GONE );
    }

    /**
     * This method will create a gradient based on the banderole json object
     * using the two color attributes from the object, after that the text for
     * the offer will be formatted in the overlay text view so that the text is
     * aligned and rotated to 45 degrees
     *
     * @param banderole the {@link Banderole} object containing the data used to create the
     *                  gradient on top of the offer item view
     */
    public void styleBanderoleView( final Banderole banderole ) {
        // A null banderole hides the ribbon, so recycled tiles do not keep an old one.
        if( banderole == null ) {
            mBanderoleViewLayout.setVisibility( View.GONE );
        } else {
            mBanderoleViewLayout.setVisibility( View.VISIBLE );

            UtilsGUI.addGradientOnView( mBanderoleViewLayout, banderole.getStartColor(), banderole.getEndColor() );
            mBanderoleTextView.setText( banderole.getText() );
            // The 45 degree rotation is set each time the banderole is shown.
            mBanderoleViewLayout.setRotation( 45 );
        }
    }

    /**
     * Loads the image with the given url on top of the layout,
     * after that the bottom part of it is cropped and blurred using
     * {@link BlurEffect}
     *
     * @param imageUrl the Url of the image used to apply the BlurEffect on top of it.
     */
    public void applyBlurEffect( final String imageUrl ) {
        // The blur strip gets a placeholder color first, so until the image loads it never shows
        // the blur of a previous offer.
        mBlurImageView.setImageDrawable( new ColorDrawable( getResources().getColor( R.color.offer_image_placeholder_light ) ) );
        Picasso.with( getContext() ).load( imageUrl ).fit().centerCrop().into( mBackgroundImageView, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                // Runs only after a successful load; fit() means the bitmap is sized to the
                // background view, so its bottom edge lines up with the blur view.
                final Bitmap largeBitmap = ( (BitmapDrawable) mBackgroundImageView.getDrawable() ).getBitmap();
                final int blurViewHeight = mBlurImageView.getHeight();
                // Takes the bottom strip that is as tall as the blur view; for example, a 300px
                // bitmap with a 60px blur view is cropped from y 240 to 300.
                final int yCoordinateBottom = largeBitmap.getHeight() - blurViewHeight;
                Bitmap croppedImage = Bitmap.createBitmap( largeBitmap, 0, yCoordinateBottom, largeBitmap.getWidth(), blurViewHeight );
                BlurEffect.apply( croppedImage, mBlurImageView );
            }
        } );
    }
}
