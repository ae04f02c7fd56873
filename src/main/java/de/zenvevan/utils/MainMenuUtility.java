package de.zenvevan.utils;

import android.os.Bundle;

import de.zenvevan.data.Activity;
import de.zenvevan.data.DirectoryFolder;
import de.zenvevan.data.Document;
import de.zenvevan.data.Offer;
import de.zenvevan.data.Page;
import de.zenvevan.data.Recipe;
import de.zenvevan.data.Website;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;

import java.util.Arrays;
import java.util.List;

public final class MainMenuUtility {

    /**
     * Lets one lookup method match deep-link parameters against both tab and details enums by
     * name.
     */
    public interface NavigationType {
        String getTypeName();
    }

    /**
     * Enumerator with the navigation type for Main Menu corresponding Tabs for Deep Linking Mechanism
     */
    public enum TAB_TYPE implements NavigationType {
        ACTIVITIES(NavigationItemType.ACTIVITIES),
        DIRECTORY(NavigationItemType.DIRECTORIES),
        BRANDS(NavigationItemType.BRANDS),
        OFFERS(NavigationItemType.OFFERS),
        BOOKINGS(NavigationItemType.BOOKINGS);

        private NavigationItemType mNavigationItemType;

        TAB_TYPE(NavigationItemType navigationItemType) {
            mNavigationItemType = navigationItemType;
        }

        @Override
        public String getTypeName() {
            return name();
        }

        /**
         * The tab key is the navigation item name, which can differ from this enum's own name, for
         * example DIRECTORY maps to DIRECTORIES.
         */
        public String getTabKey() {
            return mNavigationItemType.name();
        }

        public NavigationItemType getNavigationItemType() {
            return mNavigationItemType;
        }
    }

    /**
     * Enumerator with the details type for Main Menu corresponding Details Screens for Deep Linking Mechanism
     */
    public enum DETAILS_TYPE implements NavigationType {
        ACTIVITIES(Activity.class),
        DIRECTORY_FOLDER(DirectoryFolder.class),
        PAGES(Page.class),
        RECIPES(Recipe.class),
        WEBSITES(Website.class),
        DOCUMENTS(Document.class),
        OFFERS(Offer.class),
        BOOKINGS(Booking.class);

        private Class mObjectClass;

        DETAILS_TYPE(Class objectClass) {
            mObjectClass = objectClass;
        }

        public Class getObjectClass() {
            return mObjectClass;
        }

        @Override
        public String getTypeName() {
            return name();
        }
    }

    /**
     * @param allDeepLinkTypes A {@link List} of {@link NavigationType}
     * @param childTypeParam   A {@link String} parameter that is used to choose the
     *                         matching details type
     * @return A {@link NavigationType}
     */
    public static <T extends NavigationType> T checkDeepLinkParamValueInList(List<T> allDeepLinkTypes,
                                                                             String childTypeParam) {
        T firstChildType;
        if (childTypeParam != null) {

            for (T type : allDeepLinkTypes) {
                // Matching ignores case against the enum constant name, so "offers" matches
                // OFFERS.
                if (childTypeParam.equalsIgnoreCase(type.getTypeName())) return type;
            }

        }
        /*
        We return the first value of the list when no type matches,
        so that this method always returns a type
         */
        firstChildType = allDeepLinkTypes.get(0);
        return firstChildType;
    }

    /**
     * @param navigationDetailsType A {@link String} parameter that is used to choose the
     *                              matching details type
     * @return The {@link DETAILS_TYPE} that corresponds to type passed as parameter
     */
    public static DETAILS_TYPE getNavigationDetails(String navigationDetailsType) {

        List<DETAILS_TYPE> allDetailsTypes = Arrays.asList(DETAILS_TYPE.values());
        return checkDeepLinkParamValueInList(allDetailsTypes, navigationDetailsType);
    }

    /**
     * @param navigationTab A {@link String} parameter that is used to choose the
     *                      matching navigation type
     * @return The {@link TAB_TYPE} that corresponds to type passed as parameter
     */
    public static TAB_TYPE getNavigationTab(String navigationTab) {

        List<TAB_TYPE> allDetailsTypes = Arrays.asList(TAB_TYPE.values());
        return checkDeepLinkParamValueInList(allDetailsTypes, navigationTab);
    }

    /**
     * This method is used to get the corresponding {@link TAB_TYPE} from a {@link DETAILS_TYPE}
     *
     * @param detailsType A {@link DETAILS_TYPE}
     * @return A {@link TAB_TYPE} corresponding to the detail type
     */
    public static TAB_TYPE getNavigationTabFromChild(DETAILS_TYPE detailsType) {
        TAB_TYPE tabType;

        // Only activities, offers and bookings have their own tab; every other details type opens
        // the directory tab.
        if (detailsType == DETAILS_TYPE.ACTIVITIES) {
            tabType = TAB_TYPE.ACTIVITIES;
        } else if (detailsType == DETAILS_TYPE.OFFERS) {
            tabType = TAB_TYPE.OFFERS;
        } else if (detailsType == DETAILS_TYPE.BOOKINGS) {
            tabType = TAB_TYPE.BOOKINGS;
        } else { // Fallback to the default value of TAB_TYPE
            tabType = TAB_TYPE.DIRECTORY;
        }

        return tabType;
    }

    public static Bundle getBundleForTabType(TAB_TYPE navigationTab) {
        Bundle args = new Bundle();
        String tabKey = navigationTab.getTabKey();
        // The receiving screen must read this same "tab.key" key.
        args.putString("tab.key", tabKey);
        return args;
    }
}
