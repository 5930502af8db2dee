package helper

import android.content.Context
import app.ui.ServerConfig
import java.net.URLEncoder

/**
 * Builds the server addresses a warning screen shows or shares: event-code pictures, sender logos
 * and the public link to a warning. All of them lie under the app's server base URL.
 */
object WarningHelper {

    private const val EVENT_CODE_PATH = "api31/appdata/gsb/eventCodes/"
    private const val LOGO_PATH = "api31/appdata/gsb/logos/"
    private const val SHARE_PATH = "meldungen/"

    /**
     * The image url of an event code, as the event-code list names it (for example "BBK-EVC-001.png").
     */
    @JvmStatic
    fun getEventCodeImagePath(context: Context, imageUrl: String): String =
        ServerConfig.getBaseUrl(context) + EVENT_CODE_PATH + imageUrl

    /**
     * The image file of a sender logo, as the logo list names it.
     */
    @JvmStatic
    fun getLogoPath(context: Context, image: String): String =
        ServerConfig.getBaseUrl(context) + LOGO_PATH + image

    /**
     * The link names the warning by its id; the headline goes in as the readable last path part.
     */
    @JvmStatic
    fun getShareLink(context: Context, headline: String, identifier: String): String =
        ServerConfig.getBaseUrl(context) + SHARE_PATH + URLEncoder.encode(identifier, "UTF-8") +
            "/" + URLEncoder.encode(headline, "UTF-8")
}
