package de.zenvevan.data.favorite;

/**
 * Favorite marker table for directory recipes.
 */
public class FavoriteDirectoryRecipe extends BaseFavorite {

    /**
     * The no-argument constructor is needed for rows the ORM loads.
     */
    public FavoriteDirectoryRecipe() {
        super();
    }
}
