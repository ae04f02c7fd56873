/*
 * Stores interest groups and their interests, the user's choice of interests as a checked flag on
 * each interest, and links from interests to activities or pages. Saving a full list deletes and
 * rewrites groups and interests in one transaction. Saving the user's choice unchecks every
 * interest and then checks the given ones. appendInterestsFilter reads the checked hotel and the
 * checked interests to decide whether to filter at all. It then narrows a caller's query either
 * per interests group or by any selected interest, depending on the brand flag.
 */
package de.zenvevan.services.database.managers;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.Activity;
import de.zenvevan.data.ActivityInterest;
import de.zenvevan.data.BaseModel;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.data.Page;
import de.zenvevan.data.PageInterest;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.utils.BrandsConfig;

import java.util.ArrayList;
import java.util.List;

public class DBInterests extends DBBaseManager {

    /**
     * Always delivers, even when no groups are stored and the list is empty.
     */
    public void getAllUserInterests(DataBaseCallback<UserInterestsResponse> dataBaseCallback) {
        ArrayList<InterestsGroup> interestsGroups = getAllInterestsGroups();
        UserInterestsResponse userInterestsResponse = new UserInterestsResponse(interestsGroups);
        dataBaseCallback.deliverResponseOnMainThread(userInterestsResponse);
    }

    /**
     * Each group's interests are loaded through the fk_interests_group column, which
     * setInterestsGroup fills when an interest is saved.
     */
    public ArrayList<InterestsGroup> getAllInterestsGroups() {
        List<InterestsGroup> interestsGroups = new Select().from(InterestsGroup.class).execute();

        for (InterestsGroup interestsGroup : interestsGroups) {
            interestsGroup.setInterests(interestsGroup.getManyFrom(Interest.class, "fk_interests_group"));
        }
        return new ArrayList(interestsGroups);
    }

    public List<Interest> getCheckedInterests() {
        return new Select().from(Interest.class).where("checked=1").execute();
    }

    /**
     * Collects object ids rather than row ids, because those are the values the link rows and
     * filters use.
     */
    public ArrayList<Long> getCheckedInterestIds() {
        List<Interest> interestsChecked = getCheckedInterests();
        ArrayList<Long> ids = new ArrayList<>();
        for (Interest interest : interestsChecked) {
            ids.add(interest.getObjectId());
        }
        return ids;
    }

    /**
     * A null or empty list is ignored. Otherwise every group and interest is deleted first, which
     * also drops the checked state held on the old interest rows.
     */
    public void saveInterestsList(ArrayList<InterestsGroup> interestsGroups) {
        if (interestsGroups != null && interestsGroups.size() >= 1) {
            ActiveAndroid.beginTransaction();
            try {
                deleteInterests();
                int index = 0;
                for (InterestsGroup group : interestsGroups) {
                    // Group object ids are list positions starting at 0; hotel groups, by
                    // contrast, start at 1.
                    group.setObjectId(index);
                    group.save();
                    ArrayList<Interest> interests = group.getInterests();
                    if (interests != null) {
                        for (Interest interest : interests) {
                            interest.setInterestsGroup(group);
                            interest.save();
                        }
                    }
                    index++;
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Saves groups and interests without deleting anything first, so each row is written by its
     * own save. It requires a non-null list and a non-null interests list in every group.
     */
    public void updateInterestsList(ArrayList<InterestsGroup> interestsGroups) {
        ActiveAndroid.beginTransaction();
        try {
            for (InterestsGroup group : interestsGroups) {
                group.save();
                ArrayList<Interest> interests = group.getInterests();
                for (Interest interest : interests) {
                    interest.setInterestsGroup(group);
                    interest.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Replaces the user's choice in one transaction: all interests are unchecked, then each given
     * interest is looked up by object id. A stored interest takes the new name and is checked; an
     * unknown one is saved as a new checked row.
     */
    public void saveUserInterestsList(ArrayList<Interest> interestsList) {
        ActiveAndroid.beginTransaction();
        try {
            resetAllUserInterests();
            for (Interest interest : interestsList) {
                Interest interestToUpdate = new Select().from(Interest.class).where("object_id=" + interest.getObjectId()).executeSingle();
                if (interestToUpdate != null) {
                    interestToUpdate.setName(interest.getName());
                } else {
                    interestToUpdate = interest;
                }
                interestToUpdate.setChecked(true);
                interestToUpdate.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    public void resetAllUserInterests() {
        updateAllUserInterestsWithSelectedValue(false);
    }

    /**
     * Each interest row is loaded and saved one at a time, so the cost grows with the size of the
     * table.
     */
    public void updateAllUserInterestsWithSelectedValue(boolean isChecked) {
        List<Interest> interests = new Select().from(Interest.class).execute();
        for (Interest interest : interests) {
            interest.setChecked(isChecked);
            interest.save();
        }
    }

    public List<Interest> getAllInterests() {
        return new Select().from(Interest.class).execute();
    }

    public void deleteInterests() {
        new Delete().from(InterestsGroup.class).execute();
        new Delete().from(Interest.class).execute();
    }

    /**
     * Each call adds one link row per interest, holding the interest's object id. No existing link
     * is read or removed here.
     */
    public void updateOrSaveInterestsForActivity(ArrayList<Interest> interests, Activity activity) {
        for (Interest interest : interests) {
            ActivityInterest activityInterest = new ActivityInterest();
            activityInterest.setActivity(activity);
            activityInterest.setInterest(interest.getObjectId());
            activityInterest.save();
        }
    }

    public void updateOrSaveInterestsForPage(ArrayList<Interest> interests, Page page) {
        for (Interest interest : interests) {
            PageInterest pageInterest = new PageInterest();
            pageInterest.setPage(page);
            pageInterest.setInterest(interest.getObjectId());
            pageInterest.save();
        }
    }

    /**
     * Unchecks every stored interest, then checks and saves the given one, leaving it as the only
     * selection.
     */
    public void markUniqueInterestSelected(Interest interest) {
        resetAllUserInterests();
        interest.setChecked(true);
        interest.save();
    }

    /**
     * Returns the caller's query with an interests condition appended, or unchanged when no filter
     * applies. HotelManager must have a checked hotel, since hasInterests is called on it.
     */
    public From appendInterestsFilter(From fromTableDefaultQuery, String fromTableAlias, Class<? extends BaseModel> joinClass, String targetForeignKeyInJoin) {
        boolean shouldFilterByInterests = true;
        Hotel checkedHotel = HotelManager.instance().getCheckedHotel();
        ArrayList<Long> interestsIds = new DBInterests().getCheckedInterestIds();
        int numberOfAllInterests = new DBInterests().getAllInterests().size();
        // Selecting every interest counts the same as selecting none. For example, 10 of 10
        // checked means no filter, while 3 of 10 checked, with a hotel that has interests, adds
        // one.
        boolean allInterestsAreSelected = numberOfAllInterests == interestsIds.size();

        if (allInterestsAreSelected || !checkedHotel.hasInterests() || interestsIds.isEmpty()) {
            shouldFilterByInterests = false;
        }

        if (shouldFilterByInterests) {
            if (BrandsConfig.IS_ANNOUNCE_BRAND) {
                // Results must match a selected interest in every interests group that has a selection
                fromTableDefaultQuery = appendAndFilterOnInterestsGroups(fromTableDefaultQuery, fromTableAlias, joinClass, targetForeignKeyInJoin, "fk_interest");
            } else {
                // Results may match any of the selected interests
                fromTableDefaultQuery = appendJoinQueryInList(fromTableDefaultQuery, fromTableAlias, joinClass, targetForeignKeyInJoin, "fk_interest", interestsIds);
            }
        }
        return fromTableDefaultQuery;
    }

    private From appendAndFilterOnInterestsGroups(From fromTableDefaultQuery, String fromTableAlias, Class<? extends BaseModel> joinClass, String targetForeignKeyInJoin, String foreignKeyInJoin) {
        // The join table is aliased with its simple class name plus a suffix, so subqueries can
        // name its columns without clashing with the outer table.
        String interestAssociationTable = joinClass.getSimpleName() + "_assoc_model"; // alias for the association table, named after the join class
        String selectColumnOnTargetForeignKey = interestAssociationTable + "." + targetForeignKeyInJoin;
        String id = "id";
        ArrayList<InterestsGroup> interestsGroups = new DBInterests().getAllInterestsGroups();
        ArrayList<String> groupInterestInQueries = new ArrayList<>();
        for (InterestsGroup interestsGroup : interestsGroups) {
            List<Long> selectedInterestsIds = getSelectedInterestsIdsFromGroup(interestsGroup);
            if (!selectedInterestsIds.isEmpty()) {
                // For each group with a selection, this subquery picks the join rows that link to
                // one of the group's selected interests and to the current outer row, correlated
                // through the outer alias's id column.
                String interestGroupQuery = new Select(selectColumnOnTargetForeignKey).from(joinClass).as(interestAssociationTable).where(inClause(interestAssociationTable, foreignKeyInJoin, selectedInterestsIds)).and(fromTableAlias + "." + id + "=" + selectColumnOnTargetForeignKey).toSql();
                groupInterestInQueries.add(interestGroupQuery);
            }
        }
        // INTERSECT keeps only rows present in every group's subquery. For example, with {1,2}
        // selected in one group and {5} in another, a row passes only if it links to 1 or 2 and
        // also to 5. Groups without a selection add no subquery and so do not restrict.
        String intersectionOfInterestsGroups = TextUtils.join(" INTERSECT ", groupInterestInQueries);
        // The EXISTS condition is ANDed onto the caller's existing where clause, so it narrows the
        // query and never widens it.
        fromTableDefaultQuery.and(" EXISTS (" + intersectionOfInterestsGroups + ")");
        return fromTableDefaultQuery;
    }

    /**
     * Works on the interests already loaded on the group, and returns the object ids of the
     * checked ones.
     */
    private ArrayList<Long> getSelectedInterestsIdsFromGroup(InterestsGroup interestsGroup) {
        ArrayList<Long> interestsIdsOfGroup = new ArrayList<>();
        ArrayList<Interest> interests = interestsGroup.getInterests();
        for (Interest interest : interests) {
            if (interest.isChecked()) {
                interestsIdsOfGroup.add(interest.getObjectId());
            }
        }
        return interestsIdsOfGroup;
    }
}
