package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

/**
 * This class is used for an item view that holds the information about the post item,
 * it extends {@link LinearLayout} so all the views in the interface will be under it.
 */
public class NormalPostItemList extends LinearLayout {

    /**
     * All views are looked up once in init from the post_list_item layout; init must have run
     * before any setter is called.
     */
    private TextView mTitle;
    private TextView mProfileNameTextView;
    private TextView mPostDateTextView;
    private CircleImageView mImageView;
    private ImageButton mReplyButton;
    private ImageButton mReportButton;
    private TextView mAnswersCount;
    private View mSeparatorView;

    /**
     * Simple constructor.
     *
     * @param context the view context
     */
    public NormalPostItemList( final Context context ) {
        super( context );
        init();
    }

    /**
     * Extended constructor.
     *
     * @param context the view context
     * @param attrs   the attributes associated with the view
     */
    public NormalPostItemList( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    /**
     * Another extended constructor.
     *
     * @param context  the view context
     * @param attrs    the attributes associated with the current view
     * @param defStyle style resource
     */
    public NormalPostItemList( final Context context, final AttributeSet attrs, final int defStyle ) {
        super( context, attrs, defStyle );
        init();
    }

    /**
     * Method used to load the view that will be updated with interface elements.
     */
    public void init() {
        // init is public, so calling it again inflates a second copy of the layout into this view
        // and rebinds the fields to the first matching children.
        DataBindingUtil.inflate( LayoutInflater.from( getContext() ), R.layout.post_list_item, this, true );

        mTitle = (TextView) findViewById( R.id.postTitleTextView );
        mProfileNameTextView = (TextView) findViewById( R.id.postProfileNameTextView );
        mPostDateTextView = (TextView) findViewById( R.id.postDateTextView );
        mImageView = (CircleImageView) findViewById( R.id.circle_image_view );
        mReplyButton = (ImageButton) findViewById( R.id.postReplyImageButton );
        mReportButton = (ImageButton) findViewById( R.id.postReportImageButton );
        mAnswersCount = (TextView) findViewById( R.id.answerCountTxt );
        mSeparatorView = findViewById( R.id.post_seprataor_view );
    }

    /**
     * Sets the title for the post item view.
     *
     * @param title the title that should be shown in the interface
     */
    public void setTitle( final String title ) {
        mTitle.setText( title );
    }

    /**
     * Sets the profile name of the post author.
     *
     * @param profileName the profile name of the post author (profile name can contain spaces)
     */
    public void setProfileName( final String profileName ) {
        // The string resource R.string.by is a format pattern that must contain one placeholder
        // for the profile name.
        mProfileNameTextView.setText( String.format( getResources().getString( R.string.by ), profileName ) );
    }

    /**
     * Method that will load an image related to the forum post in the interface.
     *
     * @param imageUrl the Url of the image to be loaded in the interface (can be null)
     */
    public void setImage( final String imageUrl ) {
        // Picasso loads asynchronously; a later setImageBitmap on the same view can be replaced
        // when this load finishes.
        Picasso.with( getContext() ).load( imageUrl ).into( mImageView );
    }

    /**
     * Method that allows interface updates using bitmaps.
     *
     * @param imageBitmap the bitmap to be loaded (can be null)
     */
    public void setImageBitmap( final Bitmap imageBitmap ) {
        // Sets the bitmap directly, without Picasso; a null bitmap clears the image.
        mImageView.setImageBitmap( imageBitmap );
    }

    /**
     * Sets the click listener that is triggered when a user clicks on the Reply button on the post item.
     *
     * @param onClickListener the listener
     */
    public void setClickListenerOnReplyButton( OnClickListener onClickListener ) {
        mReplyButton.setOnClickListener( onClickListener );
    }

    /**
     * Sets the click listener that is triggered when a user clicks on the Report button on the post item.
     *
     * @param onClickListener the listener
     */
    public void setClickListenerOnReportButton( final OnClickListener onClickListener ) {
        mReportButton.setOnClickListener( onClickListener );
    }

    /**
     * Updates the visibility value for the answers count text view.
     *
     * @param visibility the view's visibility
     */
    public void setAnswersCountTextViewVisibility( final int visibility ) {
        mAnswersCount.setVisibility( visibility );
    }

    /**
     * Sets the total answers text from forum page.
     *
     * @param answersCountText the text to be shown instead of the default one
     */
    public void setAnswersCountText( String answersCountText ) {
        mAnswersCount.setText( answersCountText );
    }

    /**
     * Sets the visibility value for the reply ImageButton.
     *
     * @param visibility the view's visibility
     */
    public void setReplyButtonVisibility( final int visibility ) {
        mReplyButton.setVisibility( visibility );
    }

    /**
     * Sets the visibility value for the report ImageButton.
     *
     * @param visibility the view's visibility
     */
    public void setReportButtonVisibility( final int visibility ) {
        mReportButton.setVisibility( visibility );
    }

    /**
     * Sets the report view color filter.
     *
     * @param colorFilter the color filter for the post report button
     */
    public void setReportButtonColorFilter( final int colorFilter ) {
        // The value is a color applied through ImageView.setColorFilter, not a resource id.
        mReportButton.setColorFilter( colorFilter );
    }

    /**
     * Sets the visibility value for the separator view.
     *
     * @param visibilityFlag the view visibility
     */
    public void setSeparatorViewVisibility( final int visibilityFlag ) {
        mSeparatorView.setVisibility( visibilityFlag );
    }

    /**
     * Sets the localized date and time of the post.
     *
     * @param date the post date and time
     */
    public void setPostDate( final DateTime date ) {
        // The date must be non-null; it is shown as day, month, year, hours and minutes in the
        // localized format.
        mPostDateTextView.setText( UtilsDate.parseDateMillisToLocalizedDateFormat( date.getMillis(), UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM ) );
    }
}
