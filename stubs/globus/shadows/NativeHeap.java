package globus.shadows;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import globus.glmap.GLNativeObject;

/**
 * Part of the map SDK's native stand-in under Robolectric: the "native memory". Each native
 * object's data lives here under the id its Java wrapper (GLNativeObject) holds.
 */
public final class NativeHeap {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);
    private static Field idField;

    private NativeHeap() {
    }

    public static long put(Object data) {
        long id = nextId.getAndIncrement();
        objects.put(id, data);
        return id;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long id) {
        return (T) objects.get(id);
    }

    public static <T> T of(GLNativeObject object) {
        return object == null ? null : get(idOf(object));
    }

    public static void remove(long id) {
        objects.remove(id);
    }

    public static long idOf(GLNativeObject object) {
        try {
            if (idField == null) {
                idField = GLNativeObject.class.getDeclaredField("id");
                idField.setAccessible(true);
            }
            return idField.getLong(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new Java wrapper of class cls around new native data, made through its (long) constructor
     * as native code does.
     */
    public static <T extends GLNativeObject> T wrap(Class<T> cls, Object data) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(put(data));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
