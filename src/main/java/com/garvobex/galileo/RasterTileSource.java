package com.garvobex.galileo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapRasterTileSource;
import globus.glmap.MapPoint;

import java.io.File;

public final class RasterTileSource extends GLMapRasterTileSource {

    public enum Type {
        VECTOR,
        ONLINE,
        ONLINE_CUSTOM,
        MBTILES,
        BIG_PLANET
    }

    public Type type;
    public String name; // internal name
    public String displayName;
    private File file;

    private RasterTileSource(GalileoApp app, File file) {
        // Local files get no tile cache path.
        super(null);
        this.file = file;
        this.name = file.getName();

        int pos = name.lastIndexOf(".");
        this.displayName = (pos > 0 ? name.substring(0, pos) : name);

        // Zooms 0 through 19 are enabled.
        setValidZoomMask((1<<20) - 1);

        // High-density screens use 192-pixel tiles.
        if (app.getResources().getDisplayMetrics().density >= 2.0) {
            setTileSize(192);
        }
        setAttributionText("© OpenStreetMap contributors");
    }

    /**
     * Returns null when the file is neither a Big Planet nor an MBTILES database.
     */
    public static RasterTileSource fromDatabaseFile(GalileoApp app, File file) {
        RasterTileSource result = new RasterTileSource(app, file);
        if (!result.prepareDatabase()) {
            result = null;
        }

        return result;
    }

    private SQLiteDatabase database;

    /**
     * Sniffs the schema of an opened file. A "tiles" table with x, y and z columns means
     * BIG_PLANET. Otherwise a "tiles" view over map and images is attempted for the MBTILES
     * layout. Sources that already have a type skip the probe. Returns false and leaves no
     * database open when neither layout fits.
     */
    private boolean prepareDatabase() {
        if (type != null) {
            return true;
        }

        try {
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (Exception ignore) {
        }

        if (database != null) {
            Cursor c = null;
            try {
                c = database.rawQuery("SELECT * FROM tiles LIMIT 0", null);
                int pos = c.getColumnIndex("x");
                if (pos != -1) {
                    pos = c.getColumnIndex("y");
                    if (pos != -1) {
                        pos = c.getColumnIndex("z");
                        if (pos != -1) {
                            type = Type.BIG_PLANET;
                        }
                    }
                }
            } catch (Exception ignore) {

            }
            finally {
                if (c != null) {
                    c.close();
                }
            }

            // Both tables must exist for the view. If the statement throws, type stays null and
            // the file is rejected below.
            if (type == null) {
                try {
                    String createViewQuery =
                            "CREATE VIEW IF NOT EXISTS tiles AS " +
                            "SELECT " +
                                "map.zoom_level AS zoom_level," +
                                "map.tile_column AS tile_column," +
                                "map.tile_row AS tile_row," +
                                "images.tile_data AS tile_data " +
                            "FROM map " +
                            "JOIN images ON images.tile_id = map.tile_id;";
                    database.execSQL(createViewQuery);

                    type = Type.MBTILES;
                } catch (Exception ex) {
                }
            }

            if (type == null) {
                closeDatabase();
            }
        }

        return type != null;
    }

    /**
     * Clearing type as well makes the tile and bounds methods return null once the handle is gone.
     */
    private void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
            type = null;
        }
    }

    /**
     * Returns null when no database is open or its layout was not recognised, and also when the
     * query or parsing throws. Access is synchronized with bitmapForTilePos because both share one
     * database handle.
     */
    public synchronized GLMapBBox getBounds() {
        if (database == null || type == null) {
            return null;
        }

        Cursor c = null;
        GLMapBBox result = null;

        try {
            switch (type) {
                case MBTILES: {
                    // MBTILES stores bounds as "left,bottom,right,top" in degrees. Anything other
                    // than four values leaves the result null.
                    c = database.rawQuery("SELECT value FROM metadata where name='bounds';", null);
                    if (c != null && c.moveToFirst()) {
                        String str = c.getString(0);
                        String[] boundsStrings = str.split(",");
                        if (boundsStrings.length == 4) {
                            double left = Double.valueOf(boundsStrings[0]);
                            double bottom = Double.valueOf(boundsStrings[1]);
                            double right = Double.valueOf(boundsStrings[2]);
                            double top = Double.valueOf(boundsStrings[3]);
                            result = new GLMapBBox();
                            result.addPoint(MapPoint.CreateFromGeoCoordinates(bottom, left));
                            result.addPoint(MapPoint.CreateFromGeoCoordinates(top, right));
                        }
                    }
                    break;
                }
                case BIG_PLANET: {
                    // Samples at most 1000 tiles, averages their centres as fractions of the grid,
                    // and takes the lowest zoom (stored z is 17 minus zoom).
                    String avgQuery = "SELECT avg(x), avg(y), min(z) from (SELECT (x + 0.5)/((1 << 17-z) - 1) as x, (y + 0.5)/((1 << 17-z) - 1) as y, (17-z) as z from tiles limit 1000);";
                    c = database.rawQuery(avgQuery, null);
                    if (c != null && c.moveToFirst()) {
                        double minExtentPlanet = 1024.0 * 1024.0 * 1024.0;
                        double avgX = c.getDouble(0);
                        double avgY = c.getDouble(1);
                        double avgZ = c.getDouble(2);
                        // The box is one tile wide at that zoom, centred on the average. Zoom 10
                        // gives size 2^30 / 2^11 = 524288, so the box is 1048576 units wide. Y is
                        // flipped with 1 - avgY.
                        double size = minExtentPlanet / (2 * Math.pow(2, avgZ));

                        result = new GLMapBBox();
                        result.origin_x = avgX * minExtentPlanet - size;
                        result.origin_y = (1.0 - avgY) * minExtentPlanet - size;
                        result.size_x = size * 2.0;
                        result.size_y = size * 2.0;
                    }
                    break;
                }
            }
        } catch (Exception ignore) {

        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return result;

    }

    @Override
    public synchronized Bitmap bitmapForTilePos(int aX, int aY, int aZ) {
        if (database == null || type == null) {
            return null;
        }

        Cursor c = null;
        Bitmap result = null;
        byte[] ba = null;
        try {
            switch (type) {
                case MBTILES: {
                    c = database.rawQuery("SELECT tile_data FROM tiles WHERE tile_column=? and tile_row=? and zoom_level=?",
                            new String[]{Integer.toString(aX), Integer.toString((1 << aZ) - 1 - aY), Integer.toString(aZ)});
                    break;
                }
                case BIG_PLANET:
                    c = database.rawQuery("SELECT image FROM tiles WHERE x=? and y=? and z=?",
                            new String[]{Integer.toString(aX), Integer.toString(aY), Integer.toString(17-aZ)});
                    break;
            }

            // A missing tile or a blob that doesn't decode yields null.
            if(c != null && c.moveToFirst()){
                ba = c.getBlob(0);
                result = BitmapFactory.decodeByteArray(ba, 0, ba.length);
            }
        } catch (Exception ignore) {

        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    @Override
    public long cacheSize() {
        // Includes the imported file itself and every layer's cache.
        long result = super.cacheSize();
        if (file != null) {
            result += file.length();
        }
        return result;
    }
}
