package de.zenvevan.data.favorite;

/**
 * Favorite marker table for directory documents.
 */
public class FavoriteDirectoryDocument extends BaseFavorite {

    /**
     * The no-argument constructor lets the ORM build loaded rows.
     */
    public FavoriteDirectoryDocument() {
        super();
    }
}
