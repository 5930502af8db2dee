package onboarding

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * On-boarding slide model class.
 */
class OnBoardingSlideModel : Serializable {
    /**
     * The annotated names are the JSON keys; renaming a Kotlin field leaves its key unchanged.
     * Absent keys leave the field null.
     */
    @SerializedName("title")
    private val title: String? = null

    @SerializedName("msg")
    private val msg: String? = null

    @SerializedName("imagePath")
    private val imagePath: String? = null

    /**
     * Gets the image path.
     *
     * @return imagePath Image path
     */
    fun getImagePath(): String? {
        return imagePath
    }

    /**
     * Gets the message.
     *
     * @return msg Message
     */
    fun getMsg(): String? {
        return msg
    }

    /**
     * Gets the title.
     *
     * @return title Title
     */
    fun getTitle(): String? {
        return title
    }

    /**
     * Equals implementation comparing title, message and image path.
     *
     * @param other Other element for comparing
     * @return true, is equal
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBoardingSlideModel) return false

        if (title != other.title) return false
        if (msg != other.msg) return false
        if (imagePath != other.imagePath) return false

        return true
    }

    /**
     * Hash code of the object based on the fields.
     *
     * @return [Int] Hash code
     */
    override fun hashCode(): Int {
        // Kotlin's hashCode on a null String? returns 0, so null fields are safe and hash
        // consistently with equals, which treats two nulls as equal; all fields null gives 0.
        var result = title.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + imagePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnBoardingSlideModel(title=$title, msg=$msg, imagePath=$imagePath)"
    }
}
