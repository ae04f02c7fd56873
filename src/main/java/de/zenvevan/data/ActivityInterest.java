/*
 * Persisted join record that links an Activity to an interest id; deleting the referenced activity
 * row cascades and deletes this link too.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class ActivityInterest extends BaseModel {
    @Column(name = "fk_activity", onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    private Activity activity;

    @Column(name = "fk_interest")
    private long interestId;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public long getInterest() {
        return interestId;
    }

    public void setInterest(long interest) {
        this.interestId = interest;
    }
}
