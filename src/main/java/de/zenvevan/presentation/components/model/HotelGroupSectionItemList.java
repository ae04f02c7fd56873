/*
 * Adapts a HotelsGroup into a titled section of a sectioned list: the group's name becomes the
 * section title, and each of its hotels is wrapped in a new HotelItemList as a child row.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.presentation.components.interfaces.SectionItemList;

import java.util.ArrayList;

public class HotelGroupSectionItemList<U> implements SectionItemList<HotelItemList<Hotel>> {

    private HotelsGroup mHotelsGroup;

    public HotelGroupSectionItemList(HotelsGroup hotelsGroup) {
        mHotelsGroup = hotelsGroup;
    }

    @Override
    public ArrayList<HotelItemList<Hotel>> getChildren() {
        ArrayList<HotelItemList<Hotel>> hotelItemLists = new ArrayList<HotelItemList<Hotel>>();
        ArrayList<Hotel> hotels = mHotelsGroup.getHotels();
        for (Hotel hotel : hotels) {
            hotelItemLists.add(new HotelItemList<Hotel>(hotel));
        }
        return hotelItemLists;
    }

    @Override
    public String getTitle() {
        return mHotelsGroup.getName();
    }

    @Override
    public View getView() {
        return null;
    }
}
