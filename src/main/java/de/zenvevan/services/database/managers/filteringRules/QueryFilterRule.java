package de.zenvevan.services.database.managers.filteringRules;

import com.activeandroid.Model;
import com.activeandroid.query.From;

/**
 * The Database classes query usually start with an initial query,
 * and then by using this interface implementations from outside the Database package
 * could add another filtering rule either to the Where statements or Joins.
 */

public interface QueryFilterRule {
    /**
     * @param initialQuery         the initial query
     * @param initialTableClass    the class of the initial table (this could be used in order to create different join statements) should not be null.
     * @param initialTableAlias    the initial table alias, this is needed in order to properly build the queries
     * @return the From object (the query) with the filter applied on it.
     */
    From appendFilterRuleOnInitialQuery(From initialQuery, Class<? extends Model> initialTableClass, String initialTableAlias);
}
