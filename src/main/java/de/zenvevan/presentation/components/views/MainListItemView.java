package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Page;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.StringUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;
import de.zenvevan.utils.UtilsGUI;

/**
 * List row for activities and directory content: shows a title indented past the favorite and
 * convention icons, an optional place line, a time line with an elapsed-time pie chart, and a
 * thumbnail bound through data binding.
 */
public class MainListItemView extends LinearLayout {
    /**
     * Resolved once when the class loads, so the application context must already be available
     * before the first row is created.
     */
    public final static int DEFAULT_DETAIL_IMAGE_INFO_SIZE_WIDTH = ApplicationProvider.context().getResources().getDimensionPixelSize(R.dimen.image_list_small);

    ViewDataBinding thumbImageBinding;
    private PieChartView mElapsedTime;
    private ImageView mFavoriteImageView;
    private LinearLayout mDetailsImagesLinearLayout;
    private TextView mName;
    private TextView mTime;
    private TextView mPlace;
    private ImageView mPlaceImage;
    private LinearLayout mTimeLinearLayout;
    private ImageView mConventionTypeImageView;
    private View mDividerView;

    public MainListItemView( final Context context ) {
        super( context );
        init();
    }

    public MainListItemView( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public MainListItemView( final Context context, final AttributeSet attrs, final int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init();
    }

    @RequiresApi( api = Build.VERSION_CODES.LOLLIPOP )
    public MainListItemView( final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes ) {
        super( context, attrs, defStyleAttr, defStyleRes );
        init();
    }

    /**
     * Initializes the TextViews used for holding message information,
     * the image used for displaying the picture that is send with the
     * message and the layout for showing the time of the message.
     */
    private void init() {
        // Attaches the layout to this view; the children are looked up below with findViewById
        // rather than through the returned binding.
        DataBindingUtil.inflate( LayoutInflater.from( getContext() ), R.layout.main_list_item_view, this, true );
        final ViewStub viewStub = (ViewStub) findViewById( R.id.image_view_stub );
        // The stub is inflated straight away, so thumbImageBinding is non-null for every
        // constructed row and loadImageSet can rely on it.
        thumbImageBinding = setupImage( viewStub );
        mName = (TextView) findViewById( R.id.nameTxt );
        mTime = (TextView) findViewById( R.id.timeTxt );
        mPlace = (TextView) findViewById( R.id.place );
        mPlaceImage = (ImageView) findViewById( R.id.placeImage );
        mElapsedTime = (PieChartView) findViewById( R.id.pieChart );
        mConventionTypeImageView = (ImageView) findViewById( R.id.conventionTypeImageView );
        mFavoriteImageView = (ImageView) findViewById( R.id.favoriteImageView );
        mDetailsImagesLinearLayout = (LinearLayout) findViewById( R.id.detailsImagesLayout );
        mTimeLinearLayout = (LinearLayout) findViewById( R.id.timeLayout );
        mDividerView = findViewById( R.id.divider );
    }

    /**
     * Inflates and setup viewStub and also returns a binding to the inflated view.
     *
     * @param viewStub the view stub containing the image view. This is done to lazy load the view.
     * @return the {@link ViewDataBinding} used to bind the viewModel to the inflated view.
     */
    private ViewDataBinding setupImage( final ViewStub viewStub ) {
        // The layout has to be set before inflate(); a ViewStub can be inflated only once, so this
        // must run only from init.
        viewStub.setLayoutResource( R.layout.thumb_image_view );
        final View viewStubInflated = viewStub.inflate();
        /* this creates the image view from the layout and binds it to the url; images are loaded using picasso */
        return DataBindingUtil.findBinding( viewStubInflated );
    }

    /**
     * Set the divider view visibility
     *
     * @param visibilityFlag the visibility flag used for setting the divider view visibility
     */
    public void setDividerVisibility( final int visibilityFlag ) {
        mDividerView.setVisibility( visibilityFlag );
    }

    /**
     * This method is used for styling the title of the item, so it's informative,
     * it indents the first line of the text so it leaves some space for the icons
     *
     * @param title        the title which will be wrapped and indented
     * @param isFavorite   a flag indicating whether the item was saved as favorite
     * @param isConvention a flag indicating whether the item has type convention
     */
    private void styleTitleForDetailsImages( String title, boolean isFavorite, boolean isConvention ) {
        mConventionTypeImageView.setVisibility( isConvention ? View.VISIBLE : View.GONE );
        mFavoriteImageView.setVisibility( isFavorite ? View.VISIBLE : View.GONE );

        // how much space should the first line be indented
        int firstLineIndentationNecessary = mDetailsImagesLinearLayout.getPaddingLeft();
        // Each visible icon adds one icon width to the indent on top of the container's left
        // padding, so the first line of the title starts after the icons; for example, a padding
        // of 8px with icon width 24px gives 56px when both icons show.
        if( isFavorite && isConvention ) {
            // double the indentation so the text shows under the first icon when the convention and favorite icons are shown
            firstLineIndentationNecessary += DEFAULT_DETAIL_IMAGE_INFO_SIZE_WIDTH * 2;
            setTitle( UtilsGUI.createFirstLineIndentedText( title, firstLineIndentationNecessary ) );
            mDetailsImagesLinearLayout.setVisibility( View.VISIBLE );
        } else if( isFavorite || isConvention ) {
            // single indentation so the text shows under the convention icon or the favorite icon respectively
            firstLineIndentationNecessary += DEFAULT_DETAIL_IMAGE_INFO_SIZE_WIDTH;
            setTitle( UtilsGUI.createFirstLineIndentedText( title, firstLineIndentationNecessary ) );
            mDetailsImagesLinearLayout.setVisibility( View.VISIBLE );
        } else {
            // Without icons the plain title is used and the icon container is hidden, so it takes
            // no space.
            setTitle( title );
            mDetailsImagesLinearLayout.setVisibility( View.GONE );
        }
    }

    /**
     * This is a wrapper for setting the title for the item view,
     * used to simplify the styleTitleForDetailsImages method even more
     *
     * @param title the title that will be displayed in the list
     */
    private void setTitle( CharSequence title ) {
        // A null or empty title hides the name view, so an empty row does not keep a blank line.
        final int visibilityFlagForData = ( ( title == null ) || title.toString().isEmpty() ) ? View.GONE : View.VISIBLE;
        mName.setText( title );
        mName.setVisibility( visibilityFlagForData );
    }

    /**
     * Method used to show the message time as text and an elapsed-time pie-chart
     *
     */
    private void displayTime( final Activity message ) {
        final String formattedMessageTimeText = UtilsDate.formatMessageTime( message, getContext() );

        // Only a null formatted time hides the time row; an empty string still leaves it visible.
        final int visibilityFlagForDate = ( formattedMessageTimeText == null ) ? View.GONE : View.VISIBLE;
        mTimeLinearLayout.setVisibility( visibilityFlagForDate );
        mTime.setText( formattedMessageTimeText );
        mTime.setVisibility( visibilityFlagForDate );

        final long startTimeMillis = message.getStart().getMillis();
        final long endTimeMillis = message.getEnd().getMillis();
        final double ratioOfTimeElapsed = UtilsDate.ratioOfElapsedTimeUsingHotelCurrentTime( startTimeMillis, endTimeMillis );

        // The pie chart appears only when some time has already elapsed and both start and end
        // times are meant to be shown; otherwise it is hidden so a recycled row does not keep a
        // stale chart.
        if( ratioOfTimeElapsed > 0 && message.isShowStartTime() && message.isShowEndTime() ) {
            mElapsedTime.createPieChartView( ratioOfTimeElapsed, startTimeMillis, endTimeMillis );
            mElapsedTime.setVisibility( View.VISIBLE );
        } else {
            mElapsedTime.setVisibility( View.GONE );
        }
    }

    /**
     * Hide the place name view or show it
     *
     * @param placeText the place text to be shown, if the string
     *                  is blank then the place name and image will be hidden
     */
    private void stylePlaceNameView( String placeText ) {
        int visibilityFlag;
        if( Utils.isNullOrEmpty( placeText ) ) {
            visibilityFlag = View.GONE;
        } else {
            visibilityFlag = View.VISIBLE;
        }
        mPlace.setText( placeText );
        mPlaceImage.setVisibility( visibilityFlag );
        mPlace.setVisibility( visibilityFlag );
    }

    /**
     * Updates the item using the activity data.
     *
     * @param message the activity data used to update the item view
     */
    public void updateItemWithActivity( final Activity message ) {
        final String placeText = StringUtils.formatPlaceNameString( message.getPlace(), message.getPlaceName() );
        stylePlaceNameView( placeText );

        // Only the exact type string "convention_activity" shows the convention icon.
        final boolean hasConventionType = ( "convention_activity".equals( message.getType() ) );
        styleTitleForDetailsImages( message.getTitle(), message.isFavorite(), hasConventionType );

        // Time and image are set on every update, so reused rows never keep values from an earlier
        // item.
        displayTime( message );

        loadImageSet( message.getIcon() );
    }

    /**
     * Updates the item using the directory content data.
     *
     * @param child          the directory content data used to update the item view
     * @param directoryTitle the directory content title
     */
    public void updateItemWithDirectoryContent( final DirectoryContent child, String directoryTitle ) {
        // Directory entries never show the time row; the icons are reset here and then set again
        // by styleTitleForDetailsImages.
        mConventionTypeImageView.setVisibility( View.GONE );
        mFavoriteImageView.setVisibility( View.GONE );
        mTimeLinearLayout.setVisibility( GONE );

        styleTitleForDetailsImages( directoryTitle, child.isFavorite(), false );

        String placeName = null;
        // Only pages carry a place; any other object type passes null, which hides the place line.
        if( child.getObjectType() == BaseObjects.OBJECT_TYPE.PAGE ) {
            Page p = (Page) child;
            placeName = StringUtils.formatPlaceNameString( p.getPlace(), p.getPlaceName() );
        }
        stylePlaceNameView( placeName );

        loadImageSet( child.getIcon() );
    }

    /**
     * This method is used to load the image using the data binding
     * variable of the thumb image binding
     *
     * @param image the ImageSet object containing the(thumb or the preview) image url
     */
    public void loadImageSet( final ImageSet image ) {
        /*
        this will create the image view from the layout and bind it to the url
        also images are assigned using picasso
         */
        String imageViewUrl = ( image != null ) ? image.getOneToOne_S() : null;
        // Variable id 1 must match the generated binding id of the URL variable in the thumb
        // layout; a null URL is passed when there is no icon.
        thumbImageBinding.setVariable( 1, imageViewUrl );
        // Binds at once instead of on the next frame, so a recycled row does not briefly show the
        // previous image.
        thumbImageBinding.executePendingBindings();
    }

    /**
     * Method to bind the image url directly to the image view
     * using a Data Binding Adapter, supposed to be used only
     * in conjunction with the generated data binding classes.
     *
     * @param imageView the image view that will hold the bitmap
     * @param imageUrl  the image url of the bitmap
     */
    @BindingAdapter( "bindThumbImageUrl" )
    public static void bindThumbImageUrl( final ImageView imageView, final String imageUrl ) {
        imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
        // Picasso accepts a null URL and shows its placeholder behavior instead of loading.
        Picasso.with( imageView.getContext() ).load( imageUrl ).into( imageView );
    }

    /**
     * Loads the image taller than the square list image by the extra parallax space, so the
     * parallax view has room to shift it while scrolling.
     */
    @BindingAdapter( "bindThumbParallaxImageUrl" )
    public static void bindThumbParallaxImageUrl( final ParallaxImageView parallaxImageView, final String imageUrl ) {
        final Resources resources = parallaxImageView.getResources();
        final int imageViewHeight = resources.getDimensionPixelSize( R.dimen.image_list_square );
        final int biggerImageHeightForParallaxEffect = imageViewHeight + resources.getDimensionPixelSize( R.dimen.image_list_extra_space_parallax );
        parallaxImageView.loadAndResizeImage( imageUrl, biggerImageHeightForParallaxEffect );
    }
}
