package de.zenvevan.utils;

public class ConventionUtils {

    private ConventionUtils() {

    }

    /**
     * This method checks if a code is valid, i.e. longer than one character
     *
     * @param code {@link String} - the code to be checked
     * @return true if this code is valid or false otherwise
     */
    public static boolean isValidCode(String code) {
        // Null, empty and single-character codes are all rejected; "AB" is the shortest accepted
        // code.
        return code != null && code.length() > 1;
    }
}
