/*
 * Applies a picked city to the query form: it stores the city, shows its text, sets the plate
 * prefix and applies the city's field rules.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.CityPicker;
import com.tordalia.app.ui.view.city.CityInfo;

class CityPickListener implements CityPicker.OnCityPickListener {
	private final PeccQueryActivity activity;

	CityPickListener(PeccQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCityPick(CityInfo city) {
		activity.city = city;
		activity.cityText.setText(city.toString());
		// Uses only the first character of city.prefix, so the prefix must not be empty.
		activity.brandEdit.setPrefix(city.prefix.substring(0, 1));
		activity.applyCityFieldRules(city);
	}
}
