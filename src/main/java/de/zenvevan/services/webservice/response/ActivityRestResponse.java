/*
 * Holds a parsed activities reply, the "activities" array, together with two values that callers
 * fill in: a filtered activity list and how many days have been loaded.
 */
package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.Activity;
import de.zenvevan.data.BaseActivityContent;

import java.util.ArrayList;

public class ActivityRestResponse extends BaseRestResponse {

  @SerializedName("activities")
  private ArrayList<? extends BaseActivityContent> activities;

  /**
   * Stays -1 until setNumberOfDaysLoaded is called.
   */
  private int numberOfDaysLoaded = -1;

  private ArrayList<Activity> filteredActivities;

  public ActivityRestResponse() {

  }

  public void setActivitiesArray(ArrayList<Activity> activitiesArray) {
    activities = activitiesArray;
  }

  public ArrayList<Activity> getActivitiesArray() {
    // A missing list and an empty list both yield null, so callers need only one null check; the
    // wildcard list is cast unchecked to ArrayList<Activity>.
    return activities == null || activities.isEmpty() ? null : (ArrayList<Activity>) activities;
  }

  public ArrayList<Activity> getFilteredActivities() {
    return filteredActivities;
  }

  public void setFilteredActivities(ArrayList<Activity> filteredActivities) {
    this.filteredActivities = filteredActivities;
  }

  public int getNumberOfDaysLoaded() {
    return numberOfDaysLoaded;
  }

  public void setNumberOfDaysLoaded(int numberOfDaysLoaded) {
    this.numberOfDaysLoaded = numberOfDaysLoaded;
  }
}
