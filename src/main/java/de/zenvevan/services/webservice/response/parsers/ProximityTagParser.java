/*
 * Maps a proximity string to a ProximityTag, accepting only the exact values "far_proximity" and
 * "close_proximity".
 */
package de.zenvevan.services.webservice.response.parsers;

import de.zenvevan.data.tags.ProximityTag;

public class ProximityTagParser
{
    public ProximityTag parseProximityTag(String proximityString)
    {
        ProximityTag proximityTag = null;
        // Any other text falls through and returns null, even text that contains "proximity", such
        // as "near_proximity".
        if(proximityString.contains("proximity")) {
            if("far_proximity".equals(proximityString)) {
                proximityTag = new ProximityTag("far_proximity");
            }
            else if("close_proximity".equals(proximityString)) {
                proximityTag = new ProximityTag("close_proximity");
            }
        }
        return proximityTag;
    }
}
