/*
 * Parcelable pair of a tab and its html, so it can be passed between Android components.
 */
package de.zenvevan.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Pinboard implements Parcelable {

	public static final Creator<Pinboard> CREATOR = new Creator<Pinboard>() {
		@Override
		public Pinboard createFromParcel(Parcel in) {
			return new Pinboard(in);
		}

		@Override
		public Pinboard[] newArray(int size) {
			return new Pinboard[size];
		}
	};

	/**
	 * Reads in the order writeToParcel writes: the tab name first, then the html. A name that
	 * matches no Tab makes valueOf throw.
	 */
	public Pinboard(Parcel parcel) {
		this.tab = Tab.valueOf(parcel.readString());
		this.html = parcel.readString();
	}

	public Pinboard(Tab tab, String html) {
		this.tab = tab;
		this.html = html;
	}

	public Tab tab = Tab.ALL;
	public String html;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tab.name());
		dest.writeString(html);
	}

	public enum Tab {
		ALL,
		MINE
	}
}
