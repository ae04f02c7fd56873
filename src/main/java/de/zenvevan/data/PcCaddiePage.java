/*
 * Page variant tagged PC_CADDIE_PAGE that starts with an empty images list.
 */
package de.zenvevan.data;

import java.util.ArrayList;

public class PcCaddiePage extends Page {

    public PcCaddiePage() {
        this.mObjectType = OBJECT_TYPE.PC_CADDIE_PAGE;
        images = new ArrayList<ImageSet>();
    }

}
