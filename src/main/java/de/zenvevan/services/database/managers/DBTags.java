/*
 * Stores a Tags record together with its beacon tag and proximity tag, and deletes tag records by
 * type. On save, a beacon tag whose object id is already stored is replaced by the stored row. The
 * proximity tag is linked through the id of the Tags row. Deletion removes both sub-objects before
 * the Tags row itself.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Select;

import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.data.tags.ProximityTag;
import de.zenvevan.data.tags.Tags;

import java.util.List;

/**
 * Save, update and delete tags in database
 */
public class DBTags extends DBBaseManager {

    /**
     * Save {@link Tags}
     *
     * @param tags
     * @param type
     * @return
     */
    public Tags saveOrUpdate(Tags tags, String type) {

        if (tags == null)
            return null;

        // If a beacon tag with the same object id is already stored, that stored row is kept and
        // the incoming values are not copied onto it.
        tags.setBeaconTag(saveBeaconTag(tags.getBeaconTag()));
        // For a new Tags record the id is not assigned yet at this point, so the first save of the
        // proximity tag can carry no valid link.
        tags.setProximityTag(saveProximityTag(tags.getProximityTag(), tags));
        tags.setType(type);
        tags.save();
        // the tags id exists only after saving, so the ProximityTag is saved again with it
        saveProximityTag(tags.getProximityTag(), tags);

        return tags;
    }

    /**
     * Delete {@link  Tags} by type
     *
     * @param byType
     */
    public void delete(String byType) {

        // The type is matched with LIKE, so any pattern characters in byType are treated as
        // wildcards.
        final List<Tags> tagsList = new Select().from(Tags.class).where("type LIKE " + quoteString(byType))
                .execute();

        for (Tags tags : tagsList) {
            // The beacon and proximity tags are deleted first, while the Tags object still
            // references them.
            deleteTagsSubObjects(tags);
            tags.delete();
        }

    }

    private void deleteTagsSubObjects(Tags tags) {

        BeaconTag beaconTag = tags.getBeaconTag();

        if (beaconTag != null)
            beaconTag.delete();

        ProximityTag proximityTag = tags.getProximityTag();

        if (proximityTag != null)
            proximityTag.delete();

    }

    private BeaconTag saveBeaconTag(BeaconTag beaconTag) {

        if (beaconTag == null)
            return null;

        BeaconTag existentBeaconTag = (BeaconTag) beaconTag.loadById(beaconTag.getObjectId());

        if (existentBeaconTag != null)
            beaconTag = existentBeaconTag;

        beaconTag.save();

        return beaconTag;
    }

    private ProximityTag saveProximityTag(ProximityTag proximityTag, Tags tags) {

        if (proximityTag == null)
            return null;

        // The link points from the proximity tag to its Tags row through fk_tags.
        proximityTag.setTagsId(tags.getId());
        proximityTag.save();
        return proximityTag;
    }

}
