/*
 * Dialog listing every city from the raw cities JSON resource, each shown as province and city
 * name. Gson parses the list once, in the constructor. Tapping a row dismisses the dialog and then
 * passes that city to the registered pick listener, if there is one. findCity looks up a city by
 * its prefix without showing the dialog.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordalia.app.ui.view.city.CityInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CityPicker extends Dialog implements AdapterView.OnItemClickListener {
	public interface OnCityPickListener {
		void onCityPick(CityInfo city);
	}

	private final List<CityInfo> cities;
	private OnCityPickListener pickListener;

	public CityPicker(Context context) {
		super(context);
		try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.cities), StandardCharsets.UTF_8)) {
			cities = new Gson().fromJson(reader, new TypeToken<List<CityInfo>>() {}.getType());
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so building the picker fails rather than
			// leaving cities unset.
			throw new IllegalStateException(e);
		}
		setTitle(R.string.pecc_choose_city);
		ListView list = new ListView(context);
		// Adapter rows are the cities list itself, so a tapped position indexes straight into
		// cities.
		list.setAdapter(new ArrayAdapter<CityInfo>(context, android.R.layout.simple_list_item_1, cities));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void setOnCityPickListener(OnCityPickListener listener) {
		pickListener = listener;
	}

	public void setDismissListener(OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	/**
	 * Scans in order and returns the first exact match, or null when no city has that prefix.
	 */
	public CityInfo findCity(String prefix) {
		for (CityInfo city : cities) {
			if (city.prefix.equals(prefix))
				return city;
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (pickListener != null)
			pickListener.onCityPick(cities.get(position));
	}
}
