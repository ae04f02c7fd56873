/*
 * Named list of offer contents stored as an ActiveAndroid row. Only the name is a column; the list
 * of offers and folders lives on the object alone.
 */
package de.zenvevan.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.util.ArrayList;

public class OfferGroup extends Model {

    @Column(name ="name")
    private String name;

    private ArrayList<OfferContent>offerContents;

    /**
     * Leaves offerContents null until it is set.
     */
    public OfferGroup(){}

    public OfferGroup(String name, ArrayList<OfferContent> offerContents){
        this.name = name;
        this.offerContents = offerContents;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public ArrayList<OfferContent> getOfferContents() {
        return offerContents;
    }


    public void setOfferContents(ArrayList<OfferContent> offerContents) {
        this.offerContents = offerContents;
    }


}
