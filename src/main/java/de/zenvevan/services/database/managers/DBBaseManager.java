/*
 * Builds SQLite query text for ActiveAndroid and runs the lookups that the manager subclasses
 * share. The constants are SQL fragments; the keywords are padded with spaces so they can be
 * concatenated without extra separators. Quote, date and clause helpers return strings that are
 * concatenated into where clauses. The query helpers look rows up by the parent_id and object_id
 * columns.
 */
package de.zenvevan.services.database.managers;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DBBaseManager {

    public static final String Q_OR = " OR ";
    protected static final String Q_SELECT = " SELECT ";
    protected static final String Q_FROM = " FROM ";
    protected static final String Q_ALL = "*";
    protected static final String Q_DOT = ".";
    /**
     * Evaluates to ".*", meant to follow a table alias.
     */
    protected static final String Q_DOT_ALL = Q_DOT + Q_ALL;
    protected static final String Q_WHERE = " WHERE ";
    protected static final String Q_BETWEEN = " BETWEEN ";
    protected static final String Q_PERCENT = "%";
    protected static final String Q_COMMA = ",";
    protected static final String Q_QUOTE = "'";
    protected static final String Q_AND = " AND ";
    protected static final String Q_LIKE = " LIKE ";
    protected static final String Q_ORDER_BY = " ORDER BY ";
    protected static final String Q_NOT_EQUAL = "!=";
    protected static final String Q_GREATER = ">";
    protected static final String Q_EQUAL = "=";
    protected static final String Q_LESS = "<";
    protected static final String Q_DESC = " DESC ";
    protected static final String Q_IN = " IN ";
    protected static final String Q_DISTINCT = " DISTINCT ";
    protected static final String Q_EXISTS = " EXISTS ";
    protected static final String Q_IS_NULL = " IS NULL ";
    protected static final String Q_INTERSECT = " INTERSECT ";
    protected static final String Q_PLUS = " + ";
    protected static final String Q_IS_NOTNULL = " IS NOT NULL ";

    public String quoteString(String text) {
        // Embedded quotes are doubled so the literal stays intact in SQL
        String escaped = text == null ? null : text.replace(Q_QUOTE, Q_QUOTE + Q_QUOTE);
        return Q_QUOTE + escaped + Q_QUOTE;
    }

    /**
     * Numbers are wrapped in single quotes like strings: 5 gives '5'.
     */
    public String quoteNumber(int number) {
        return Q_QUOTE + number + Q_QUOTE;
    }

    public String quoteNumber(double number) {
        return Q_QUOTE + number + Q_QUOTE;
    }

    public String quoteNumber(long number) {
        return Q_QUOTE + number + Q_QUOTE;
    }

    public String qMax(String columnName) {
        return " MAX(" + columnName + ") ";
    }

    /**
     * The argument is a column or expression holding epoch milliseconds; dividing by 1000 gives
     * the seconds that SQLite's unixepoch modifier expects, e.g. "start" gives time (start/1000,
     * 'unixepoch').
     */
    public String timeQuery(String dateTimeInMili) {
        return "time (" + dateTimeInMili + "/1000, 'unixepoch')";
    }

    public String dateQuery(String dateTimeInMili) {
        return "date (" + dateTimeInMili + "/1000, 'unixepoch')";
    }

    /**
     * Formats with a Joda pattern and then quotes, so "HH:mm" yields a literal such as '09:30'.
     */
    protected String quoteLocalDateTime(DateTime dateTime, String pattern) {
        return quoteString(dateTime.toString(pattern));
    }

    /**
     * Wraps the joined members in parentheses so they group correctly inside a larger clause:
     * (Q_OR, "a=1", "b=2") gives "(a=1 OR b=2)".
     */
    protected String appendOperator(String comparisonOperator, String... unionMembers) {
        return "(" + TextUtils.join(comparisonOperator, unionMembers) + ")";
    }

    /**
     * Traced: ("start", "%Y-%m") gives strftime('%Y-%m',start/1000,'unixepoch'); the pattern and
     * modifier are quoted, the seconds expression is not.
     */
    protected String dateQueryWithPattern(String dateTimeInMili, String sqLiteDatePattern) {
        String timeFormat = quoteString(sqLiteDatePattern);
        String timeInSeconds = dateTimeInMili + "/1000";
        String epochModifier = quoteString("unixepoch");

        return strftimeQuery(timeFormat, timeInSeconds, epochModifier);
    }

    protected String strftimeQuery(String... multiple) {
        return "strftime(" +TextUtils.join(Q_COMMA, multiple)+")";
    }

    /**
     * Returns the rows whose parent_id equals id, in ascending order_index order; the result is an
     * unchecked cast to T.
     */
    protected <T extends Model> List<T> getObjectContentWithDefaultOrdering(Class<? extends Model> clazz, long id) {
        return new Select()
                .from(clazz)
                .where("parent_id" + Q_EQUAL + id)
                .orderBy("order_index")
                .execute();
    }

    /**
     * Matches on object_id rather than on the local row id, and returns ActiveAndroid's single
     * result, which is null when no row matches.
     */
    public <T extends Model> T getObjectById(Class<? extends Model> clazz, long id) {
        return new Select()
                .from(clazz)
                .where("object_id" + Q_EQUAL + id)
                .executeSingle();
    }

    /**
     * Collects the local row ids in list order; an empty list gives an empty result.
     */
    protected ArrayList<Long> getObjectsIds(List<? extends Model> objectList) {
        ArrayList<Long> objectsIds = new ArrayList<>();
        for (Model model : objectList) {
            objectsIds.add(model.getId());
        }
        return objectsIds;
    }

    /**
     * Adds an inner join to the given From and returns that same instance. The join alias is the
     * class's simple name plus "_join_model", so one From can hold only one such join per class.
     * For example, a Tag join gives "Tag_join_model". List elements are written as their toString
     * forms with commas, so string values must already be quoted.
     */
    protected static From appendJoinQueryInList(From fromTableDefaultQuery, String fromTableAlias,
                                                       Class<? extends BaseModel> joinClass, String targetForeignKeyInJoin,
                                                       String foreignKeyInJoin, List inList) {
        String inListClauseString = TextUtils.join(",", inList);
        String joinModelAlias = joinClass.getSimpleName() + "_join_model";

        fromTableDefaultQuery
                .innerJoin(joinClass)
                .as(joinModelAlias)
                .on(fromTableAlias + ".id = " + joinModelAlias + "." + targetForeignKeyInJoin)
                .and(joinModelAlias + "." + foreignKeyInJoin + " in (" + inListClauseString + ")");

        return fromTableDefaultQuery;
    }

    /**
     * For example, ("h", "id", [1, 2]) gives "h.id IN (1,2)"; the elements are not quoted here.
     */
    protected static String inClause(String modelAlias, String columnName, List inList) {
        String inListClauseString = TextUtils.join(",", inList);

        return modelAlias + "." + columnName + " IN (" + inListClauseString + ")";
    }
}
