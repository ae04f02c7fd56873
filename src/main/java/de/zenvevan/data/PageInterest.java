/*
 * Join row linking a page to an interest id. Deleting the page deletes these rows through the
 * cascade, and the indexed page column speeds lookups by page.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class PageInterest extends BaseModel {


	@Column(name="fk_page", onDelete = Column.ForeignKeyAction.CASCADE,index=true)
	private Page page;

	@Column(name="fk_interest")
	private long interestId;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public long getInterest() {
		return interestId;
	}

	public void setInterest(long interest) {
		this.interestId = interest;
	}






}
