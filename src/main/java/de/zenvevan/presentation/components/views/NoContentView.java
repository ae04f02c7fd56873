package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenvevan.R;

/**
 * Simple view that can be displayed in different parts of the application when there is no content to display.
 * Loading a default view from the resources or using functions to set the text of the message and the image.
 */
public class NoContentView extends FrameLayout {

    /**
     * Both fields are set in init from the inflated no_content_view layout and are used by every
     * load method.
     */
    private ImageView mNoContentImageView;
    private TextView mNoContentTextView;

    public NoContentView( final Context context ) {
        super( context );
        init();
    }

    public NoContentView( final Context context, @Nullable final AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public NoContentView( final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init();
    }

    @RequiresApi( api = Build.VERSION_CODES.LOLLIPOP )
    public NoContentView( final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes ) {
        super( context, attrs, defStyleAttr, defStyleRes );
        init();
    }

    /**
     * Default initializer, initializes all the variables and load the default background layout
     * the the view.
     */
    private void init() {
        DataBindingUtil.inflate( LayoutInflater.from( getContext() ), R.layout.no_content_view, this, true );
        mNoContentImageView = (ImageView) findViewById( R.id.no_content_image_view );
        mNoContentTextView = (TextView) findViewById( R.id.no_content_text_view );
    }

    /**
     * Default method used to load the default view,
     * sets the default text for the text view
     * and the default image used for showing that there is
     * no content that can be displayed, favorite actives not found.
     */
    public void loadDefaultView() {
        // The default message is the no-favorites text, shown with the favorite image.
        loadViewWithDefaultImageAndText( getContext().getString( R.string.no_favorites_message ) );
    }

    /**
     * Loads the view with the custom text set by the user but without
     * the image, the image view is hidden
     *
     * @param noContentMessage the custom text that will be displayed in the no content view mTexttView,
     *                         parameter not null or empty
     */
    public void loadViewOnlyWithText( String noContentMessage ) {
        // Goes through the default path first, then hides the image; that path sets the image
        // visible, so the order matters.
        loadViewWithDefaultImageAndText( noContentMessage );
        mNoContentImageView.setVisibility( View.GONE );
    }

    /**
     * Loads the view with the user text and image, the image
     * used in this case is the one for favorite items
     *
     * @param noContentMessage the custom text that will be displayed in the no content view mTexttView,
     *                         parameter not null or empty
     */
    public void loadViewWithDefaultImageAndText( String noContentMessage ) {
        loadViewWithCustomImageAndText( R.drawable.favorite_large, noContentMessage );
    }

    /**
     * Loads the view with custom user text and image
     *
     * @param imageViewImageResource the resource used as background for the image view
     * @param noContentMessage       the custom text that will be displayed in the no content view mTexttView,
     *                               parameter not null or empty
     */
    public void loadViewWithCustomImageAndText( int imageViewImageResource, String noContentMessage ) {
        // Visibility is restored here because loadViewOnlyWithText may have hidden the image
        // earlier on the same view.
        mNoContentImageView.setVisibility( View.VISIBLE );
        mNoContentImageView.setImageResource( imageViewImageResource );
        mNoContentTextView.setText( noContentMessage );
    }
}
