package unnamed

/** The signed-in user as the account server describes them; the app reads the profile picture's address. */
class UserDetails(@JvmField val avatarUrl: String)
