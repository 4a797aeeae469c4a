/*
 * Resolves the main coroutine dispatcher once, while the class initialises, and stores it in a
 * static field. It reads the fast service loader property, builds the list of dispatcher factories
 * and keeps the first one. It then wraps the Android main Looper in a HandlerDispatcher. When no
 * factory or no main looper is found, the problem is reported through Logger2.fail instead.
 */
package unnamed;

import kotlinx.coroutines.android.HandlerDispatcher;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final HandlerDispatcher dispatcher;

    static {
        HandlerDispatcher dispatcher2 = null;

        int props = SystemProps.value;
        String fastServiceLoader = null;
        try {
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // the property cannot be read here, the default applies
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        Iterator loadServiceProviders;
        try {
            loadServiceProviders = Arrays.asList(new DispatcherFactory[]{new DispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory list is rethrown with its cause kept; coming
            // from a static initializer, it reaches callers as an ExceptionInInitializerError.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        DispatcherFactory mainDispatcherFactory = null;

        Iterator it = SequenceUtils.toList(SequenceUtils.asSequence(loadServiceProviders)).iterator();
        // The first factory wins; any later factories are only checked for null through getClass.
        if (it.hasNext()) {
            mainDispatcherFactory = (DispatcherFactory) it.next();
            if (it.hasNext()) {
                mainDispatcherFactory.getClass();
                do {
                    ((DispatcherFactory) it.next()).getClass();
                } while (it.hasNext());
            }
        }
        if (((DispatcherFactory) mainDispatcherFactory) != null) {
            Looper mainLooper = Looper.getMainLooper();
            // A null main looper is reported and is not wrapped.
            if (mainLooper != null) {
                dispatcher2 = new HandlerDispatcher(Handlers.asHandler(mainLooper));
            } else {
                Logger2.fail("The main looper is not available");
            }
        } else {
            Logger2.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }

        // Assigned exactly once; it stays null whenever a failure path returns normally.
        dispatcher = dispatcher2;
    }
}
