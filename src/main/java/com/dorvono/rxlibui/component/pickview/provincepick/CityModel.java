/*
 * Holds one city's display label and id as a picker entry, showing an empty string whenever the
 * label is null.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

public class CityModel implements PickerItem{
	public String label;
	public String id;

	@Override
	public String getText() {
		return label == null ? "" : label;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public String toString() {
		return label + "[" + id + "]";
	}
}
