/*
 * Toggle button for the favorite state of a FavoriteContent object. The selected state of the
 * image view mirrors isFavorite: it is set once in onInitialized and flipped on every tap, and
 * then the listener is told the new state.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import de.zenvevan.R;
import de.zenvevan.data.favorite.FavoriteContent;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;

public class DetailsButtonFavorite extends DetailsButton<FavoriteContent> {

    FavoriteButtonActionListener mFavoriteButtonActionListener;

    public DetailsButtonFavorite(FavoriteContent favoriteContent,
                                 FavoriteButtonActionListener favoriteButtonActionListener) {
        super(favoriteContent,
                ApplicationProvider.context().getString(R.string.favorite),
                R.drawable.favorite_icon_details_screen);
        mFavoriteButtonActionListener = favoriteButtonActionListener;
    }

    @Override
    public boolean isValid() {
        // Validity depends only on a resource flag, not on the content object, so a true
        // disable_favorite_functionality makes every instance invalid.
        return !ApplicationProvider.context().getResources().getBoolean(R.bool.disable_favorite_functionality);
    }

    @Override
    public void onInitialized(DetailButtonView detailButtonView) {
        super.onInitialized(detailButtonView);

        //We initialise the imageView with the state of the favorite of the favoriteObject.
        detailButtonView.getImageView().setSelected(targetObject.isFavorite());
    }

    @Override
    public void performClickAction(DetailButtonView detailButtonView) {

        // Example: for content that is currently a favorite this gives false, so the icon is
        // deselected, the object is stored as not favorite and the listener receives false.
        boolean isFavorite = !targetObject.isFavorite();

        detailButtonView.getImageView().setSelected(isFavorite);

        targetObject.setFavorite(isFavorite);

        // Re-runs the view's title and icon binding for this same model after the state change.
        detailButtonView.updateUI(this);

        mFavoriteButtonActionListener.updateObjectForFavoriteState(isFavorite);
    }

    public interface FavoriteButtonActionListener {

        void updateObjectForFavoriteState(boolean isFavorite);
    }

}
