package de.zenvevan.data.favorite;

/**
 * Favorite marker table for directory websites.
 */
public class FavoriteDirectoryWebsite extends BaseFavorite {

    /**
     * The ORM uses this no-argument constructor for rows it loads.
     */
    public FavoriteDirectoryWebsite() {
        super();
    }
}
