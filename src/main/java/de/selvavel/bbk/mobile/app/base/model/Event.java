/*
 * Enumerates warning event types, each tying a German display label to a pictogram drawable id
 * from Pictograms. getEventByName maps a label back to its constant by exact string match, and the
 * getters expose the label and the drawable id for display.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.res.Pictograms;

@Keep
public enum Event {

	/**
	 * getEventByName matches these labels, not the constant identifiers, so each label should stay
	 * unique; if two matched, the first in declaration order would win.
	 */
	ausfall_gasversorgung("Ausfall Gasversorgung", Pictograms.picto_ausfall_gasversorgung),
	ausfall_it_systeme("Ausfall IT-Systeme", Pictograms.picto_ausfall_it_systeme),
	ausfall_notruf("Ausfall Notruf", Pictograms.picto_ausfall_notruf),
	ausfall_telekommunikation("Ausfall Telekommunikation", Pictograms.picto_ausfall_telekommunikation),
	biologische_gefahr("Biologische Gefahr", Pictograms.picto_biologische_gefahr),
	bomben_munitionsfund("Bomben- / Munitionsfund", Pictograms.picto_bomben_munitionsfund),
	brandgase("Brandgase", Pictograms.picto_brandgase),
	brandgefahr("Brandgefahr", Pictograms.picto_brandgefahr),
	chemieunfall("Chemieunfall", Pictograms.picto_chemieunfall),
	chemische_gefahr("Chemische Gefahr", Pictograms.picto_chemische_gefahr),
	dammbruch("Dammbruch", Pictograms.picto_dammbruch),
	deichbruch("Deichbruch", Pictograms.picto_deichbruch),
	demonstration("Demonstration", Pictograms.picto_demonstration),
	erdbeben("Erdbeben", Pictograms.picto_erdbeben),
	erdrutsch("Erdrutsch", Pictograms.picto_erdrutsch),
	explosion("Explosion", Pictograms.picto_explosion),
	explosionsgefahr("Explosionsgefahr", Pictograms.picto_explosionsgefahr),
	flugzeugabsturz("Flugzeugabsturz", Pictograms.picto_flugzeugabsturz),
	frost("Frost", Pictograms.picto_frost),
	gasaustritt("Gasaustritt", Pictograms.picto_gasaustritt),
	gefahrgutunfall("Gefahrgutunfall", Pictograms.picto_gefahrgutunfall),
	gewitter("Gewitter", Pictograms.picto_gewitter),
	glatteis("Glatteis", Pictograms.picto_glatteis),
	gletscherabbruch("Gletscherabbruch", Pictograms.picto_gletscherabbruch),
	grossbrand("Großbrand", Pictograms.picto_grossbrand),
	grossveranstaltung("Großveranstaltung", Pictograms.picto_grossveranstaltung),
	hagel("Hagel", Pictograms.picto_hagel),
	herausragende_polizeiliche_gefahrenlage("Herausragende polizeiliche Gefahrenlage", Pictograms.picto_herausragende_polizeiliche_gefahrenlage),
	hitze("Hitze", Pictograms.picto_hitze),
	hochwasser("Hochwasser", Pictograms.picto_hochwasser),
	hohe_uv_strahlung("Hohe UV-Strahlung", Pictograms.picto_hohe_uv_strahlung),
	infektionsgefahr("Infektionsgefahr", Pictograms.picto_infektionsgefahr),
	insektenplage("Insektenplage", Pictograms.picto_insektenplage),
	lawinengefahr("Lawinengefahr", Pictograms.picto_lawinengefahr),
	lebensbedrohliche_polizeiliche_gefahrenlage("Lebensbedrohliche polizeiliche Gefahrenlage", Pictograms.picto_lebensbedrohliche_polizeiliche_gefahrenlage),
	luftverschmutzung("Luftverschmutzung", Pictograms.picto_luftverschmutzung),
	/**
	 * The label is spelled Meteoriteneinschlag while the constant is meteoritenschlag, so lookups
	 * must use the label's spelling.
	 */
	meteoritenschlag("Meteoriteneinschlag", Pictograms.picto_meteoritenschlag),
	nebel("Nebel", Pictograms.picto_nebel),
	probewarnung("Probewarnung", Pictograms.picto_probewarnung),
	/**
	 * The label Radioaktive Wolke differs from the constant name: getEventByName("Radioaktive
	 * Wolke") returns this constant, while "Radioaktive Gefahr" returns null.
	 */
	radioaktive_gefahr("Radioaktive Wolke", Pictograms.picto_radioaktive_gefahr),
	raketenangriff("Raketenangriff", Pictograms.picto_raketenangriff),
	satellitenabsturz("Satellitenabsturz", Pictograms.picto_satellitenabsturz),
	schaedlingsbefall("Schädlingsbefall", Pictograms.picto_schaedlingsbefall),
	schiffshavarie("Schiffshavarie", Pictograms.picto_schiffshavarie),
	schlammlawine("Schlammlawine", Pictograms.picto_schlammlawine),
	schneefall("Schneefall", Pictograms.picto_schneefall),
	/**
	 * The label is the plural Schneeverwehungen, although the constant is singular.
	 */
	schneeverwehung("Schneeverwehungen", Pictograms.picto_schneeverwehung),
	sirenentest("Sirenentest", Pictograms.picto_sirenentest),
	sonnensturm("Sonnensturm", Pictograms.picto_sonnensturm),
	starkregen("Starkregen", Pictograms.picto_starkregen),
	stromausfall("Stromausfall", Pictograms.picto_stromausfall),
	sturm("Sturm", Pictograms.picto_sturm),
	sturmflut("Sturmflut", Pictograms.picto_sturmflut),
	sturzflut("Sturzflut", Pictograms.picto_sturzflut),
	tauwetter("Tauwetter", Pictograms.picto_tauwetter),
	tierseuche("Tierseuche", Pictograms.picto_tierseuche),
	trinkwasserverschmutzung("Trinkwasserverschmutzung", Pictograms.picto_trinkwasserverschmutzung),
	trockenheit("Trockenheit", Pictograms.picto_trockenheit),
	tsunami("Tsunami", Pictograms.picto_tsunami),
	ueberschwemmung("Überschwemmung", Pictograms.picto_ueberschwemmung),
	/**
	 * The label contains an underscore and the word Abwasser, so only the exact string
	 * Ungeklärtes_Abwasser finds this constant; the same text with a space instead of the
	 * underscore returns null.
	 */
	ungeklaertes_wasser("Ungeklärtes_Abwasser", Pictograms.picto_ungeklaertes_wasser),
	verkehrsunfall("Verkehrsunfall", Pictograms.picto_verkehrsunfall),
	verkehrswarnung("Verkehrswarnung", Pictograms.picto_verkehrswarnung),
	vulkanausbruch("Vulkanausbruch", Pictograms.picto_vulkanausbruch),
	waldbrand("Waldbrand", Pictograms.picto_waldbrand),
	weltkriegsbombe("Weltkriegsbombe", Pictograms.picto_weltkriegsbombe),
	zombieapokalypse("Zombieapokalypse", Pictograms.picto_zombieapokalypse),
	zugunfall("Zugunfall", Pictograms.picto_zugunfall);

	/**
	 * Holds the display label, which is separate from Enum.name(); name() returns the constant
	 * identifier, such as hochwasser.
	 */
	private final String name;
	/**
	 * An int resource id taken from Pictograms when the enum is initialized.
	 */
	private final int drawableId;

	Event(String name, int drawableId) {
		this.name = name;
		this.drawableId = drawableId;
	}

	/**
	 * Scans values() in order and compares case-sensitively, so an unknown, differently cased or
	 * null name returns null and callers must handle a missing event. Example: "Hochwasser" yields
	 * hochwasser, but "hochwasser" yields null.
	 */
	public static Event getEventByName(String name) {
		for (Event event : Event.values()) {
			if (event.getName().equals(name))
				return event;
		}
		return null;
	}

	/**
	 * Returns the int id fixed by this constant's Pictograms entry.
	 */
	public int getDrawableId() {
		return drawableId;
	}

	/**
	 * Returns the German label, not the constant identifier.
	 */
	public String getName() {
		return name;
	}
}
