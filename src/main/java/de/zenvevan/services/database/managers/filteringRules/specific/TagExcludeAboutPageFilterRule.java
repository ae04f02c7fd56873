package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

/**
 * A specific QueryFilterRule implementation which adds Tag filtering where statement clause on a
 * certain query meant to exclude the About Pages.
 */

public class TagExcludeAboutPageFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias) {
        // Applied whatever the table class; the alias tells the tag query which table the filter
        // refers to.
        return new DBTagsFilteringQueries().appendAboutTagIsNullFiltering(initialQuery, initialTableAlias);
    }

}
