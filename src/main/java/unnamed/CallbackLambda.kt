package unnamed

import java.nio.charset.StandardCharsets

/**
 * Turns an account request's result (a Result of the response body) into what its caller wants
 * before handing it on. Kind 3, the user's details: the body is kept as the cached user info and
 * read as UserInfo; a failure is handed on as it is.
 */
class CallbackLambda(val onCompleted: Function1<Any?, Any?>, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        val response = result as Result<Any?>
        val body = response.getOrElse { return onCompleted(response) } as java.nio.ByteBuffer
        val details = runCatching {
            val json = StandardCharsets.UTF_8.decode(body).toString()
            val user = AuthService.instance.decodeFromString(AccountSerializer, json)
            AppSettings.setString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33], json)
            user
        }
        return onCompleted(details)
    }
}
