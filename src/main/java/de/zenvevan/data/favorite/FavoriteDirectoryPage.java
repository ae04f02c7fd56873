package de.zenvevan.data.favorite;

/**
 * Favorite marker table for directory pages (also PC caddie pages).
 */
public class FavoriteDirectoryPage extends BaseFavorite {

    /**
     * The ORM builds loaded rows through this no-argument constructor.
     */
    public FavoriteDirectoryPage() {
        super();
    }
}
