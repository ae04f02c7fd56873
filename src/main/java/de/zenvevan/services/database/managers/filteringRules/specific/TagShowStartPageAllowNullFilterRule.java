package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

/**
 * A specific QueryFilterRule implementation which adds the "show on start page tag is null"
 * filtering on a certain query.
 */

public class TagShowStartPageAllowNullFilterRule implements QueryFilterRule {
    @Override
    public From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias) {
        // Applied whatever the table class; keeps entries whose show-on-start tag is null.
        return new DBTagsFilteringQueries().appendShowOnStartTagIsNullFiltering(initialQuery, initialTableAlias);
    }

}
