package io.sentry;

/**
 * Stands for the release build's obfuscated crash-test call (io.sentry.z1.g(), the collections
 * search's "#_CrashJava" debug command), which the Sentry artifact does not have under that name:
 * it crashes the app with an uncaught exception, for the crash reporter to pick up.
 */
public final class z1 {
    private z1() {
    }

    public static void g() {
        throw new RuntimeException("#_CrashJava");
    }
}
