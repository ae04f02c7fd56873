package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

/**
 * A specific QueryFilterRule implementation which adds the "show on start page" tag
 * filtering on a certain query.
 */

public class TagShowStartPageFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias) {
        // Applied whatever the table class; keeps entries carrying the show-on-start-page tag.
        return new DBTagsFilteringQueries().appendShowOnStartPageTagFiltering(initialQuery, initialTableAlias);
    }

}
