/*
 * Join row linking a page to a place. Both columns cascade, so deleting either the page or the
 * place removes the link row.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class PagePlace extends BaseModel {

    @Column(name = "fk_page", onDelete = Column.ForeignKeyAction.CASCADE)
    private Page page;

    @Column(name = "fk_place", onDelete = Column.ForeignKeyAction.CASCADE)
    private Place place;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}


}
