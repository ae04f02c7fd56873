/*
 * Persists one place of a hotel as an ActiveAndroid row with its own object id, title, icon and
 * checked flag. The copy constructor and copy() take over the same five fields and share the hotel
 * and icon objects with the source.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class Place extends BaseModel {

	/**
	 * Unique with REPLACE, so saving a place whose object_id is already stored overwrites that
	 * row.
	 */
	@Column(name="object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
	private long id;
	/**
	 * Cascades: deleting the hotel row deletes its places.
	 */
	@Column(name="fk_hotel",onDelete = Column.ForeignKeyAction.CASCADE)
	private Hotel hotel;
	@Column(name="title")
	private String title;
	@Column(name="icon")
	private ImageSet icon;
	@Column(name="checked")
	private boolean checked;

	public Place(Place place) {
		this.id = place.id;
		this.hotel = place.hotel;
		this.title = place.title;
		this.icon = place.icon;
		this.checked = place.checked;
	}
	public Place(long id) {
			super();
			this.id=id;
	}
	public void copy(Place place){
		this.id = place.id;
		this.hotel = place.hotel;
		this.title = place.title;
		this.icon = place.icon;
		this.checked = place.checked;
	}

    public Place() {

    }

	public  long getObjectId() {
		return id;
	}

	public void setObjectId(int id) {
		this.id = id;
	}

	public  Hotel getHotel() {
		return hotel;
	}

	public  void setHotel(Hotel mHotel) {
		this.hotel = mHotel;
	}

	public  String getTitle() {
		return title;
	}

	public  void setTitle(String mTitle) {
		this.title = mTitle;
	}
	public ImageSet getIcon() {
		return icon;
	}

	public void setIcon(ImageSet icon) {
		this.icon = icon;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
