package unnamed

/** The signed-in user's profile as the account server describes it: picture address, name, e-mail. */
data class UserDetails(@JvmField val avatarUrl: String, @JvmField val name: String, @JvmField val email: String)
