/*
 * Serializable tree of emergency tips: the root holds one Notfalltipps, which holds an array of
 * Category, each with a title and an array of Tips. Each Tips has a title, an Image and an array
 * of Article, and each Article has a title, body text and an Image. All fields are final and set
 * only through constructors, and @Keep keeps every class and member through code shrinking.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SydaTiaModel implements Serializable {

    private final Notfalltipps notfalltipps;

    public Notfalltipps getNotfalltipps() {
        return notfalltipps;
    }

    public SydaTiaModel(Notfalltipps notfalltipps) {
        this.notfalltipps = notfalltipps;
    }

    @Keep
    public static class Notfalltipps implements Serializable {

        private final Category[] category;

        /**
         * Returns the stored array itself, not a copy, so changing its elements changes the model;
         * the same holds for every array getter here.
         */
        public Category[] getCategory() {
            return category;
        }

        public Notfalltipps(Category[] category) {
            this.category = category;
        }
    }

    @Keep
    public static class Category implements Serializable {

        private final String title;
        private final Tips[] tips;

        public Tips[] getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public Category(String title, Tips[] tips) {
            this.title = title;
            this.tips = tips;

        }
    }

    @Keep
    public static class Tips implements Serializable {

        private final String title;
        private final Article[] articles;
        /**
         * Java serialization of a Tips or Article fails unless the Image type is serializable or
         * the image is null.
         */
        private final Image image;

        public Article[] getArticles() {
            return articles;
        }

        public Image getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }


        public Tips(String title, Article[] articles, Image image) {
            this.title = title;
            this.articles = articles;
            this.image = image;
        }
    }

    @Keep
    public static class Article implements Serializable {

        private final String title;
        private final String bodytext;
        private final Image image;

        public String getBodytext() {
            return bodytext;
        }

        public Image getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public Article(String title, String bodytext, Image image) {
            this.title = title;
            this.bodytext = bodytext;
            this.image = image;
        }
    }
}
