/*
 * Persists a named group of hotels as an ActiveAndroid row holding its name and numeric group id;
 * the hotel list is kept only on the object and is not a column.
 */
package de.zenvevan.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.util.ArrayList;

public class HotelsGroup extends Model {

	/**
	 * Names are unique: saving a second group with an existing name replaces the stored row
	 * instead of failing.
	 */
	@Column(name = "name", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private String name;
	@Column(name = "group_id")
	private int groupId;
	private ArrayList<Hotel> hotels;

	public HotelsGroup(){
		super();
	}

	public HotelsGroup(ArrayList<Hotel> hotels){
		super();
		this.hotels = hotels;
	}

	public HotelsGroup(String name,ArrayList<Hotel> hotels){
		super();
		this.name = name;
		this.hotels = hotels;
	}

	public HotelsGroup(String name, int id){
		super();
		this.name = name;
		this.groupId = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String mName) {
		this.name = mName;
	}


	public  ArrayList<Hotel> getHotels() {
		return hotels;
	}

	public void setHotels(ArrayList<Hotel> mHotels) {
		this.hotels = mHotels;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
