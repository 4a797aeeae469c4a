/*
 * An axis-aligned rectangle stored as an origin plus a size on each axis, where a negative size
 * marks the box as empty (clear sets both sizes to -1). addPoint and addBBox grow the box to cover
 * new input, and when the box is empty the first input seeds it instead. rotate turns the box
 * about its center: it clears the box and re-adds the four rotated corners, which leaves their
 * bounding box. distance is implemented in native code.
 */
package globus.glmap;

import java.io.Serializable;

@SuppressWarnings({"unused"})
public class GLMapBBox implements Serializable {
	private static final long serialVersionUID = 1L;
	// A negative size_x or size_y means the box holds no points; addPoint and addBBox test this
	// rather than any separate flag.
	public double origin_x, origin_y, size_x, size_y;

	public GLMapBBox() {
		clear();
	}

	public GLMapBBox(double origin_x, double origin_y, double size_x, double size_y) {
		this.origin_x = origin_x;
		this.origin_y = origin_y;
		this.size_x = size_x;
		this.size_y = size_y;
	}

	public GLMapBBox(GLMapBBox copy) {
		origin_x = copy.origin_x;
		origin_y = copy.origin_y;
		size_x = copy.size_x;
		size_y = copy.size_y;
	}

	public void addBBox(GLMapBBox bbox) {
		// Null boxes and empty boxes (negative size) add nothing; an empty receiver simply takes
		// the other box's values.
		if (bbox == null || bbox.size_x < 0 || bbox.size_y < 0) return;
		if (size_x < 0 || size_y < 0) {
			origin_x = bbox.origin_x;
			origin_y = bbox.origin_y;
			size_x = bbox.size_x;
			size_y = bbox.size_y;
			return;
		}
		// Growing by the two opposite corners is enough to cover the whole other box.
		addPoint(bbox.origin_x, bbox.origin_y);
		addPoint(bbox.origin_x + bbox.size_x, bbox.origin_y + bbox.size_y);
	}

	public void addPoint(double x, double y) {
		// The first point into an empty box gives a zero-size box at that point.
		if (size_x < 0 || size_y < 0) {
			origin_x = x;
			origin_y = y;
			size_x = 0;
			size_y = 0;
			return;
		}
		double x1 = origin_x;
		double x2 = origin_x + size_x;
		double y1 = origin_y;
		double y2 = origin_y + size_y;
		// Box origin 0, size 10, x = -5 gives origin -5 and size 15; x = 12 instead gives size 12
		// and keeps origin 0.
		if (origin_x > x) {
			origin_x = x;
			x1 = x;
			size_x = x2 - x;
		}
		if (x2 < x) {
			size_x = x - x1;
		}
		if (origin_y > y) {
			origin_y = y;
			y1 = y;
			size_y = y2 - y;
		}
		if (y2 < y) {
			size_y = y - y1;
		}
	}

	public void addPoint(MapPoint mp) {
		addPoint(mp.x, mp.y);
	}

	public void assign(double x, double y, double w, double h) {
		origin_x = x;
		origin_y = y;
		size_x = w;
		size_y = h;
	}

	public MapPoint center() {
		return new MapPoint(origin_x + size_x / 2, origin_y + size_y / 2);
	}

	public void clear() {
		origin_x = 0;
		origin_y = 0;
		size_x = -1;
		size_y = -1;
	}

	public native double distance(MapPoint p);

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GLMapBBox) {
			GLMapBBox other = (GLMapBBox) obj;
			return origin_x == other.origin_x && origin_y == other.origin_y && size_x == other.size_x && size_y == other.size_y;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Only the low 8 bits of each truncated coordinate are used, so equal boxes always hash
		// equally, but many unequal boxes collide.
		return  ((int)origin_x & 0xff) | (((int)origin_y & 0xff) << 8) | (((int)size_x & 0xff) << 16) | (((int)size_y & 0xff) << 24);
	}

	public boolean intersects(GLMapBBox bbox) {
		// The comparisons are inclusive, so boxes whose edges just touch count as intersecting.
		return origin_x <= bbox.origin_x + bbox.size_x && bbox.origin_x <= origin_x + size_x && origin_y <= bbox.origin_y + bbox.size_y && bbox.origin_y <= origin_y + size_y;
	}

	public void rotate(double angle) {
		// angle is in degrees; it is converted to radians below.
		if (angle == 0) return;
		double a = Math.toRadians(angle);
		double sinA = Math.sin(a);
		double cosA = Math.cos(a);
		double orgCoorX = origin_x + size_x/2;
		double orgCoorY = origin_y + size_y/2;
		double x1 = origin_x - orgCoorX;
		double x2 = x1 + size_x;
		double y1 = origin_y - orgCoorY;
		double y2 = y1 + size_y;
		// Clearing makes the first rotated corner seed the box, so the result covers only the
		// rotated corners.
		clear();
		double x1_cosA = x1 * cosA;
		double y1_sinA = y1 * sinA;
		double x1_sinA = x1 * sinA;
		double y1_cosA = y1 * cosA;
		// Each corner, taken relative to the center, is rotated by x' = x·cos − y·sin and y' =
		// x·sin + y·cos, then shifted back by the center.
		addPoint(x1_cosA - y1_sinA + orgCoorX, x1_sinA + y1_cosA + orgCoorY);
		double y2_sinA = y2 * sinA;
		double y2_cosA = y2 * cosA;
		addPoint(x1_cosA - y2_sinA + orgCoorX, x1_sinA + y2_cosA + orgCoorY);
		double x2_cosA = x2 * cosA;
		double x2_sinA = x2 * sinA;
		addPoint(x2_cosA - y1_sinA + orgCoorX, y1_cosA + x2_sinA + orgCoorY);
		addPoint(x2_cosA - y2_sinA + orgCoorX, x2_sinA + y2_cosA + orgCoorY);
	}
}
