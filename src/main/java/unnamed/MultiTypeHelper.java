/*
 * One class that implements many single-method interfaces. classId picks the behaviour only inside
 * the methods that switch on it, and the other overrides ignore it. It also holds static helpers
 * that build a message by appending their arguments to a prefix string and then throw the matching
 * exception, so a caller can fail in a single call.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.car.app.navigation.INavigationHost;

import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.SVGRender;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;

public final class MultiTypeHelper implements BooleanCheck, Consumer2, GLMapVectorCascadeStyle.TintFunction, HostCall, ValueMapper, CodecScorer, StreamParserFactory, FrameFilter {
    public final int classId;

    public MultiTypeHelper(int i) {
        this.classId = i;
    }

    public static void throwFailure() {
        throw new FailureException();
    }

    public static void throwIllegalArgument(int i, Object obj, String str) {
        // The int is appended as a char, so for example 46 adds '.' after the object.
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append((char) i).toString());
    }

    /**
     * Appends the index to the caller's partly built message, so the builder is changed before the
     * throw.
     */
    public static void throwIndexOutOfBounds(int i, StringBuilder builder) {
        builder.append(i);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The prefix comes last in the parameter list but first in the message, and the same holds for
     * the other overloads that take the string last.
     */
    public static void throwIllegalState(Object obj, Object obj2, String str) {
        String message = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwAssertionError(Object obj, String str) {
        throw new AssertionError(new StringBuilder(str).append(obj).toString());
    }

    public static void throwCheckedFailure(String str) {
        throw new CheckedFailure(str);
    }

    public static void throwIllegalArgument(String str, Object obj, Object obj2, Object obj3) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalState(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failIllegalState(Object obj, Object obj2, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString().toString());
    }

    public static void throwIllegalState(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwRuntime(String str) {
        throw new RuntimeException(str);
    }

    public static void throwIllegalState(String str, Object obj, Object obj2, Object obj3) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void failIllegalState(String str, Object obj, Object obj2, Object obj3) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void failIllegalState(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalStateException(message);
    }

    @Override
    public final boolean check() {
        // Always answers false, whatever the classId.
        return false;
    }

    @Override
    public final void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public final int apply(int i, int i2) {
        // A second value of -1 always gives opaque grey (44, 44, 44). A first value of 0 passes
        // the second through unchanged, and any other pair goes to overlayBlend.
        if (i2 == -1) {
            return Color.argb(255, 44, 44, 44);
        }
        if (i == 0) {
            return i2;
        }
        return SVGRender.overlayBlend(i, i2);
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 7 and 8 read the start or end of a TimestampHolder, and id 9 maps the snapshot items
        // and wraps them. Any other id only casts the argument, which throws ClassCastException if
        // it is not a ResultValue.
        switch (this.classId) {
            case 7:
                return ((TimestampHolder) obj).start;
            case 8:
                return ((TimestampHolder) obj).end;
            case 9:
                return ListWrappers.wrap(ListTransforms.mapList(((ItemSource) obj).snapshot().items, new PlaceholderType2(24)));
            default:
                return (ResultValue) obj;
        }
    }

    @Override
    public final StreamParser[] createParsers() {
        // Each call returns a new one-element array: a configured parser with default settings for
        // id 12, the alternate parser for id 22, and the default parser otherwise.
        switch (this.classId) {
            case 12:
                return new StreamParser[]{new ConfiguredStreamParser(ParserSettings.defaults, 16)};
            case 22:
                return new StreamParser[]{new AlternateStreamParser()};
            default:
                return new StreamParser[]{new DefaultStreamParser()};
        }
    }

    @Override
    public final int score(Object obj) {
        String codecName = ((CodecInfo) obj).name;
        // Codec names starting with OMX.google or c2.android score 1. That one MTK raw decoder
        // scores -1 below API 26, and every other name scores 0. Example: "c2.android.aac.decoder"
        // gives 1.
        if (!codecName.startsWith("OMX.google") && !codecName.startsWith("c2.android")) {
            if (Build.VERSION.SDK_INT < 26 && codecName.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                int i = 0 & ~0;
                return -1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // True when i2 to i4 match one of two fixed triples and i5 matches the fourth value that
        // goes with it. When i is 2, the fourth value is not checked.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override
    public final Object call(IInterface iInterface) throws RemoteException {
        INavigationHost host = (INavigationHost) iInterface;
        // Id 17 reports that navigation ended, and every other id reports that it started. A
        // RemoteException from the host passes through to the caller.
        switch (this.classId) {
            case 17:
                host.navigationEnded();
                return null;
            default:
                host.navigationStarted();
                return null;
        }
    }
}
