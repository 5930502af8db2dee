package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The chronicle page: periods of HTML text as the server delivers them, and the entries (year
 * heading and text) extracted from them for display.
 */
@Keep
public class ChronicleModel {
    @SerializedName("chronicle")
    public Chronicle chronicle;

    private transient List<Entry> entries;

    /**
     * Appends entries after those already extracted.
     */
    public void addEntries(List<Entry> newEntries) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        entries.addAll(newEntries);
    }

    public Entry getEntry(int position) {
        return entries.get(position);
    }

    /**
     * Number of extracted entries; 0 before any were added.
     */
    public int size() {
        return entries == null ? 0 : entries.size();
    }

    @Keep
    public static class Chronicle {
        @SerializedName("period")
        public List<Period> period = new ArrayList<>();
    }

    /**
     * One period of the chronicle; bodytext holds its entries as HTML, each an h3 heading followed
     * by a paragraph.
     */
    @Keep
    public static class Period {
        @SerializedName("header")
        public String header;
        @SerializedName("bodytext")
        public String bodytext;
    }

    /**
     * One chronicle entry: the year heading and its HTML text.
     */
    @Keep
    public static class Entry {
        public final String header;
        public final String text;

        public Entry(String header, String text) {
            this.header = header;
            this.text = text;
        }
    }
}
