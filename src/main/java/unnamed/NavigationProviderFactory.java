/*
 * Creates a ValueStore on demand. kind 0 yields androidx.car.app.b and any other kind yields
 * androidx.car.app.navigation.b. Both are given the same stored car context, session and host
 * info.
 */
package unnamed;

public final class NavigationProviderFactory implements ValueProvider3
{
    public final int kind;
    public final androidx.car.app.i carContext;
    public final androidx.car.app.j session;
    public final SessionLifecycle hostInfo;

    public NavigationProviderFactory(androidx.car.app.i carContext, androidx.car.app.j session, SessionLifecycle hostInfo, int kind)
    {
        this.kind = kind;
        this.carContext = carContext;
        this.session = session;
        this.hostInfo = hostInfo;
    }

    @Override
    public final ValueStore getValueStore()
    {
        ValueStore value;
        int a = this.kind;
        SessionLifecycle d = this.hostInfo;
        androidx.car.app.j c = this.session;
        androidx.car.app.i b1 = carContext;

        // A new instance is built on every call. No value is cached.
        switch (a)
        {
            case 0:
                value = new androidx.car.app.b(b1, c, d);
                break;
            default:
                value = new androidx.car.app.navigation.b(b1, c, d);
                break;
        }

        return value;
    }
}
