/*
 * Adds tag conditions to a From query on a content table. Each public method first makes sure the
 * query has a left join of the Tags table on content.tags = Tags.id, added at most once, and then
 * appends its own condition. Proximity filtering also left-joins ProximityTag onto the Tags row.
 * Calls can be chained on the same query, because the Tags join is reused.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.tags.ProximityTag;
import de.zenvevan.data.tags.Tags;

/**
 * Query for filtering by tags
 */
public class DBTagsFilteringQueries extends DBDirectoryFolder {

    /**
     * The aliases are the class simple names, so the SQL refers to the tables as Tags and
     * ProximityTag.
     */
    private static final String ALIAS_TAGS = Tags.class.getSimpleName();
    private static final String ALIAS_PROXIMITY_TAG = ProximityTag.class.getSimpleName();

    public From appendProximityTagFiltering(From originalFilterQuery, final String contentTableAlias, String proximityTagType) {

        From filterQuery = appendTagsJoinIfNecessary(originalFilterQuery, contentTableAlias);

        // The left join keeps rows with no proximity tag, where type is NULL, and rows whose
        // proximity tag has the requested type.
        filterQuery = filterQuery.leftJoin(ProximityTag.class)
                .as(ALIAS_PROXIMITY_TAG).on(ALIAS_TAGS + ".id=" + ALIAS_PROXIMITY_TAG + ".fk_tags")
                .and("(" + ALIAS_PROXIMITY_TAG + ".type IS NULL  OR " + ALIAS_PROXIMITY_TAG + ".type="
                        + quoteString(proximityTagType) + ")");

        return filterQuery;
    }


    public From appendShowOnStartPageTagFiltering(From originalFilterQuery, final String contentTableAlias) {

        From filterQuery = appendTagsJoinIfNecessary(originalFilterQuery, contentTableAlias);

        filterQuery = filterQuery.and(ALIAS_TAGS + ".show_on_startpage IS NOT NULL ");

        return filterQuery;
    }

    public From appendShowOnStartTagIsNullFiltering(From originalFilterQuery, final String contentTableAlias) {

        From filterQuery = appendTagsJoinIfNecessary(originalFilterQuery, contentTableAlias);

        filterQuery = filterQuery.and(ALIAS_TAGS + ".show_on_startpage IS NULL ");

        return filterQuery;
    }

    public From appendAboutTagIsNullFiltering(From originalFilterQuery, String contentTableAlias) {

        From filterQuery = appendTagsJoinIfNecessary(originalFilterQuery, contentTableAlias);

        filterQuery = filterQuery.and(ALIAS_TAGS + ".about_page IS NULL ");

        return filterQuery;
    }

    /**
     * Finds the join text by rendering an empty Tags query with and without the join and removing
     * the shared prefix. The join is added only if that text is not already in the original SQL,
     * so chained filters do not join Tags twice under the same alias.
     */
    private From appendTagsJoinIfNecessary(From originalFilterQuery, String contentTableAlias) {

        From emptyQuery = new From(Tags.class, new Select());
        String emptyQueryString = emptyQuery.toSql();
        From emptyQueryWithTagsJoin = appendTagsJoin(emptyQuery, contentTableAlias);
        String tagsJoinString = emptyQueryWithTagsJoin.toSql().replace(emptyQueryString, "");
        String originalFilterString = originalFilterQuery.toSql();

        return originalFilterString.contains(tagsJoinString) ? originalFilterQuery : appendTagsJoin(originalFilterQuery,
                contentTableAlias);
    }

    private From appendTagsJoin(From originalFilterQuery, String contentTableAlias) {
        // Left join, so content rows without tags stay in the result with NULL Tags columns.
        From appendTagsLeftJoin = originalFilterQuery.leftJoin(Tags.class).as(ALIAS_TAGS).on(contentTableAlias
                + ".tags=" + ALIAS_TAGS + ".id");
        return appendTagsLeftJoin;
    }
}
