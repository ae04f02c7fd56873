package de.zenvevan.data.favorite;

/**
 * Favorite marker table for activities.
 */
public class FavoriteActivity extends BaseFavorite {

    /**
     * The no-argument constructor lets the ORM build rows it loads.
     */
    public FavoriteActivity() {
        super();
    }
}
