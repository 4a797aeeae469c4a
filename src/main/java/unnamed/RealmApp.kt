/*
 * Builds a native Realm app handle from the Configs passed in and exposes current-user lookup,
 * login and a stream of authentication changes. The constructor wraps the configured network
 * transport and fills a native app config with the base URL, device details from DeviceInfo2, file
 * path, user agent and sync client timeouts. It only then calls realm_app_create, so every setting
 * must be applied before that call. logIn hands a holder to the native login, suspends until the
 * result arrives, and reports LOGGED_IN through emitAuthenticationChange, which pushes an event
 * onto authChanges.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.internal.interop.CapiT
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.sync.NetworkTransport

public class RealmApp(val config: Configs) {
    var duration: Timeouts? = null
    val timeout: Timeouts = timeoutOf(5, TimeoutUnit.SECONDS)
    val authChanges: EventFlow
    val networkTransport: NetworkTransport
    val appPtr: LongPointerWrapper<*>
    val lazyValue: LazyValue

    init {
        val listener = DataListener(this)
        authChanges = BitmapCache.sharedFlow(0, 8, BufferOverflow.SUSPEND)

        val title = config.description
        val descr = config.subtitle

        val appInstance = config.type.create()
        // config.owner is called with a fresh instance from config.type and must return a
        // NetworkTransport; otherwise this cast throws ClassCastException.
        val transport = config.owner.invoke(appInstance) as NetworkTransport
        val name = config.name

        // The transport is registered natively and wrapped so that its pointer can be passed into
        // the app config.
        val realmAppCreateNetworkTransportResult = realmcJNI.realm_network_transport_new(transport)
        val realmAppCreateNetworkTransport = LongPointerWrapper<CapiT>(realmAppCreateNetworkTransportResult)

        val platForm = DeviceInfo2.platform
        val deviceMan = DeviceInfo2.manufacturer
        val deviceModel = DeviceInfo2.model
        val frameworkName = DeviceInfo2.framework.displayName
        val sdkVersion = DeviceInfo2.sdkVersion

        val realmAppConfig = realmcJNI.realm_app_config_new("your-realm-app-id", realmAppCreateNetworkTransport.ptr)

        // The base URL comes from config.name, and the device name and device version come from
        // the manufacturer and the model.
        realmcJNI.realm_app_config_set_base_url(realmAppConfig, name)
        realmcJNI.realm_app_config_set_sdk(realmAppConfig, "Kotlin")
        realmcJNI.realm_app_config_set_sdk_version(realmAppConfig, "2.3.0")
        realmcJNI.realm_app_config_set_platform_version(realmAppConfig, platForm)
        realmcJNI.realm_app_config_set_device_name(realmAppConfig, deviceMan)
        realmcJNI.realm_app_config_set_device_version(realmAppConfig, deviceModel)
        realmcJNI.realm_app_config_set_framework_name(realmAppConfig, frameworkName)
        realmcJNI.realm_app_config_set_framework_version(realmAppConfig, sdkVersion)
        realmcJNI.realm_app_config_set_bundle_id(realmAppConfig, "7b707c715a24121e756b7d8e2b05db75f247e3e2c53902")

        val appConfig = LongPointerWrapper<CapiT>(realmAppConfig)

        realmcJNI.realm_app_config_set_base_file_path(appConfig.ptr, config.baseFilePath)
        realmcJNI.realm_app_config_set_metadata_mode(appConfig.ptr, 0)

        // Application info is subtitle/description, with "Unknown" for a missing part. For
        // example, subtitle "Maps" with no description gives "Maps/Unknown", and both missing give
        // "Unknown/Unknown". When only the subtitle is missing, the value is null and no
        // application info is set below.
        val userAgentBindingInfo: String? = if (descr == null && title != null) {
            null
        } else {
            val builderAgent = StringBuilder()
            if (descr != null) {
                builderAgent.append(descr)
            } else {
                builderAgent.append("Unknown")
            }
            builderAgent.append("/")
            if (title != null) {
                builderAgent.append(title)
            } else {
                builderAgent.append("Unknown")
            }
            builderAgent.toString()
        }

        val userAgentBindingInfoResult = userAgentBindingInfo

        // sync client configuration
        val syncTimeouts = config.sortOrder
        // The sync client config is read out of appConfig rather than newly created, so the
        // settings below change it before the app is created.
        val syncClientConfig = LongPointerWrapper<CapiT>(
            realmcJNI.realm_app_config_get_sync_client_config(appConfig.ptr), false
        )

        syncClientConfig.ptr.let {
            realmcJNI.realm_sync_client_config_set_default_binding_thread_observer(it, TextStyle2(21))
            realmcJNI.realm_sync_client_config_set_user_agent_binding_info(it, "RealmKotlin/2.3.0")
            if (userAgentBindingInfoResult != null) {
                realmcJNI.realm_sync_client_config_set_user_agent_application_info(it, userAgentBindingInfoResult)
            }
            realmcJNI.realm_sync_client_config_set_multiplex_sessions(it, false)
            // Each duration from config.sortOrder is passed to the native layer in milliseconds.
            realmcJNI.realm_sync_client_config_set_connect_timeout(it, syncTimeouts.connectTimeout.toMillis())
            realmcJNI.realm_sync_client_config_set_connection_linger_time(it, syncTimeouts.connectionLingerTime.toMillis())
            realmcJNI.realm_sync_client_config_set_ping_keepalive_period(it, syncTimeouts.pingKeepalivePeriod.toMillis())
            realmcJNI.realm_sync_client_config_set_pong_keepalive_timeout(it, syncTimeouts.pongKeepaliveTimeout.toMillis())
            realmcJNI.realm_sync_client_config_set_fast_reconnect_limit(it, syncTimeouts.fastReconnectLimit.toMillis())
        }

        DeviceInfo2.initialize()

        // Creates the native app from the finished config; its pointer is kept in appPtr for every
        // later native call.
        val realmAppPtrResult = realmcJNI.realm_app_create(appConfig.ptr)

        this.networkTransport = transport
        this.appPtr = LongPointerWrapper<CapiT>(realmAppPtrResult, true)

        // The listener is added to the shared registry while holding its lock, so concurrent
        // additions do not interleave.
        synchronized(AppRegistry.lock) {
            AppRegistry.listeners.add(listener)
        }

        LazyValue(AppLazyInit(this, 0))
        lazyValue = LazyValue(AppLazyInit(this, 1))
    }

    fun getCurrentUser() : ConfigPointerHolder? {
        val result = realmcJNI.realm_app_get_current_user(appPtr.ptr)
        // A zero native result means there is no current user, which gives null.
        val ptr = if (result != 0L) LongPointerWrapper<CapiT>(result, true) else null
        return ptr?.let { ConfigPointerHolder(it, this) }
    }

    suspend fun logIn(credentials : Credentials2) : Any {
        // holder receives the native login result and is closed in finally, whether login returns
        // or throws.
        val holder = ListUtils.createHolder(1)
        try {
            val usernamePassword = credentials as? Credentials2
                ?: throw IllegalArgumentException(
                    "Argument 'credentials' is of an invalid type ${credentials::class.simpleName}"
                )
            val holder2 = usernamePassword.nativePointer
            val coroutineScope = ClickAction(10, this)

            // The holder is passed into the native callback so that receive below can suspend
            // until a result is delivered.
            realmcJNI.realm_app_log_in_with_credentials(appPtr.ptr, holder2.ptr, VelocityPair(holder, coroutineScope, 27))

            val receiver = holder.receive()

            val nextUser = (receiver as ResultBox).value
            // A failure result throws here, so a failed login emits no LOGGED_IN event.
            ResultChecks.throwOnFailure(nextUser)

            emitAuthenticationChange(nextUser as ConfigPointerHolder, UserStatus.LOGGED_IN)

            return nextUser
        } finally {
            holder.close(null)
        }
    }

    /**
     * Maps each status to its own event and emits it without suspending. check throws
     * IllegalStateException when tryEmit returns false.
     */
    fun emitAuthenticationChange(user: ConfigPointerHolder, status: UserStatus) {
        val theType = when (status) {
            UserStatus.CREATED -> RouteOverlayUi(11)
            UserStatus.LOGGED_IN -> RouteOverlayUi(10)
            UserStatus.LOGGED_OUT -> TextStyle2(27)
        }
        // We don't know who is consuming the flow so we cannot guarantee that there is capacity
        // in its buffers to accept the new value
        check(authChanges.tryEmit(theType)) {
            "It wasn't possible to emit authentication changes because a consuming flow" +
                    " was blocked. Increase dispatcher processing resources or buffer" +
                    " `App.authenticationChangeAsFlow()` with buffer(...)."
        }
    }
}
