/*
 * Holds the venue's interest catalogue as a list of interest groups, set through the constructor
 * and read back unchanged.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.InterestsGroup;

import java.util.ArrayList;

public class InterestResponse extends BaseRestResponse {

  private ArrayList<InterestsGroup> interests;

  public InterestResponse(ArrayList<InterestsGroup> interests) {
    this.interests = interests;
  }

  public ArrayList<InterestsGroup> getInterestsGroup() {
    return interests;
  }
}
