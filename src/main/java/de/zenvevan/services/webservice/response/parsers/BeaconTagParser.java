/*
 * Turns a beacon string into a BeaconTag built from its uuid, minor and major values. Input
 * without the "beacon:" prefix yields null, and a null input throws at startsWith.
 */
package de.zenvevan.services.webservice.response.parsers;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.utils.StringUtils;
import de.zenvevan.utils.Utils;

public class BeaconTagParser
{
    public BeaconTag parseBeaconTag(String beaconString)
    {
        BeaconTag beaconTag = null;
        if(beaconString.startsWith("beacon:")){
            String uuid = StringUtils.extractFirstValue(beaconString, "uuid:", ":");
            int minor = Utils.convertStringToInt(StringUtils.extractFirstValue(beaconString, "minor:", ":"));
            int major = Utils.convertStringToInt(StringUtils.extractFirstValue(beaconString, "major:", ":"));
            // The object id puts major before minor, so uuid "abc", major 3 and minor 7 give
            // "abc:3:7".
            String objectId = uuid +":"+ major +":"+ minor;
            beaconTag = new BeaconTag(uuid,major,minor,objectId);
        }

        return beaconTag;
    }
}
