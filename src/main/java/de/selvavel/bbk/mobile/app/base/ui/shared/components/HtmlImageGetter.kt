/*
 * Supplies images for HTML shown in a TextView. Each img source at once gets a LevelListDrawable
 * with a placeholder at level 0, while the bitmap is downloaded and decoded on the io scheduler.
 * Back on the main thread, the bitmap becomes level 1, its bounds are scaled to at most 90% of the
 * visible window width, and the TextView's text is reassigned so it lays out again.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import de.selvavel.bbk.mobile.app.base.R
import app.scheduler.android.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URL
import kotlin.math.roundToInt

internal class HtmlImageGetter(
    private val textView: TextView,
    private val context: Context
) :
    Html.ImageGetter {

    @SuppressLint("CheckResult")
    override fun getDrawable(source: String?): Drawable? {
        // A missing src gives no drawable to Html.
        if (source == null) {
            return null
        }
        val levelListDrawable = LevelListDrawable()

        // Level 0 shows the placeholder until the bitmap has been loaded into level 1
        AppCompatResources
            .getDrawable(context, R.drawable.placeholder)
            ?.run {
                // The bounds start at the placeholder's intrinsic size, so the text reserves that
                // space before the real image arrives.
                levelListDrawable.addLevel(0, 0, this)
                levelListDrawable.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
                levelListDrawable.level = 0

                // The download only starts if the placeholder resource resolves; otherwise an
                // empty LevelListDrawable is returned.
                Maybe.create<Bitmap> { loadBitmap(source, this@HtmlImageGetter, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val drawable = BitmapDrawable(context.resources, it)
                        levelListDrawable.addLevel(1, 1, drawable)
                        val scale = computeScale(drawable, textView)
                        // For example, a scale of 0.5 turns a 2000 by 1000 pixel bitmap into
                        // bounds of 1000 by 500.
                        levelListDrawable.setBounds(
                            0,
                            0,
                            (it.width * scale).roundToInt(),
                            (it.height * scale).roundToInt()
                        )
                        levelListDrawable.level = 1
                        // Assigning the same text again makes the TextView measure and draw anew,
                        // so the new bounds and level take effect.
                        val text = textView.text
                        textView.text = text
                    }, {
                        // On error the placeholder at level 0 stays shown.
                    })
            }
        return levelListDrawable
    }


    /**
     * The width limit comes from the window's visible display frame, not the view itself. For a
     * 1080 px frame the limit is 972; a drawable 1944 wide gets 0.5, and narrower drawables keep
     * 1, so images are never enlarged.
     */
    private fun computeScale(drawable: Drawable, view: View) : Float {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val width = (rect.right - rect.left) * 0.9f
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        return when (width < drawableWidth) {
            true -> width / drawableWidth
            else -> 1f
        }
    }


    private fun loadBitmap(
        source: String,
        imageGetter: HtmlImageGetter,
        emitter: MaybeEmitter<Bitmap>
    ) = try {
        // use closes the stream, and decodeStream yields null for data it cannot decode.
        val bitmap = URL(source).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
        // A null bitmap completes the Maybe empty, so neither callback runs and the placeholder
        // stays.
        bitmap?.run { emitter.onSuccess(this) } ?: emitter.onComplete()
    } catch (ex: Exception) {
        // URL or network failures reach the error callback, which keeps the placeholder.
        emitter.onError(ex)
    }
}
