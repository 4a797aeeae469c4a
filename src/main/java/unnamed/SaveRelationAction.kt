package unnamed

import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import java.util.Collections

/**
 * The relation page's Save, once the licence allows it (DispatchedAction's case 15, moved): the
 * relation's lines (track data and stats) become a track (ActionLambda2 kind 0); on the main map
 * while browsing, the map fits it and its page opens (SuspendWorker, the first commit's
 * ComponentHolder 15), elsewhere the track's page opens over the screen.
 */
class SaveRelationAction(val first: Any?, val second: Any?, val third: Any?) : () -> Any? {
	override fun invoke(): Any? {
		val controller = this.first as RelationDetailsController
		val activity = this.second as MainActivity
		@Suppress("UNCHECKED_CAST")
		val members = this.third as Array<ByteArray>

		// The analytics event is captured even when saving returns no track.
		val track = DbHelper.withRealm(ActionLambda2(controller, members, 0)) as ModelTrack?
		val map = Collections.singletonMap("source", "relation")

		if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
			AnalyticsTracker.capture(AnalyticsCategory.APP, "Save as Track", null, map, null, null, 122)
		}

		if (track == null) {
			return Unit
		}

		val owner = controller.host

		// A map in its default mode handles the track inside its own coroutine scope. Any
		// other owner opens the track screen.
		if (owner is MapFragment2 && owner.mode is DefaultMode) {
			CoroutineLauncher.launch(LifecycleScopes.scopeOf(owner), null, null, SuspendWorker(controller, activity, track, null, 15), 3)
		} else {
			MainActivity.openItemSheet(activity, track.uuid, 2)
		}
		return Unit
	}
}
