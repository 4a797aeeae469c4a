package unnamed

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * The welcome step's video player (OnboardingViews.guruMapsView): kind 0 releases it when the
 * step leaves the composition (a DisposableEffect), kind 1 makes the view it plays on.
 */
class PlayerLambda(val player: ExoPlayer, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = if (kind == 0) {
        object : DisposableEffectResult {
            override fun dispose() = player.release()
        }
    } else {
        TextureView(p1 as Context).also { player.setVideoTextureView(it) }
    }
}
