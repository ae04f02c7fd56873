/*
 * Holds an offers reply with "featured" and "all" lists and turns them into titled OfferGroup
 * entries, unless a ready list has been set.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.R;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.utils.ApplicationProvider;

import java.util.ArrayList;

public class OfferResponse extends BaseRestResponse {
  private OfferGroupsObject offers;
  private ArrayList<OfferGroup> offersGroups;

  public void setOffersGroups(ArrayList<OfferGroup> offersGroups) {
    this.offersGroups = offersGroups;
  }

  /**
   * Featured comes before all; with an empty featured list and three offers in all, the result is
   * one group titled with all_offers.
   */
  public ArrayList<OfferGroup> getOffersGroups() {
    if (offersGroups != null) {
      return offersGroups;
    }
    ArrayList<OfferGroup> groups = new ArrayList<>();

    addOfferGroup(groups, ApplicationProvider.context().getString(R.string.featured_offers),
        offers.featured);

    addOfferGroup(groups, ApplicationProvider.context().getString(R.string.all_offers),
        offers.all);

    return groups;
  }

  private void addOfferGroup(ArrayList<OfferGroup> offersGroups, String title,
      ArrayList<OfferContent> dataArray) {
    // Null and empty lists are both skipped, so no group without offers is added.
    if (dataArray != null && !dataArray.isEmpty()) {
      offersGroups.add(new OfferGroup(title, dataArray));
    }
  }

  public static class OfferGroupsObject {
    ArrayList<OfferContent> featured;
    ArrayList<OfferContent> all;
  }
}
