/*
 * Plain data holder for rain totals over the last four, seven and thirty days, stored as strings,
 * along with an int id and a DetailsRow.
 */
package com.evtadex.fieldclimate.helper;

public class RainAggr {

	private int id;
	/**
	 * Starts as a fresh DetailsRow, so the getter returns an object before any setter runs; it is
	 * null only if null is passed to setDetailsRow.
	 */
	private DetailsRow detailsRow = new DetailsRow();
	private String lastFourDays;
	private String lastSevenDays;
	private String lastThirtyDays;

	public DetailsRow getDetailsRow() {
		return detailsRow;
	}
	public void setDetailsRow(DetailsRow detailsRow) {
		this.detailsRow = detailsRow;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLastFourDays() {
		return lastFourDays;
	}
	public void setLastFourDays(String lastFourDays) {
		this.lastFourDays = lastFourDays;
	}
	public String getLastSevenDays() {
		return lastSevenDays;
	}
	public void setLastSevenDays(String lastSevenDays) {
		this.lastSevenDays = lastSevenDays;
	}
	public String getLastThirtyDays() {
		return lastThirtyDays;
	}
	public void setLastThirtyDays(String lastThirtyDays) {
		this.lastThirtyDays = lastThirtyDays;
	}

}
