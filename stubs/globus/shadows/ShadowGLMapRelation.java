package globus.shadows;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import globus.glmap.GLMapError;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapValue;

/**
 * Robolectric shadow standing in for GLMapRelation's native methods: a relation is its tags, read
 * from and written as JSON ({"tags": {...}}). The stand-in has no maps, so no relation is found on
 * the map; one comes from its JSON.
 */
@Implements(value = GLMapRelation.class, isInAndroidSdk = false)
public class ShadowGLMapRelation {
    @RealObject
    private GLMapRelation real;

    private Map<String, String> tags() {
        return NativeHeap.of(real);
    }

    @Implementation
    protected static Object createFromJSONOrError(String json) {
        try {
            JSONObject tags = new JSONObject(json).getJSONObject("tags");
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, tags.getString(key));
            }
            return NativeHeap.wrap(GLMapRelation.class, map);
        } catch (JSONException | RuntimeException e) {
            // This stub gives every failure, bad JSON or a missing "tags" object alike, the same
            // error code 1.
            return new GLMapError(1, "Invalid relation: " + e.getMessage());
        }
    }

    @Implementation
    protected String asJSON() {
        try {
            return new JSONObject().put("tags", new JSONObject(tags())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected GLMapValue valueForKey(String key) {
        return ShadowGLMapVectorObject.value(tags(), key);
    }

    @Implementation
    protected GLMapValue[] valuesForKey(String key) {
        return ShadowGLMapVectorObject.values(tags(), key);
    }

    @Implementation
    protected GLMapValue localizedName(GLMapLocaleSettings settings) {
        return ShadowGLMapVectorObject.localizedName(tags(), settings);
    }

    @Implementation
    protected void setValueForKey(String key, String value) {
        if (value == null)
            tags().remove(key);
        else
            tags().put(key, value);
    }

    @Implementation
    protected boolean isEqual(GLMapRelation relation) {
        return tags().equals(NativeHeap.of(relation));
    }

    @Implementation
    public int hashCode() {
        return tags().hashCode();
    }

    @Implementation
    protected long getDisposeFunction() {
        // This stub returns a fixed 0, since its tags live in the NativeHeap and not in native
        // memory.
        return 0;
    }
}
