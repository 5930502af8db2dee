/*
 * Describes the emergency-tips JSON as a Gson-mapped tree: the top-level "notfalltipps" object
 * holds an array of categories, each category holds tips, and each tip holds articles and an
 * image. Every class is Serializable, so a whole tree can be passed as a Bundle or Intent extra,
 * and @Keep stops shrinking from removing or renaming what Gson fills by reflection. The classes
 * that hold arrays override equals and hashCode because the versions a data class generates
 * compare arrays by reference. Here contentEquals and contentHashCode compare the elements, and
 * each element uses the overrides one level down.
 */
package de.selvavel.bbk.mobile.app.repository.emergency_tips

import androidx.annotation.Keep
import de.selvavel.bbk.mobile.app.base.model.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class SydaTiaModel(
        @field:SerializedName("notfalltipps")
        val sydaTia: QuateBex
): Serializable {

    @Keep
    data class QuateBex(
            @field:SerializedName("category")
            val categories: Array<Category>
    ) : Serializable {
        /**
         * Two wrappers are equal when their category arrays have the same length and
         * pairwise-equal elements in the same order, so the same categories in a different order
         * make them unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is QuateBex) return false

            return categories.contentEquals(other.categories)
           }

        override fun hashCode(): Int {
            return categories.contentHashCode()
           }
    }


    @Keep
    data class Category(
            @field:SerializedName("title")
            val title: String,
            @field:SerializedName("tips")
            val tips: Array<Tip>
    ): Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Category) return false

            if (title != other.title) return false
            if (!tips.contentEquals(other.tips)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // Standard 31-based combination: a title hash of 10 and a tips content hash of 3 give
            // 31 * 10 + 3 = 313.
            result = 31 * result + tips.contentHashCode()
            return result
        }
    }


    /**
     * title is the only var in this tree, and it feeds both equals and hashCode, so changing it on
     * a tip already stored in a hash-based set or map leaves that entry under its old hash.
     */
    @Keep
    data class Tip(
            @field:SerializedName("title")
            var title: String,
            @field:SerializedName("articles")
            val articles: Array<Article>,
            @field:SerializedName("image")
            val image: Image
    ): Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Tip) return false

            if (title != other.title) return false
            if (!articles.contentEquals(other.articles)) return false
            // Whether two images match depends on Image's own equals.
            if (image != other.image) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + articles.contentHashCode()
            result = 31 * result + image.hashCode()
            return result
        }
    }


    @Keep
    data class Article(
            @field:SerializedName("title")
            val title: String,
            @field:SerializedName("bodytext")
            val bodytext: String,
            @field:SerializedName("image")
            val image: Image
    ): Serializable  {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Article) return false

            if (title != other.title) return false
            if (bodytext != other.bodytext) return false
            if (image != other.image) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + bodytext.hashCode()
            result = 31 * result + image.hashCode()
            return result
        }
    }
}
