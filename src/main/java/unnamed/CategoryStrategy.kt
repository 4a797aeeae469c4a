package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.compose.ui.graphics.Color
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.types.BaseRealmObject
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * A name the renamer gave to unrelated statics: realm-kotlin's isValid, AnimatorSet.playTogether on a
 * list, AbstractList's range check, kotlinx.serialization's Json { } builder, a background executor
 * and Compose's Color(red, green, blue, alpha) packed as a Long.
 */
object CategoryStrategy {
    /** True while the realm object is usable (unmanaged, or managed and not deleted or closed). */
    @JvmStatic fun isValid(item: BaseRealmObject): Boolean = item.isValid()

    /** A track whose colour the user may change: a usable one (the page of a deleted track shows no popup). */
    @JvmStatic fun canEdit(item: BaseRealmObject): Boolean = item.isValid()

    @JvmStatic fun playTogether(set: AnimatorSet, animators: List<Animator>) = set.playTogether(animators)

    /** AbstractList.checkRangeIndexes: 0 <= fromIndex <= toIndex <= size. */
    @JvmStatic fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /** Json { ... }: a Json instance configured by [builder]. */
    @JvmStatic fun create(builder: (JsonBuilder) -> Unit): Json = Json { builder(this) }

    /** Color(red, green, blue, alpha) with 0..255 channels, as its packed value. */
    @JvmStatic fun rgba(red: Int, green: Int, blue: Int, alpha: Int): Long = Color(red, green, blue, alpha).value.toLong()

    /** One background thread for work handed over in order. */
    @JvmStatic fun createExecutor(): Executor = Executors.newSingleThreadExecutor()
}
