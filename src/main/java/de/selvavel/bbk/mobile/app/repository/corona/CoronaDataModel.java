package de.selvavel.bbk.mobile.app.repository.corona;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Content of the corona section as the server delivers it: the cards of the overview. Each card is
 * an article that can be opened on its own or as the head of a live ticker.
 */
@Keep
public class CoronaDataModel implements Serializable {
    @SerializedName("coronaData")
    private CoronaData[] coronaDataList;

    public CoronaData[] getCoronaDataList() {
        return coronaDataList != null ? coronaDataList : new CoronaData[0];
    }

    public void setCoronaDataList(CoronaData[] coronaDataList) {
        this.coronaDataList = coronaDataList;
    }

    @Override
    public String toString() {
        return "CoronaDataModel{" +
                "coronaDataList=" + Arrays.toString(coronaDataList) +
                '}';
    }

    /**
     * Picture of an article: the light and the dark variant and the credit line.
     */
    @Keep
    public static class Image implements Serializable {
        @SerializedName("src")
        private String imageSrc;
        @SerializedName("srcDark")
        private String imageSrcDark;
        @SerializedName("sourceText")
        private String sourceText;

        public String getImageSrc() {
            return imageSrc;
        }

        public String getImageSrcDark() {
            return imageSrcDark;
        }

        public String getSourceText() {
            return sourceText;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public void setImageSrcDark(String imageSrcDark) {
            this.imageSrcDark = imageSrcDark;
        }

        public void setSourceText(String sourceText) {
            this.sourceText = sourceText;
        }
    }

    /**
     * One article: id, date (ISO 8601), title, teaser, full HTML text and picture. Articles are the
     * same when their ids are equal, and sort newest first.
     */
    @Keep
    public static class Article implements Serializable, Comparable<Article> {
        @SerializedName("id")
        private String id;
        @SerializedName("date")
        private String date;
        @SerializedName("title")
        private String title;
        @SerializedName("teaserText")
        private String teaserText;
        @SerializedName("text")
        private String text;
        @SerializedName("image")
        private Image image;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getTeaserText() {
            return teaserText;
        }

        public String getText() {
            return text;
        }

        public Image getImage() {
            return image;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTeaserText(String teaserText) {
            this.teaserText = teaserText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Article) {
                Article other = (Article) obj;
                return id == null ? other.id == null : id.equals(other.id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }

        /**
         * Newest first: ISO 8601 dates compare as text; an article without date goes last.
         */
        @Override
        public int compareTo(Article other) {
            if (date == null) {
                return other.date == null ? 0 : 1;
            }
            if (other.date == null) {
                return -1;
            }
            return other.date.compareTo(date);
        }

        @Override
        public String toString() {
            return "Article{" +
                    "id='" + id + '\'' +
                    ", date='" + date + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * A card of the corona overview; it is shown as an article and also heads the live ticker
     * opened from it.
     */
    @Keep
    public static class CoronaData extends Article {
    }
}
