/*
 * Wraps one province's label, id and city list as a picker entry, with city lookups that tolerate
 * a null list by reporting zero cities.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

import java.util.ArrayList;

public class ProvinceModel implements PickerItem{
	public String label;
	public String id;

	private ArrayList<CityModel> items;

	public CityModel getCity(int position) {
		// An out-of-range position, including any position while the list is null, gives null
		// instead of throwing.
		return (position < 0 || position >= getCityCount()) ? null
				: items.get(position);
	}

	public ArrayList<CityModel> getCityList() {
		return this.items;
	}

	public int getCityCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public String getText() {
		return label == null ? "" : label;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public String toString() {
		return label + "[" + id + "][" + getCityCount() + " cities]";
	}
}
