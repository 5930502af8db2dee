/*
 * Gson-mapped model of a map response: a legend array and an array of per-region data, both read
 * from one JSON object. Legend entries and region entries each carry a Properties object that
 * holds stroke and fill styling, with colours kept as the strings received. Every class carries
 * @Keep and a no-arg constructor, so instances can be created and filled by reflection. Properties
 * and WelraRaLegendData implement Serializable. WelraRaData and the outer class do not.
 */
package de.selvavel.bbk.mobile.app.repository.corona_map;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class WelraRaModel {

    /**
     * Filled from the JSON key "mapLegend". It stays null when that key is absent, because Gson
     * leaves unmatched fields at their Java default.
     */
    @SerializedName("mapLegend")
    public WelraRaLegendData[] welraRaLegendData;
    /**
     * Filled from the JSON key "mapData", with one element per region.
     */
    @SerializedName("mapData")
    public WelraRaData[] welraRaData;

    public WelraRaData[] getWelraRaData() {
        return welraRaData;
    }

    public WelraRaLegendData[] getWelraRaLegendData() {
        return welraRaLegendData;
    }

    public void setWelraRaData(WelraRaData[] welraRaData) {
        this.welraRaData = welraRaData;
    }

    public void setWelraRaLegendData(WelraRaLegendData[] welraRaLegendData) {
        this.welraRaLegendData = welraRaLegendData;
    }

    /**
     * Gson uses this no-arg constructor when it exists, so any field missing from the JSON keeps
     * its default: null for arrays and strings, 0 for numbers.
     */
    public WelraRaModel() {
    }

    public WelraRaModel(WelraRaLegendData[] welraRaLegendData, WelraRaData[] welraRaData) {
        this.welraRaLegendData = welraRaLegendData;
        this.welraRaData = welraRaData;
    }

    /**
     * Styling shared by legend and region entries. The colour strings are stored unparsed, and the
     * opacity and weight values default to 0 when the JSON omits them.
     */
    @Keep
    public static class Properties implements Serializable {
        @SerializedName("strokeOpacity")
        public float strokeOpacity;
        @SerializedName("strokeWeight")
        public float strokeWeight;
        @SerializedName("strokeColor")
        public String strokeColor;
        @SerializedName("fillOpacity")
        public float fillOpacity;
        @SerializedName("fillColor")
        public String fillColor;

        public String getFillColor() {
            return fillColor;
        }

        public float getFillOpacity() {
            return fillOpacity;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public float getStrokeOpacity() {
            return strokeOpacity;
        }

        public float getStrokeWeight() {
            return strokeWeight;
        }

        public void setFillColor(String fillColor) {
            this.fillColor = fillColor;
        }

        public void setFillOpacity(float fillOpacity) {
            this.fillOpacity = fillOpacity;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setStrokeOpacity(float strokeOpacity) {
            this.strokeOpacity = strokeOpacity;
        }

        public void setStrokeWeight(float strokeWeight) {
            this.strokeWeight = strokeWeight;
        }

        public Properties() {
        }

        public Properties(float strokeOpacity, float strokeWeight, String strokeColor, float fillOpacity, String fillColor) {
            this.strokeOpacity = strokeOpacity;
            this.strokeWeight = strokeWeight;
            this.strokeColor = strokeColor;
            this.fillOpacity = fillOpacity;
            this.fillColor = fillColor;
        }
    }

    /**
     * One legend row: a label paired with the style that regions in that row are drawn with.
     */
    @Keep
    public static class WelraRaLegendData implements Serializable {
        @SerializedName("label")
        public String label;
        @SerializedName("properties")
        public Properties properties;


        public String getLabel() {
            return label;
        }

        public Properties getProperties() {
            return properties;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }

        public WelraRaLegendData() {
        }

        public WelraRaLegendData(String label, Properties properties) {
            this.label = label;
            this.properties = properties;
        }
    }

    /**
     * Data for one region. JSON keys differ from field names ("rs" is read into regionKey and
     * "ewz" into population), so rename a field freely but keep the @SerializedName value unchanged.
     */
    @Keep
    public static class WelraRaData {
        @SerializedName("rs")
        public String regionKey;
        @SerializedName("cases")
        public int cases;
        /**
         * The JSON key is snake_case ("cases_per_100k"), while the next field's key is camelCase
         * ("cases7Per100k"), so each must be copied exactly as written.
         */
        @SerializedName("cases_per_100k")
        public float casesPer100k;
        @SerializedName("cases7Per100k")
        public float cases7Per100k;
        @SerializedName("deaths")
        public int deaths;
        @SerializedName("ewz")
        public int population;
        @SerializedName("properties")
        public Properties properties;
        /**
         * The "lastUpdate" value is kept as a raw string and is not parsed into a date type.
         */
        @SerializedName("lastUpdate")
        public String date;

        public int getCases() {
            return cases;
        }

        public float getCases7Per100k() {
            return cases7Per100k;
        }

        public float getCasesPer100k() {
            return casesPer100k;
        }

        public String getDate() {
            return date;
        }

        public int getDeaths() {
            return deaths;
        }

        public int getPopulation() {
            return population;
        }

        public Properties getProperties() {
            return properties;
        }

        public String getRegionKey() {
            return regionKey;
        }

        public void setCases(int cases) {
            this.cases = cases;
        }

        public void setCases7Per100k(float cases7Per100k) {
            this.cases7Per100k = cases7Per100k;
        }

        public void setCasesPer100k(float casesPer100k) {
            this.casesPer100k = casesPer100k;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeaths(int deaths) {
            this.deaths = deaths;
        }

        public void setPopulation(int population) {
            this.population = population;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }

        public void setRegionKey(String regionKey) {
            this.regionKey = regionKey;
        }

        /**
         * Gson's entry point; the eight-argument constructor below is for building entries in
         * code.
         */
        public WelraRaData() {
        }

        public WelraRaData(String regionKey, int cases, float casesPer100k, float cases7Per100k, int deaths, int population, Properties properties, String date) {
            this.regionKey = regionKey;
            this.cases = cases;
            this.casesPer100k = casesPer100k;
            this.cases7Per100k = cases7Per100k;
            this.deaths = deaths;
            this.population = population;
            this.properties = properties;
            this.date = date;
        }
    }
}
