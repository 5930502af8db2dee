package theme

import android.content.Context
import android.media.AudioManager
import android.view.SoundEffectConstants
import android.view.View

/**
 * Wraps a click handler so that the click plays the system click sound before the action runs.
 * Compose clickables and link spans make no sound of their own, unlike View clicks; the sound
 * follows the user's touch-sound setting.
 */
fun clickAction(action: () -> Unit, context: Context): () -> Unit = {
    (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).playSoundEffect(AudioManager.FX_KEY_CLICK)
    action()
}

/**
 * As clickAction with a context, playing the sound through the view.
 */
fun clickAction(action: () -> Unit, view: View): () -> Unit = {
    view.playSoundEffect(SoundEffectConstants.CLICK)
    action()
}
