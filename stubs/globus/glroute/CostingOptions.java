package globus.glroute;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the routing SDK's missing CostingOptions: the options of each way of travel, kept
 * as JSON (getJson / initFromJson) through their public fields. A float that is NaN is unset; 0
 * avoids a kind of road (a "use" preference of 0).
 */
public abstract class CostingOptions {
    /** Name of the way of travel in a request. */
    abstract String costing();

    /** Usual speed in meters per second, for durations. */
    abstract double speed();

    public String getJson() {
        return toJson(this).toString();
    }

    /** Sets the fields found in json; a text that does not parse changes nothing. */
    public void initFromJson(String json) {
        try {
            fromJson(this, new JSONObject(json));
        } catch (JSONException ignored) {
        }
    }

    private static JSONObject toJson(Object options) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : options.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()))
                    continue;
                Object value = field.get(options);
                if (value instanceof Road || value instanceof Vehicle)
                    json.put(field.getName(), toJson(value));
                else if (!(value instanceof Float && ((Float) value).isNaN()))
                    json.put(field.getName(), value);
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static void fromJson(Object options, JSONObject json) throws JSONException {
        try {
            for (Field field : options.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()))
                    continue;
                Class<?> type = field.getType();
                if (type == float.class)
                    field.setFloat(options, (float) json.getDouble(field.getName()));
                else if (type == int.class)
                    field.setInt(options, json.getInt(field.getName()));
                else
                    fromJson(field.get(options), json.getJSONObject(field.getName()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Preferences for roads of a motor vehicle. */
    public static class Road {
        public float useHighways = Float.NaN;
        public float useTolls = Float.NaN;
        public float useFerry = Float.NaN;
        /** km/h */
        public float topSpeed = Float.NaN;
    }

    /** Size of a vehicle, in meters. */
    public static class Vehicle {
        public float height = Float.NaN;
        public float width = Float.NaN;
        public float length = Float.NaN;
    }

    public static class Auto extends CostingOptions {
        public final Road road = new Road();

        @Override
        String costing() {
            return "auto";
        }

        @Override
        double speed() {
            return (Float.isNaN(road.topSpeed) ? 60 : Math.min(60, road.topSpeed)) / 3.6;
        }
    }

    public static class Truck extends Auto {
        public final Vehicle vehicle = new Vehicle();
        /** Metric tonnes */
        public float weight = Float.NaN;

        @Override
        String costing() {
            return "truck";
        }
    }

    public static class Motorcycle extends CostingOptions {
        public final Road road = new Road();
        /** 0..1: how much trails are preferred */
        public float useTrails = Float.NaN;

        @Override
        String costing() {
            return "motorcycle";
        }

        @Override
        double speed() {
            return 60 / 3.6;
        }
    }

    public static class Bicycle extends CostingOptions {
        public float useRoads = Float.NaN;
        public float useHills = Float.NaN;
        public float avoidBadSurfaces = Float.NaN;
        public float useFerry = Float.NaN;
        public int bicycleType;

        @Override
        String costing() {
            return "bicycle";
        }

        @Override
        double speed() {
            return 16 / 3.6;
        }
    }

    public static class Pedestrian extends CostingOptions {
        public float maxHikingDifficulty = Float.NaN;
        public float stepPenalty = Float.NaN;
        public float alleyFactor = Float.NaN;
        public float useFerry = Float.NaN;

        @Override
        String costing() {
            return "pedestrian";
        }

        @Override
        double speed() {
            return 5 / 3.6;
        }
    }

    public static class Straight extends CostingOptions {
        @Override
        String costing() {
            return "straight";
        }

        @Override
        double speed() {
            return 5 / 3.6;
        }
    }
}
