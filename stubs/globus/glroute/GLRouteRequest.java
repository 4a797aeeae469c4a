package globus.glroute;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import globus.glmap.GLMapError;
import globus.glmap.MapGeoPoint;

/**
 * Stand-in for the routing SDK's missing GLRouteRequest. There is no routing server, so an online
 * request fails with a connection error. An offline request builds the route from the request's
 * own points (a straight GLRoute, see there); with optimize set, the points between the first and
 * the last are visited nearest first. Results come on the looper of the thread that started the
 * request (else the main thread) unless cancelled.
 */
public class GLRouteRequest {
    public interface ResultsCallback {
        void onResult(GLRoute route);

        void onError(GLMapError error);
    }

    private static final int CURL_COULDNT_CONNECT = 0x2000 | 7;
    private static final Set<Long> running = new HashSet<>();
    private static long lastId;

    private final List<GLRoutePoint> points = new ArrayList<>();
    private CostingOptions options = new CostingOptions.Auto();
    private String locale;
    private int unitSystem;
    private boolean optimize;

    public GLRouteRequest() {
    }

    public void addPoint(GLRoutePoint point) {
        points.add(point);
    }

    public void setAutoWithOptions(CostingOptions.Auto options) {
        this.options = options;
    }

    public void setBicycleWithOptions(CostingOptions.Bicycle options) {
        this.options = options;
    }

    public void setMotorcycleWithOptions(CostingOptions.Motorcycle options) {
        this.options = options;
    }

    public void setPedestrianWithOptions(CostingOptions.Pedestrian options) {
        this.options = options;
    }

    public void setStraightWithOptions(CostingOptions.Straight options) {
        this.options = options;
    }

    public void setTruckWithOptions(CostingOptions.Truck options) {
        this.options = options;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public boolean getOptimize() {
        return optimize;
    }

    /** The request as JSON: its points, costing and options (GLRoute.ParseFromJSON reads it). */
    public String getJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (GLRoutePoint p : points) {
                JSONObject point = new JSONObject().put("lat", p.lat).put("lon", p.lon).put("type", p.type);
                if (!Double.isNaN(p.heading))
                    point.put("heading", p.heading);
                array.put(point);
            }
            json.put("points", array);
            json.put("costing", options.costing());
            json.put("speed", options.speed());
            json.put("costing_options", new JSONObject(options.getJson()));
            json.put("optimize", optimize);
            json.put("language", locale);
            json.put("units", unitSystem);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public long startOnline(ResultsCallback callback) {
        return post(() -> callback.onError(new GLMapError(CURL_COULDNT_CONNECT, "No connection to the routing server")));
    }

    public long startOffline(String config, ResultsCallback callback) {
        if (points.size() < 2)
            return post(() -> callback.onError(new GLMapError(GLMapError.Empty, "A route needs at least two points")));
        GLRoute route = new GLRoute(ordered().toArray(new GLRoutePoint[0]), options.costing(), options.speed());
        return post(() -> callback.onResult(route));
    }

    public static void cancel(long id) {
        synchronized (running) {
            running.remove(id);
        }
    }

    private List<GLRoutePoint> ordered() {
        List<GLRoutePoint> rest = new ArrayList<>(points.subList(1, points.size() - 1));
        List<GLRoutePoint> result = new ArrayList<>();
        result.add(points.get(0));
        while (optimize && !rest.isEmpty()) {
            GLRoutePoint last = result.get(result.size() - 1);
            GLRoutePoint nearest = rest.get(0);
            for (GLRoutePoint p : rest)
                if (distance(last, p) < distance(last, nearest))
                    nearest = p;
            rest.remove(nearest);
            result.add(nearest);
        }
        result.addAll(rest);
        result.add(points.get(points.size() - 1));
        return result;
    }

    private static double distance(GLRoutePoint a, GLRoutePoint b) {
        return new MapGeoPoint(a.lat, a.lon).distance(b.lat, b.lon);
    }

    /** Delivers result on the caller's looper (else the main one) unless cancel(id) comes first. */
    static long post(Runnable result) {
        long id;
        synchronized (running) {
            id = ++lastId;
            running.add(id);
        }
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(() -> {
            boolean deliver;
            synchronized (running) {
                deliver = running.remove(id);
            }
            if (deliver)
                result.run();
        });
        return id;
    }
}
