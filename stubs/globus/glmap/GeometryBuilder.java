package globus.glmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's missing GeometryBuilder: collects lines whose points a callback
 * gives, then builds them into a vector object (a polygon after beginPolygon, else lines).
 */
public class GeometryBuilder {
    public interface GetPointBlock {
        MapPoint getPoint(int index);
    }

    private final List<MapPoint[]> lines = new ArrayList<>();
    private boolean polygon;

    public void beginPolygon() {
        polygon = true;
    }

    public void addLineCb(int count, GetPointBlock block) {
        MapPoint[] line = new MapPoint[count];
        for (int i = 0; i < count; i++)
            line[i] = new MapPoint(block.getPoint(i));
        lines.add(line);
    }

    public GLMapVectorObject build() {
        MapPoint[][] geometry = lines.toArray(new MapPoint[0][]);
        return polygon ? GLMapVectorObject.createPolygon(geometry) : GLMapVectorObject.createMultiline(geometry);
    }

    public void dispose() {
        lines.clear();
        polygon = false;
    }
}
