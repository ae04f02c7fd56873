package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.data.Page;
import de.zenvevan.data.PageInterest;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

/**
 * A specific QueryFilterRule implementation which adds interest filtering statements on a page query.
 * Queries on other tables are returned unchanged.
 */

public class InterestsFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias) {
        // Only Page queries get the interests filter, linked through the fk_page column of
        // PageInterest; queries on any other table class are returned unchanged.
        return (Page.class == initialTableClass) ? new DBInterests().appendInterestsFilter(initialQuery, initialTableAlias, PageInterest.class, "fk_page") : initialQuery;
    }


}
