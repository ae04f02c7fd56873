/*
 * Turns BeaconTag records into BeaconRegion objects for monitoring. For each tag, create validates
 * the UUID string and tries to build a NotificationPayload from the first Tags entry linked under
 * "beacon_tag". Any tag that yields no valid UUID or no payload is dropped without error. Building
 * a payload first branches on the linked tag's type string, then looks for linked content, taking
 * the first match in a fixed priority order. The returned list keeps the input order, minus the
 * dropped tags.
 */
package de.zenvevan.utils.beacons.models;

import de.zenvevan.data.Activity;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.data.Document;
import de.zenvevan.data.Page;
import de.zenvevan.data.Recipe;
import de.zenvevan.data.Website;
import de.zenvevan.data.tags.BeaconTag;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.services.notifications.NotificationPayload;
import de.zenvevan.utils.MainMenuUtility;
import de.zenvevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BeaconRegionsFactory {

    /**
     * An empty input gives an empty list, and the result never holds nulls, because
     * createBeaconRegion's null results are filtered here.
     */
    public ArrayList<BeaconRegion> create(ArrayList<BeaconTag> beaconTags) {
        ArrayList<BeaconRegion> regions = new ArrayList<>();
        for (BeaconTag beaconTag : beaconTags) {
            BeaconRegion beaconRegion = createBeaconRegion(beaconTag);
            if (beaconRegion != null) {
                regions.add(beaconRegion);
            }
        }
        return regions;
    }

    //Construct UUID, NotificationPayload and BeaconRegion and check if necessary data don't be equal to null
    private BeaconRegion createBeaconRegion(BeaconTag beaconTag) {
        UUID uuid = StringUtils.validUUID(beaconTag.getUuid());
        NotificationPayload notificationPayload = createNotificationPayloadIfPossible(beaconTag);
        // Both the UUID and the payload must be present. Major and minor are passed through
        // unchecked.
        return uuid != null && notificationPayload != null ? new BeaconRegion(uuid, beaconTag.getMajor(), beaconTag.getMinor(), notificationPayload) : null;
    }

    //Check if there is tag in beaconTag which can be used for create Notification Payload with specific data
    private NotificationPayload createNotificationPayloadIfPossible(BeaconTag beaconTag) {
        NotificationPayload notificationPayload = null;
        // Only the first linked tag is used and the rest are ignored. A null or empty list leaves
        // the payload null, so the beacon is skipped.
        ArrayList<Tags> tags = beaconTag.getManyFrom(Tags.class, "beacon_tag");
        if (tags != null && !tags.isEmpty()) {
            Tags tag = tags.get(0);
            // Any type other than these three leaves the payload null. "directory" and
            // "directory_brands" share one extraction and differ only in the tab type passed on.
            switch (tag.getType()) {
                case "activities":
                    notificationPayload = extractNotificationPayloadForActivities(tag, MainMenuUtility.TAB_TYPE.ACTIVITIES);
                    break;
                case "directory":
                    notificationPayload = extractNotificationPayloadForDirectoryContent(tag, MainMenuUtility.TAB_TYPE.DIRECTORY);
                    break;
                case "directory_brands":
                    notificationPayload = extractNotificationPayloadForDirectoryContent(tag, MainMenuUtility.TAB_TYPE.BRANDS);
                    break;
                default:
                    break;
            }
        }
        return notificationPayload;
    }

    //Extract Tag content into correct structure
    private NotificationPayload extractNotificationPayloadForActivities(Tags tag, MainMenuUtility.TAB_TYPE tabType) {
        NotificationPayload notificationPayload = null;
        // Only the first linked activity is used, and the list is expected to be non-null because
        // isEmpty is called on it directly.
        List<Activity> activities = tag.getManyFrom(Activity.class, "tags");
        if (!activities.isEmpty()) {
            Activity activity = activities.get(0);
            notificationPayload = new NotificationPayload(activity, tabType, MainMenuUtility.DETAILS_TYPE.ACTIVITIES);
        }
        return notificationPayload;
    }

    //Extract Tag content into correct structure
    private NotificationPayload extractNotificationPayloadForDirectoryContent(Tags tag, MainMenuUtility.TAB_TYPE tabType) {
        NotificationPayload notificationPayload = null;
        // Content is tried in the order folder, page, website, recipe, document. The first
        // non-empty list wins, and only its first element is used. For example, a tag with no
        // folders but two pages and a website gives a payload for the first page, with details
        // type PAGES. If all five lists are empty, the result is null.
        List<DirectoryFolder> folders = tag.getManyFrom(DirectoryFolder.class, "tags");
        if (!folders.isEmpty()) {
            DirectoryFolder folder = folders.get(0);
            notificationPayload = new NotificationPayload(folder, tabType, MainMenuUtility.DETAILS_TYPE.DIRECTORY_FOLDER);
        } else {
            List<Page> pages = tag.getManyFrom(Page.class, "tags");
            if (!pages.isEmpty()) {
                Page page = pages.get(0);
                notificationPayload = new NotificationPayload(page, tabType, MainMenuUtility.DETAILS_TYPE.PAGES);
            } else {
                List<Website> websites = tag.getManyFrom(Website.class, "tags");
                if (!websites.isEmpty()) {
                    Website website = websites.get(0);
                    notificationPayload = new NotificationPayload(website, tabType, MainMenuUtility.DETAILS_TYPE.WEBSITES);
                } else {
                    List<Recipe> recipes = tag.getManyFrom(Recipe.class, "tags");
                    if (!recipes.isEmpty()) {
                        Recipe recipe = recipes.get(0);
                        notificationPayload = new NotificationPayload(recipe, tabType, MainMenuUtility.DETAILS_TYPE.RECIPES);
                    } else {
                        List<Document> documents = tag.getManyFrom(Document.class, "tags");
                        if (!documents.isEmpty()) {
                            Document document = documents.get(0);
                            notificationPayload = new NotificationPayload(document, tabType, MainMenuUtility.DETAILS_TYPE.DOCUMENTS);
                        }
                    }
                }
            }
        }
        return notificationPayload;
    }


}
