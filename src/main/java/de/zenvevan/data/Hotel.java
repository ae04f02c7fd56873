/*
 * Holds one venue's record as an ActiveAndroid row. Details and feature flags are mapped to
 * columns through @Column, while the places, images, time anchors, phone numbers and custom
 * settings live only on the object. Callers fill it through the setters and read it through the
 * getters. clone(Hotel) copies one instance into another: it takes each field over but shares the
 * lists and the settings object with the source. clonePlacesList is the one accessor that returns
 * new Place objects, so edits to them do not reach this hotel's list.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.customSettings.CustomSettings;

import java.util.ArrayList;
import java.util.List;

public class Hotel extends BaseObjects{

	@Column(name="address1")
	private String    address1;
	@Column(name="address2")
	private  String address2;
	@Column(name="zip_code")
	private  String zip;
	@Column(name="city")
	private  String city;
	@Column(name="description")
	private  String description;
	@Column(name="website")
	private  String website;
	@Column(name="client_id")
	private  int clientId;
	@Column(name="country")
	private String country;
	@Column(name="locality")
	private String locality;

	private ArrayList<Place> places;
	@Column(name="checkin_is_internal")
	private boolean checkInIsInternal;
	@Column(name="places_enabled")
	private boolean placesEnabled;
	/**
	 * Stored under the pinboard_enabled column; isPinboardEnabled and isForumEnabled both read
	 * this one flag.
	 */
	@Column(name="pinboard_enabled")
	private boolean forumEnabled;
	@Column(name="pc_caddie_enabled")
	private boolean pcCaddieEnabled;
	@Column(name="has_interests")
	private boolean hasInterests;
	@Column(name="has_internal_interests")
	private boolean hasInternalInterests;
	@Column(name="show_activities")
	private boolean showActivities;
	@Column(name="group_id")
	private  int groupId;
	@Column(name="show_directory")
	private boolean showDirectory;
	@Column(name="show_offers")
	private boolean showOffers;
	@Column(name="show_call_area")
	private boolean showCallArea;
	@Column(name="checked")
	private boolean isCheckedIn;
	private ArrayList<ImageSet>images;
	/**
	 * Declared as List, but setEnabledLocales only accepts an ArrayList.
	 */
	@Column(name="enabled_locales")
	private List<String> enabledLocales;
	private ArrayList<TimeAnchor> timeAnchors;
	private ArrayList<PhoneNumber> phoneNumbers;

	@Column(name="venue_slug")
	private String slug;

	@Column(name="brand_slug")
	private String brandSlug;



	@Column(name="show_brands")
	private boolean showBrands;

	@Column(name="show_bookings")
	private boolean showBookings;

	@Column(name="timezone")
	private String timezone;

	@Column(name="timezone_utc_offset")
	private long timezoneUtcOffset;

	@Column(name="show_weather")
	private boolean showWeather;

	@Column(name="default_locale")
	private String defaultLocale;

	@Column(name="show_home_screen")
	private boolean showHomeScreen;

	/**
	 * Not a column, so it lives only on this object; clone(Hotel) shares the same instance with
	 * the source.
	 */
	private CustomSettings customSettings;

	/**
	 * Starts every collection empty rather than null, so getPlaces, getImages and the other list
	 * getters can be iterated right after construction; passing null to a setter later undoes
	 * that. The object type is fixed to HOTEL after the base constructor has run.
	 */
	public Hotel(){
		super();
		this.mObjectType = OBJECT_TYPE.HOTEL;
		places = new ArrayList<>();
		images = new ArrayList<>();
		timeAnchors = new ArrayList<>();
		phoneNumbers = new ArrayList<>();
		enabledLocales = new ArrayList<>();
	}



	public int getGroupId() {
		return groupId;
	}


	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}


	public  String getAddress1() {
		return address1;
	}

	public void setAddress1(String mStreet) {
		this.address1 = mStreet;
	}

	public  String getAddress2() {
		return address2;
	}

	public void setAddress2(String mAddress2) {
		this.address2 = mAddress2;
	}


	public  String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public  String getCity() {
		return city;
	}


	public void setCity(String mCity) {
		this.city = mCity;
	}

	public  String getDescription() {
		return description;
	}


	public void setDescription(String mDescription) {
		this.description = mDescription;
	}

	public  String getWebsite() {
		return website;
	}


	public void setWebsite(String mWebsite) {
		this.website = mWebsite;
	}



	public boolean isPlacesEnabled() {
		return placesEnabled;
	}


	public void setPlacesEnabled(boolean mPlacesEnabled) {
		this.placesEnabled = mPlacesEnabled;
	}


	public  ArrayList<Place> getPlaces() {
		return places;
	}


	/**
	 * Copies each Place through its copy constructor into a new list. For example, two places give
	 * a new list of two new Place objects with the same ids, titles and checked flags, but their
	 * hotel and icon still point to the same objects as the originals. Returns null rather than an
	 * empty list when places is null. Every element must be non-null, because the copy constructor
	 * reads its fields.
	 */
	public  ArrayList<Place> clonePlacesList() {

		ArrayList<Place> clone;
		if (places==null) {
			clone=null;
		} else {
			clone = new ArrayList<>();
			for (Place item: places) {
				clone.add(new Place(item));
			}
		}
		return clone;
	}

	public void setPlaces(ArrayList<Place> mPlaces) {
		this.places = mPlaces;
	}


	/**
	 * Same value as isForumEnabled; the column is named pinboard_enabled.
	 */
	public boolean isPinboardEnabled() {
		return forumEnabled;
	}


	/**
	 * Boxed overload: a null argument throws a NullPointerException when it is unboxed. A plain
	 * boolean argument such as setForumEnabled(true) resolves to the boolean overload further
	 * down, since Java prefers an exact primitive match over boxing.
	 */
	public void setForumEnabled(Boolean mPinboardEnabled) {
		this.forumEnabled = mPinboardEnabled;
	}





	public boolean hasInterests() {
		return hasInterests;
	}

	public void setHasInterests(boolean hasInterests) {
		this.hasInterests = hasInterests;
	}
	public boolean getCheckInIsInternal() {return checkInIsInternal;}

	public void setCheckInIsInternal(boolean checkInIsInternal) {
		this.checkInIsInternal = checkInIsInternal;
	}

	public boolean getHasInternalInterests() {return hasInternalInterests;}

	public void setHasInternalInterests(boolean hasInternalInterests) {
		this.hasInternalInterests = hasInternalInterests;
	}

	public boolean isPcCaddieEnabled() {
		return pcCaddieEnabled;
	}

	public void setIsPcCaddieEnabled(boolean isPcCaddieEnabled) {
		this.pcCaddieEnabled = isPcCaddieEnabled;
	}



	public  ArrayList<ImageSet> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImageSet> mImages) {
		this.images = mImages;
	}


	public ArrayList<TimeAnchor> getTimeAnchors() {
		return timeAnchors;
	}

	public void setTimeAnchors(ArrayList<TimeAnchor> mTimeAnchors) {
		this.timeAnchors = mTimeAnchors;
	}

	public void setPhoneNumbers(ArrayList<PhoneNumber> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public ArrayList<PhoneNumber> getPhoneNumbers() {
		return phoneNumbers;
	}

	public boolean showOffers() {
		return this.showOffers;
	}

	public void setShowOffers(boolean showOffers) {
		this.showOffers = showOffers;
	}





	/**
	 * Returns the description as this object's text, so getText and getDescription give the same
	 * string.
	 */
	@Override
	public String getText() {
		return description;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Falls back to a new, empty PhoneNumber when the list is null or empty, so callers need no
	 * null check. The fallback is not added to phoneNumbers, so each such call yields a separate
	 * instance and changes to it are lost.
	 */
	public PhoneNumber getFirstPhoneNumber() {
		if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
			return phoneNumbers.get(0);
		}
		return new PhoneNumber();
	}

	public boolean isCheckedIn() {
		return isCheckedIn;
	}

	public void setIsCheckedIn(boolean isCheckedIn) {
		this.isCheckedIn = isCheckedIn;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public boolean isCheckInIsInternal() {
		return checkInIsInternal;
	}
	public boolean isForumEnabled() {
		return forumEnabled;
	}
	public boolean hasInternalInterests() {
		return hasInternalInterests;
	}

	public boolean isShowActivities() {
		return showActivities;
	}

	public void setShowActivities(boolean showActivities) {
		this.showActivities = showActivities;
	}

	public boolean isShowDirectory() {
		return showDirectory;
	}

	public void setShowDirectory(boolean showDirectory) {
		this.showDirectory = showDirectory;
	}
	public boolean isShowOffers() {
		return showOffers;
	}

	public boolean isShowCallArea() {
		return showCallArea;
	}
	public void setShowCallArea(boolean showCallArea) {
		this.showCallArea = showCallArea;
	}

	public void setForumEnabled(boolean forumEnabled) {
		this.forumEnabled = forumEnabled;
	}

	public boolean isHasInternalInterests() {
		return hasInternalInterests;
	}

	public void setPcCaddieEnabled(boolean pcCaddieEnabled) {
		this.pcCaddieEnabled = pcCaddieEnabled;
	}

	public boolean isHasInterests() {
		return hasInterests;
	}

	public boolean isShowBrands() {
		return showBrands;
	}

	public void setShowBrands(boolean showBrands) {
		this.showBrands = showBrands;
	}



	public CustomSettings getCustomSettings() {
		return customSettings;
	}

	public void setCustomSettings(CustomSettings customSettings) {
		this.customSettings = customSettings;
	}

	/**
	 * Overwrites this hotel with the values of hotel, starting with the base-class state through
	 * super.clone. Strings and primitives are taken over by value. Images, timeAnchors, places,
	 * phoneNumbers, enabledLocales and customSettings are assigned by reference, so adding to one
	 * of those lists afterwards changes both hotels; use clonePlacesList when independent places
	 * are needed. The argument must not be null.
	 */
	public void clone(Hotel hotel){
		super.clone(hotel);
		this.address1 = hotel.getAddress1();
		this.address2 = hotel.getAddress2();
		this.zip = hotel.getZip();
		this.city = hotel.getCity();
		this.description = hotel.getDescription();
		this.website = hotel.getWebsite();
		this.clientId = hotel.getClientId();
		this.country = hotel.getCountry();
		this.locality = hotel.getLocality();
		this.timezone = hotel.getTimezone();
		this.showActivities = hotel.isShowActivities();
		this.showDirectory = hotel.isShowDirectory();
		this.showOffers = hotel.isShowOffers();
		this.showCallArea = hotel.isShowCallArea();
		this.showBrands = hotel.isShowBrands();
		this.forumEnabled = hotel.isForumEnabled();
		this.showBookings = hotel.isShowBookings();
		this.showHomeScreen = hotel.isShowHomeScreen();
		this.hasInternalInterests = hotel.hasInternalInterests();
		this.checkInIsInternal = hotel.isCheckInIsInternal();
		this.pcCaddieEnabled = hotel.isPcCaddieEnabled();
		this.placesEnabled = hotel.isPlacesEnabled();
		this.hasInterests = hotel.hasInterests();
		this.groupId = hotel.getGroupId();
		this.isCheckedIn = hotel.isCheckedIn();
		this.slug = hotel.getSlug();
		this.brandSlug = hotel.getBrandSlug();
		this.timezoneUtcOffset = hotel.getTimezoneUtcOffset();
		this.showWeather = hotel.isShowWeather();
		this.defaultLocale = hotel.getDefaultLocale();
		this.enabledLocales = hotel.getEnabledLocales();
		this.customSettings = hotel.getCustomSettings();
		this.images = hotel.getImages();
		this.timeAnchors = hotel.getTimeAnchors();
		this.places = hotel.getPlaces();
		this.phoneNumbers = hotel.getPhoneNumbers();
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getBrandSlug() {
		return brandSlug;
	}

	public void setBrandSlug(String brandSlug) {
		this.brandSlug = brandSlug;
	}

	public boolean isShowBookings() {
		return showBookings;
	}

	public void setShowBookings(boolean showBookings) {
		this.showBookings = showBookings;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public long getTimezoneUtcOffset() {
		return timezoneUtcOffset;
	}

	public void setTimezoneUtcOffset(long timezoneUtcOffset) {
		this.timezoneUtcOffset = timezoneUtcOffset;
	}

	public boolean isShowWeather() {
		return showWeather;
	}

	public void setShowWeather(boolean showWeather) {
		this.showWeather = showWeather;
	}

	public String getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(String defaultLocale) {
		this.defaultLocale = defaultLocale;
	}

	public List<String> getEnabledLocales() {
		return enabledLocales;
	}

	public void setEnabledLocales(ArrayList<String> enabledLocales) {
		this.enabledLocales = enabledLocales;
	}

	public boolean isShowHomeScreen() {
		return showHomeScreen;
	}

	public void setShowHomeScreen(boolean showHomeScreen) {
		this.showHomeScreen = showHomeScreen;
	}


}
