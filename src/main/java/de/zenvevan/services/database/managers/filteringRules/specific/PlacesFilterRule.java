package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.data.Page;
import de.zenvevan.data.PagePlace;
import de.zenvevan.services.database.managers.DBPlaces;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

/**
 * A specific QueryFilterRule implementation which adds places filtering statements on a page query.
 * Queries on other tables are returned unchanged.
 */

public class PlacesFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias) {
        // Only Page queries get the places filter, linked through the fk_page column of PagePlace;
        // any other table class passes through untouched.
        return (Page.class == initialTableClass) ? new DBPlaces().appendPlacesFilter(initialQuery, initialTableAlias, PagePlace.class, "fk_page") : initialQuery;
    }


}
