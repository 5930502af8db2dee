/*
 * Lists the navigation menu's entries, each pairing a label string resource with an icon drawable.
 * The drawer builds its list by passing names from a string array to valueOf, so those names must
 * match these constants exactly.
 */
package de.selvavel.bbk.mobile.app.ui;

import app.main.DrawableIds;
import app.main.StringIds;

public enum MenuItem
{
	settings(StringIds.menu_settings, DrawableIds.ic_settings),
	help(StringIds.menu_help, DrawableIds.ic_help),
	legend(StringIds.menu_legend, DrawableIds.ic_legend),
	accessibility(StringIds.menu_accessibility, DrawableIds.ic_accessibility),
	community(StringIds.menu_community, DrawableIds.ic_community),
	data_protection(StringIds.menu_data_protection, DrawableIds.ic_data_protection),
	imprint(StringIds.menu_imprint, DrawableIds.ic_imprint),
	language(StringIds.menu_language, DrawableIds.ic_language),
	sign_language(StringIds.menu_sign_language, DrawableIds.ic_sign_language),
	libraries(StringIds.menu_libraries, DrawableIds.ic_libraries),
	diagnosis(StringIds.menu_diagnosis, DrawableIds.ic_diagnosis),
	crash(StringIds.menu_crash, DrawableIds.ic_crash);

	/**
	 * MenuAdapter.getView reads the label through getString and the icon through setImageResource.
	 */
	final int descriptionId;
	final int iconId;

	MenuItem(int descriptionId, int iconId)
	{
		this.descriptionId = descriptionId;
		this.iconId = iconId;
	}
}
