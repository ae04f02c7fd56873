package de.zenvevan.data.favorite;

/**
 * Content the user can mark as a favorite.
 */
public interface FavoriteContent {
    boolean isFavorite();

    /**
     * Activity only sets its field here; saving the row is left to the caller.
     */
    void setFavorite(boolean favorite);
}
