package de.zenvevan.utils;

import java.util.UUID;

public final class StringUtils {

	private StringUtils() {
		// prevent instantiation of this class
	}

	/**
	 * Joins place and placeName with ", " when both are set and otherwise returns whichever one is
	 * set. Returns null when both are null or empty, so a caller always gets either text or null
	 * and never "".
	 */
	public static String formatPlaceNameString(String place, String placeName) {
		final boolean isPlaceEmpty = Utils.isNullOrEmpty(place);
		final boolean isPlaceNameEmpty = Utils.isNullOrEmpty(placeName);
		if (!isPlaceEmpty && !isPlaceNameEmpty) {
			place += ", " + placeName;
		} else if (isPlaceEmpty) {
			if (!isPlaceNameEmpty) {
				place = placeName;
			} else {
				place = null;
			}
		}
		return place;
	}

	public static String formatSearchResultsHeader(int count, String headerString) {
		return headerString + " (" + count + ")";
	}

	/**
	 * Expects at least one character: "rOME" becomes "Rome". An empty string throws
	 * StringIndexOutOfBoundsException from substring(0, 1).
	 */
	public static String formatStringWithTitleCaseFormat(String text) {
		return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
	}

	/**
	 * Takes the part of the given String that follows the first appearance of
	 * after, splits it by separatedBy and returns the first piece.
	 * 
	 * @param fromString
	 *            String source
	 * @param after
	 *            String whose first appearance is looked for in fromString
	 * @param separatedBy
	 *            Separator regex
	 * @return String, or null if after is not found or nothing follows it
	 */
	public static String extractFirstValue(String fromString, String after,
			String separatedBy) {
		final String extractedValue = substring(fromString, after);
		// Both a missing and a trailing marker give "" from substring, and that is mapped to null
		// here.
		return extractedValue.length() > 0 ? extractedValue.split(separatedBy)[0]
				: null;
	}

	/**
	 * Returns the substring after the separator, excluding the separator.
	 * 
	 * @param evaluatedString
	 *            String
	 * @param after
	 *            String
	 * @return return String empty if separator is not found.
	 */
	public static String substring(String evaluatedString, String after) {
		final int indexOfFirstOccurrence = evaluatedString.indexOf(after);
		// Skips past the whole marker, so "id=42;x" with "id=" gives "42;x".
		return indexOfFirstOccurrence < 0 ? "" : evaluatedString
				.substring(after.length() + indexOfFirstOccurrence);
	}
	
	/**
	 * Returns null instead of throwing when the text is not a UUID.
	 */
	public static UUID validUUID(String uuidString) {
		UUID uuid = null;
		try {
			uuid = UUID.fromString(uuidString);
		} catch(IllegalArgumentException e) {}
		return uuid;
	}
}
