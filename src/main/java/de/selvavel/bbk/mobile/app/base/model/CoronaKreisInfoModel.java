/*
 * Gson-mapped model of the info bundle for one key: a warn level, a general text, a list of rules,
 * a regulations block and a list of common entries, each read from the JSON name in its
 * @SerializedName. The nested static classes are the parts of that tree. Rules link to a buttons
 * holder with one button per source, and the regulations block holds a map of named sections.
 * Every class here implements Serializable, so a whole parsed tree can go through Java
 * serialization, and each toString prints every field, nested parts included.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
public class CoronaKreisInfoModel implements Serializable {
    /**
     * The fields are public and also have getters and setters; Gson writes the fields directly, so
     * the setters run only when code calls them.
     */
    @SerializedName("key")
    public String kreisKey;
    /**
     * JSON "level" is a nested object with a headline, a range and two colour strings, not a
     * number.
     */
    @SerializedName("level")
    public CoronaKreisInfoWarnLevel warnLevel;
    @SerializedName("generalInfo")
    public String generalInfo;
    /**
     * Null when the JSON has no "rules" array, since nothing here initialises it; the other list
     * and object fields behave the same way, so callers must check before iterating.
     */
    @SerializedName("rules")
    public List<CoronaKreisInfoRule> rules;
    /**
     * A single object, despite the plural name, holding the validity text and the sections map.
     */
    @SerializedName("regulations")
    public CoronaKreisInfoRegulations regulations;
    /**
     * The Java name differs from the JSON name "common", so renaming the field does not change the
     * mapping.
     */
    @SerializedName("common")
    public List<CoronaKreisInfoEntry> commonInfoEntries;


    public List<CoronaKreisInfoEntry> getCommonInfoEntries() {
        return commonInfoEntries;
    }

    public String getGeneralInfo() {
        return generalInfo;
    }

    public String getKreisKey() {
        return kreisKey;
    }

    public CoronaKreisInfoRegulations getRegulations() {
        return regulations;
    }

    public List<CoronaKreisInfoRule> getRules() {
        return rules;
    }

    public CoronaKreisInfoWarnLevel getWarnLevel() {
        return warnLevel;
    }

    public void setCommonInfoEntries(List<CoronaKreisInfoEntry> commonInfoEntries) {
        this.commonInfoEntries = commonInfoEntries;
    }

    public void setGeneralInfo(String generalInfo) {
        this.generalInfo = generalInfo;
    }

    public void setKreisKey(String kreisKey) {
        this.kreisKey = kreisKey;
    }

    public void setRegulations(CoronaKreisInfoRegulations regulations) {
        this.regulations = regulations;
    }

    public void setRules(List<CoronaKreisInfoRule> rules) {
        this.rules = rules;
    }

    public void setWarnLevel(CoronaKreisInfoWarnLevel warnLevel) {
        this.warnLevel = warnLevel;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on each nested part, so null parts print as "null" instead
        // of throwing.
        return "CoronaKreisInfoModel{" +
                "kreisKey='" + kreisKey + '\'' +
                ", warnLevel=" + warnLevel +
                ", generalInfo='" + generalInfo + '\'' +
                ", rules=" + rules +
                ", regulations=" + regulations +
                ", commonInfoEntries=" + commonInfoEntries +
                '}';
    }

    /**
     * Range and colours are kept as the raw strings received; nothing in this class parses or
     * checks them.
     */
    @Keep
    public static class CoronaKreisInfoWarnLevel implements Serializable {
        @SerializedName("headline")
        public String headline;
        @SerializedName("range")
        public String range;
        @SerializedName("backgroundColor")
        public String backgroundColor;
        @SerializedName("textColor")
        public String textColor;

        /**
         * No-arg constructor for reflective creation; the four-argument constructor builds a level
         * in code.
         */
        public CoronaKreisInfoWarnLevel() {
        }

        public CoronaKreisInfoWarnLevel(String headline, String range, String backgroundColor, String textColor) {
            this.headline = headline;
            this.range = range;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getHeadline() {
            return headline;
        }

        public String getRange() {
            return range;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoWarnLevel{" +
                    "headline='" + headline + '\'' +
                    ", range='" + range + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    ", textColor='" + textColor + '\'' +
                    '}';
        }
    }

    /**
     * A pair of image sources, a default and a dark variant, read from JSON "src" and "srcDark".
     */
    @Keep
    public static class ImageData implements Serializable {
        @SerializedName("src")
        private String imageSrc;
        @SerializedName("srcDark")
        private String imageSrcDark;

        /**
         * ImageData has no no-arg constructor; its only constructor sets both sources at once, and
         * either may be null.
         */
        public ImageData(String src, String srcDark) {
            imageSrc = src;
            imageSrcDark = srcDark;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public String getImageSrcDark() {
            return imageSrcDark;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public void setImageSrcDark(String imageSrcDark) {
            this.imageSrcDark = imageSrcDark;
        }

        @Override
        public String toString() {
            return "ImageData{" +
                    "imageSrc='" + imageSrc + '\'' +
                    ", imageSrcDark='" + imageSrcDark + '\'' +
                    '}';
        }
    }

    /**
     * One regulation section: its JSON caption is stored as title, along with a link, validity
     * bounds and an optional icon.
     */
    @Keep
    public static class CoronaKreisInfoRegulation implements Serializable {
        @SerializedName("caption")
        private String title;
        @SerializedName("url")
        private String url;
        /**
         * The validity bounds stay as strings; no date parsing or comparison happens in this
         * class.
         */
        @SerializedName("validFrom")
        private String validFrom;
        @SerializedName("validUntil")
        private String validUntil;
        /**
         * The icon reuses ImageData, so it carries the same default and dark sources.
         */
        @SerializedName("icon")
        private ImageData icon;

        public ImageData getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getValidFrom() {
            return validFrom;
        }

        public String getValidUntil() {
            return validUntil;
        }

        public void setIcon(ImageData icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setValidFrom(String validFrom) {
            this.validFrom = validFrom;
        }

        public void setValidUntil(String validUntil) {
            this.validUntil = validUntil;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoRegulation{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", validFrom='" + validFrom + '\'' +
                    ", validUntil='" + validUntil + '\'' +
                    ", icon=" + icon +
                    '}';
        }
    }

    /**
     * A caption and text pair for the common info list; the caption maps to title here, as in the
     * rule and regulation types.
     */
    @Keep
    public static class CoronaKreisInfoEntry implements Serializable {
        @SerializedName("caption")
        private String title;
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoEntry{" +
                    "title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    /**
     * A link button; unlike the other types, its JSON title key is "title", not "caption".
     */
    @Keep
    public static class CoronaKreisInfoButton implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String buttonTitle) {
            this.title = buttonTitle;
        }

        public void setUrl(String buttonUrl) {
            this.url = buttonUrl;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoButton{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Wraps the sections map together with one validity string that covers all of them.
     */
    @Keep
    public static class CoronaKreisInfoRegulations implements Serializable {
        @SerializedName("validFromUntil")
        private String validFromUntil;
        /**
         * JSON "sections" object keyed by section name, with one regulation per key; null when
         * "sections" is absent.
         */
        @SerializedName("sections")
        private Map<String, CoronaKreisInfoRegulation> regulationsMap;

        public Map<String, CoronaKreisInfoRegulation> getRegulationsMap() {
            return regulationsMap;
        }

        public String getValidFromUntil() {
            return validFromUntil;
        }

        public void setRegulationsMap(Map<String, CoronaKreisInfoRegulation> regulationsMap) {
            this.regulationsMap = regulationsMap;
        }

        public void setValidFromUntil(String validFromUntil) {
            this.validFromUntil = validFromUntil;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoRegulations{" +
                    "validFromUntil='" + validFromUntil + '\'' +
                    ", regulationsMap=" + regulationsMap +
                    '}';
        }
    }

    /**
     * Holds up to three buttons, one per source, under the JSON keys BUND, LAND and KREIS; any of
     * them may be null.
     */
    @Keep
    public static class CoronaKreisInfoButtons implements Serializable {
        @SerializedName("BUND")
        public CoronaKreisInfoButton buttonBund;
        @SerializedName("LAND")
        public CoronaKreisInfoButton buttonLand;
        @SerializedName("KREIS")
        public CoronaKreisInfoButton buttonKreis;

        public CoronaKreisInfoButtons() {
        }

        public CoronaKreisInfoButtons(CoronaKreisInfoButton buttonBund, CoronaKreisInfoButton buttonLand,
                                      CoronaKreisInfoButton buttonKreis) {
            this.buttonBund = buttonBund;
            this.buttonLand = buttonLand;
            this.buttonKreis = buttonKreis;
        }

        public CoronaKreisInfoButton getButtonBund() {
            return buttonBund;
        }

        /**
         * Returns the button whose JSON key equals source exactly, case included. Example: "LAND"
         * returns buttonLand, while "Land" or any other value falls through the switch and returns
         * null. A null source throws NullPointerException, because a switch on a String
         * dereferences it.
         */
        public CoronaKreisInfoButton getButtonForSource(String source) {
            CoronaKreisInfoButton button = null;
            switch (source) {
                case "BUND":
                    button = buttonBund;
                    break;
                case "LAND":
                    button = buttonLand;
                    break;
                case "KREIS":
                    button = buttonKreis;
                    break;
            }

            return button;
        }

        public CoronaKreisInfoButton getButtonKreis() {
            return buttonKreis;
        }

        public CoronaKreisInfoButton getButtonLand() {
            return buttonLand;
        }

        public void setButtonBund(CoronaKreisInfoButton buttonBund) {
            this.buttonBund = buttonBund;
        }

        public void setButtonKreis(CoronaKreisInfoButton buttonKreis) {
            this.buttonKreis = buttonKreis;
        }

        public void setButtonLand(CoronaKreisInfoButton buttonLand) {
            this.buttonLand = buttonLand;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoButtons{" +
                    "buttonBund=" + buttonBund +
                    ", buttonLand=" + buttonLand +
                    ", buttonKreis=" + buttonKreis +
                    '}';
        }
    }

    /**
     * One rule with an id, caption, text, source, links and icon, all public fields that Gson
     * fills directly.
     */
    @Keep
    public static class CoronaKreisInfoRule implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("caption")
        public String title;
        @SerializedName("text")
        public String text;
        /**
         * A free-form string; only BUND, LAND and KREIS select a button through
         * getButtonForSource.
         */
        @SerializedName("source")
        public String source;
        /**
         * JSON "links" is an object, not an array, and maps onto the three named buttons.
         */
        @SerializedName("links")
        public CoronaKreisInfoButtons buttons;
        @SerializedName("icon")
        public ImageData icon;

        /**
         * No-arg constructor for reflective creation; the six-argument constructor builds a rule
         * in code.
         */
        public CoronaKreisInfoRule() {
        }

        public CoronaKreisInfoRule(String id, String title, String text, String source,
                                   CoronaKreisInfoButtons buttons, ImageData icon) {
            this.id = id;
            this.title = title;
            this.text = text;
            this.source = source;
            this.buttons = buttons;
            this.icon = icon;
        }

        public CoronaKreisInfoButtons getButtons() {
            return buttons;
        }

        public ImageData getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setButtons(CoronaKreisInfoButtons buttons) {
            this.buttons = buttons;
        }

        public void setIcon(ImageData icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "CoronaKreisInfoRule{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", text='" + text + '\'' +
                    ", source='" + source + '\'' +
                    ", buttons=" + buttons +
                    ", icon=" + icon +
                    '}';
        }
    }
}
