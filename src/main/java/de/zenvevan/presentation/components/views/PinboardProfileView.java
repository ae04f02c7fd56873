/*
 * Shows an author's profile header: the layout is inflated into this relative layout, its child
 * views are cached once, and the setters then fill in the name, a formatted registration date and
 * a remote profile image. Every constructor runs init first, so the setters never meet unset
 * fields.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.utils.Utils;

public class PinboardProfileView extends RelativeLayout {
    private TextView mNameTextView;
    private TextView mDateTextView;
    private CircleImageView mProfileImage;
    private Button mSelectImageButton;

    public PinboardProfileView( final Context context ) {
        super( context );
        init();
    }

    public PinboardProfileView( final Context context, final AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public PinboardProfileView( final Context context, final AttributeSet attrs, final int defStyle ) {
        super( context, attrs, defStyle );
        init();
    }

    /**
     * Inflates with attach set to true, so the children become part of this view and findViewById
     * can reach them right away.
     */
    public void init() {
        DataBindingUtil.inflate( LayoutInflater.from( getContext() ), R.layout.pinboard_profile_layout, this, true );
        mNameTextView = (TextView) findViewById( R.id.profile_author_text_view );
        mDateTextView = (TextView) findViewById( R.id.profile_date_text_view );
        mProfileImage = (CircleImageView) findViewById( R.id.profile_image_view );
        mSelectImageButton = (Button) findViewById( R.id.profile_image_select_button );
    }

    public void setProfileImageUrl( final String profileImageUrl ) {
        // A null or empty URL starts no Picasso load, so the image that was shown before stays in
        // place.
        if( !Utils.isNullOrEmpty( profileImageUrl ) ) {
            Picasso.with( getContext() ).load( profileImageUrl ).into( mProfileImage );
        }
    }

    public void setDateText( final String date ) {

        // The date string is inserted into the localized string resource through String.format.
        mDateTextView.setText( String.format( getContext().getString( R.string.profile_registration_date ), date ) );
    }

    public void setAuthorName( final String name ) {
        // A null or empty name leaves the previous text unchanged.
        if( !Utils.isNullOrEmpty( name ) ) {
            mNameTextView.setText( name );
        }
    }

    /**
     * Gives callers the cached image view so they can set or load its image directly.
     */
    public CircleImageView getProfileImageView() {
        return mProfileImage;
    }
}
