package de.zenvevan.services.database.managers.filteringRules.specific;

import com.activeandroid.Model;
import com.activeandroid.query.From;

import de.zenvevan.services.database.managers.DBTagsFilteringQueries;
import de.zenvevan.services.database.managers.filteringRules.QueryFilterRule;

/**
 * A specific QueryFilterRule implementation which restrains a query to the entries
 * carrying the given proximity tag type.
 */

public class TagProximityFilterRule implements QueryFilterRule {

    private String mProximityTagType;

    /**
     * The tag type is kept as given and used for every query this rule is applied to.
     */
    public TagProximityFilterRule(String proximityTagType) {
        mProximityTagType = proximityTagType;
    }

    @Override
    public From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias) {
        // Applied whatever the table class, restricting entries by alias to the stored proximity
        // tag type.
        return new DBTagsFilteringQueries().appendProximityTagFiltering(initialQuery, initialTableAlias, mProximityTagType);
    }
}
