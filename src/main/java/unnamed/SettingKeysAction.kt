package unnamed

/** The settings the location service observes (moved from DispatchedAction case 5). */
class SettingKeysAction(val first: Any?, val second: Any?, val third: Any?) : () -> Any? {
	override fun invoke(): Any? {
				val names = this.first as List<String>
				val group = this.second as Any
	 			val connection = this.third as LocationServiceConnection

	 			for (name in names) {
	 				// Each name gets its own callback carrying that name.
	 				AppSettings.addListener(name, group, false, TrackSwitchTask(connection, name, 1))
	 			}
		return Unit
	}
}
