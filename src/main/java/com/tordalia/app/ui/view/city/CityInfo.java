/*
 * City record filled by Gson; toString gives the row text, province then city separated by two
 * spaces.
 */
package com.tordalia.app.ui.view.city;

public class CityInfo {
	public String cityId;
	public String provinceName;
	public String cityName;
	public String prefix;
	public int engineLength;
	public int vinLength;

	@Override
	public String toString() {
		return provinceName + "  " + cityName;
	}
}
