/*
 * Plain holder that pairs a number with a title string.
 */
package com.tordalia.app.ui.activity;

public class MaintainGuideItem {
	public int number;
	public String title;

	public MaintainGuideItem(int number, String title) {
		this.number = number;
		this.title = title;
	}
}
