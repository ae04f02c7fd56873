package de.zenvevan.data.favorite;

/**
 * Favorite marker table for offers.
 */
public class FavoriteOffer extends BaseFavorite {

    /**
     * The no-argument constructor lets the ORM build rows on load.
     */
    public FavoriteOffer() {
        super();
    }
}
