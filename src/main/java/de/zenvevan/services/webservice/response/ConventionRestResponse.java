/*
 * Holds conventions in one of two forms, parsed wrapper objects that each carry a "convention"
 * member or a plain list set by callers, and exposes either as a single ArrayList.
 */
package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.Convention;

import java.util.ArrayList;
import java.util.List;

public class ConventionRestResponse extends BaseRestResponse {

  private List<ConventionObject> conventions;
  private List<Convention> conventionsList;

  public void setConventionsList(List<Convention> conventionsList) {
    this.conventionsList = conventionsList;
  }

  /**
   * The caller-set list wins and is returned as a new ArrayList; otherwise each wrapper is
   * unwrapped in order, so two wrappers give two conventions. With neither list present the result
   * is null.
   */
  public ArrayList<Convention> getConventionsArray() {
    if (conventionsList != null) {
      return new ArrayList<>(conventionsList);
    }

    if (conventions == null) {
      return null;
    }

    ArrayList<Convention> conventionArrayList = new ArrayList<>();
    for (ConventionObject convObject : conventions) {
      conventionArrayList.add(convObject.getConvention());
    }

    return conventionArrayList;
  }

  public static class ConventionObject {
    @SerializedName("convention") private Convention convention;

    public Convention getConvention() {
      return convention;
    }

    public void setConvention(Convention convention) {
      this.convention = convention;
    }
  }
}
