package unnamed

/** The sign-in attempt a sync login belongs to (jwtLoginCoroutine): its DbHelper.attemptCounter value. */
class AppConfig(val value: Long)
