/*
 * Wraps a GalileoRealm as a RealmQueryable and holds a lazily built session operation in an
 * IconCache fed by SwitchLambda. Because it is AutoCloseable it fits try-with-resources, and close
 * releases that operation's handle.
 */
package unnamed;

public final class ClosableRealmHolder implements AutoCloseable {
    public final RealmQueryable realm;
    public final IconCache lazyValue;

    public ClosableRealmHolder(GalileoRealm galileoRealm) {
        this.realm = (RealmQueryable) galileoRealm;
        ConfigurationHandle configuration = this.realm.configuration;
        // getClass rejects a null configuration with a NullPointerException, and the cast that
        // follows throws ClassCastException unless the configuration is a NativeConfiguration.
        configuration.getClass();
        NativeConfiguration nativeConfiguration = (NativeConfiguration) configuration;
        SwitchLambda switchLambda = new SwitchLambda(2, this);
        this.lazyValue = new IconCache(switchLambda);
        TaskRunner taskRunner = new TaskRunner(galileoRealm, this, 14);
        new IconCache(taskRunner);
    }

    @Override
    public final void close() {
        IconCache lazyValue = this.lazyValue;
        // Checking isInitialized first keeps close from running the lazy factory just to release a
        // handle that was never obtained.
        if (lazyValue.isInitialized()) {
            SyncSessionOperation value = (SyncSessionOperation) lazyValue.getValue();
            value.getClass();
            value.handle.release();
        }
    }
}
