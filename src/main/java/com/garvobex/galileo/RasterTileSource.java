/*
 * Builds map tile sources from three origins: built-in named presets holding URL templates, custom
 * XML source definitions with optional overlay layers, and local SQLite tile databases in MBTiles
 * or BigPlanet layout. fromPresetName is the usual entry point; a name it does not know is looked
 * up as a file in the import directory, and fromFile sorts that file by content into database
 * setup or XML parsing. Online sources turn tile coordinates into URLs in urlForTilePos, while
 * database sources decode stored blobs in bitmapForTilePos once prepareDatabase has set the type
 * and kept the connection open. Two static directories are created on first use and shared by
 * every instance.
 */
package com.garvobex.galileo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.utils.Common;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapRasterTileSource;
import globus.glmap.GLMapStorageFile;
import globus.glmap.MapPoint;
import unnamed.AppSettings;
import unnamed.StorageProvider;
import unnamed.VoiceLocale;
import unnamed.VoiceLocales;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class RasterTileSource extends GLMapRasterTileSource {

    /**
     * How a source delivers tiles: ONLINE and ONLINE_CUSTOM through URL templates, MBTILES and
     * BIG_PLANET through the open database. For database files the value is left null until
     * prepareDatabase detects it, so null means not prepared or closed.
     */
    public enum Type {
        VECTOR,
        ONLINE,
        ONLINE_CUSTOM,
        MBTILES,
        BIG_PLANET
    }

    /**
     * Both directories are resolved lazily from internal storage; while storage reports no file
     * they stay null and are retried on the next call.
     */
    private static File importDir;
    private static File rasterCacheDir;

    public Type type;
    /**
     * For file-backed sources this is the full file name with extension, and deleteSource compares
     * it with the stored map source setting.
     */
    public String name; // internal name
    public String displayName;
    private File file;

    /**
     * Overlay sources parsed from a custom XML definition; each has its own cache file and is
     * included in cacheSize and deleteSource.
     */
    public RasterTileSource[] layers;

    private String[] urlTemplates;

    /**
     * Used only for local tile database files: the super call gets no cache storage and type stays
     * null so that prepareDatabase can detect the layout. The zoom mask (1<<20)-1 sets bits 0 to
     * 19, so zooms 0 through 19 are valid.
     */
    private RasterTileSource(GalileoApp app, File file) {
        super(null);
        this.file = file;
        this.name = file.getName();

        int pos = name.lastIndexOf(".");
        // The extension is stripped only when the dot is not the first character, e.g.
        // "alps.mbtiles" gives "alps" while ".tiles" stays whole.
        this.displayName = (pos > 0 ? name.substring(0, pos) : name);

        setValidZoomMask((1<<20) - 1);

        if (app.getResources().getDisplayMetrics().density >= 2.0) {
            setTileSize(192);
        }
        setAttributionText("© OpenStreetMap contributors");
    }

    /**
     * Used for the fixed online presets; the tile cache lives at RasterCache/<name>.db, e.g.
     * RasterCache/OpenStreetMap.db.
     */
    private RasterTileSource(GalileoApp app, String name, String[] urlTemplates) {
        super(getCachePath(app, name));

        this.urlTemplates = urlTemplates;
        this.type = Type.ONLINE;

        this.name = name;
        this.displayName = name;

        setValidZoomMask((1<<20) - 1);

        if (app.getResources().getDisplayMetrics().density >= 2.0) {
            setTileSize(192);
        }
        setAttributionText("© OpenStreetMap contributors");
    }

    /**
     * Sets no zoom mask, tile size or attribution, so callers such as parseSource apply their own.
     */
    private RasterTileSource(Type type, GalileoApp app, File file, String displayName, String[] urlTemplates) {
        super(getCachePath(app, file.getName()));

        this.urlTemplates = urlTemplates;
        this.type = type;
        this.file = file;
        this.name = file.getName();
        this.displayName = displayName;
    }

    /**
     * fileType starts at 0, so a read or detection failure still falls through to the XML branch;
     * only a null detection result yields null without trying either parser.
     */
    public static RasterTileSource fromFile(GalileoApp app, File file) {
        RasterTileSource result = null;

        Integer fileType = 0;
        try (InputStream stream = new FileInputStream(file)) { fileType = Common.INSTANCE.detectTypeByContent(stream); } catch (Exception ignore) { }
        if (fileType != null) {
            switch (fileType) {
                case 8: // an SQLite database
                    result = RasterTileSource.fromDatabaseFile(app, file);
                    break;
                default: // no newer type for a custom map source's XML: fromCustomMapFile gives null for any other file
                    result = fromCustomMapFile(app, file);
                    break;
            }
        }

        return result;
    }

    /**
     * Builds one source from a customMapSource or layer element. Unknown child elements are
     * ignored, numeric text that fails to parse throws, and fromCustomMapFile turns that into
     * null. A layer inherits the base display name before its own name element is read.
     */
    private static RasterTileSource parseSource(GalileoApp app, File file, RasterTileSource baseSource, int layerIndex, Node node) {
        String urlTemplate = null;
        int minZoom = 0;
        int maxZoom = 18;
        String name = "Custom Source";
        if (baseSource != null) {
            name = baseSource.displayName;
        }
        int tileSize = 256;

        NodeList children = node.getChildNodes();
        String serverParts = null;
        double alpha = 0.0;
        for (int k = 0; k < children.getLength(); k++) {
            Node child = children.item(k);
            // Type 1 is the DOM element node type, so text and whitespace children are skipped.
            if (child.getNodeType() == 1) {
                Element elem = ((Element) child);
                switch (elem.getNodeName()) {
                    case "url":
                        urlTemplate = elem.getTextContent();
                        break;
                    case "name":
                        name = elem.getTextContent();
                        break;
                    case "serverParts":
                        serverParts = elem.getTextContent();
                        break;
                    case "minZoom":
                        minZoom = Integer.valueOf(elem.getTextContent());
                        break;
                    case "maxZoom":
                        maxZoom = Integer.valueOf(elem.getTextContent());
                        break;
                    case "alpha":
                        alpha = Double.valueOf(elem.getTextContent());
                        break;
                    case "retina":
                        int retina = Integer.valueOf(elem.getTextContent());
                        // Any retina value other than 1 keeps the default 256 pixel tiles.
                        if (retina == 1) {
                            tileSize = 512;
                        }
                        break;
                    default:
                }
            }
        }

        String[] urlTemplates = null;
        if (urlTemplate != null) {
            // Each space-separated server part yields one template, e.g. serverParts "a b c" gives
            // three URLs with {$serverpart} replaced by a, b and c; urlForTilePos then picks one
            // at random per tile.
            if (serverParts != null) {
                List<String> urlTemplatesList = new ArrayList<>();
                String[] parts = serverParts.split(" ");
                for (String part : parts) {
                    String urlTemplateNew = urlTemplate.replace("{$serverpart}", part);
                    urlTemplatesList.add(urlTemplateNew);
                }
                urlTemplates = new String[urlTemplatesList.size()];
                urlTemplates = urlTemplatesList.toArray(urlTemplates);
            }
            else {
                urlTemplates = new String[1];
                urlTemplates[0] = urlTemplate;
            }
        }

        // Layer sources get a suffixed name so each has a separate cache file and attribution,
        // e.g. "Custom Source-2".
        if (layerIndex != 0) {
            name = name + "-" + layerIndex;
        }


        RasterTileSource result;
        // Layers are passed no file, so their file is the RasterCache database named after the
        // suffixed name; the base source keeps the XML file itself.
        if (file == null) {
            file = getCacheFile(app, name);
        }
        result = new RasterTileSource(Type.ONLINE_CUSTOM, app, file, name, urlTemplates);

        // Keeps bits minZoom through maxZoom: with minZoom 2 and maxZoom 5, (1<<6)-1 is 63,
        // clearing the low two bits leaves 60, which is bits 2 to 5.
        int validZoomMask = (1 << (maxZoom+1)) - 1;
        validZoomMask &= ~((1 << minZoom) - 1);
        result.setValidZoomMask(validZoomMask);

        result.setTileSize(tileSize);
        result.setAttributionText(name);

        return result;
    }

    /**
     * Creates the Imported folder on first use; returns null if internal storage gives no file.
     */
    public static File getImportDir(Context context) {
        if (importDir == null) {
            importDir = StorageProvider.getInternalStorage(context).file;
            if (importDir != null) {
                importDir = new File(importDir, "Imported");
                importDir.mkdirs();
            }
        }

        return importDir;
    }

    /**
     * Returns RasterCache/<name>.db under internal storage, or null when storage is unavailable;
     * the directory is made once and reused.
     */
    public static File getCacheFile(GalileoApp app, String name) {
        if (rasterCacheDir == null) {
            rasterCacheDir = StorageProvider.getInternalStorage(app).file;
            if (rasterCacheDir != null) {
                rasterCacheDir = new File(rasterCacheDir, "RasterCache");
                rasterCacheDir.mkdirs();
            }
        }

        File file = null;
        if (rasterCacheDir != null) {
            file = new File(rasterCacheDir.getAbsolutePath(), String.format("%s.db", name));
        }

        return file;
    }

    /**
     * Returns null when the file opens neither as a BigPlanet nor as an MBTiles database.
     */
    public static RasterTileSource fromDatabaseFile(GalileoApp app, File file) {
        RasterTileSource result = new RasterTileSource(app, file);
        if (!result.prepareDatabase()) {
            result = null;
        }

        return result;
    }

    /**
     * Known preset names build sources directly; any other name is treated as a file in the import
     * directory and may yield null if that file is missing or unreadable.
     */
    public static RasterTileSource fromPresetName(GalileoApp app, String name) {

        RasterTileSource result;
        switch (name) {
            case "VectorMap": {
                String string = app.getResources().getString(R.string.vector_map);
                // The VectorMap preset has no URL templates and uses a bare File only so that name
                // equals the preset name.
                result = new RasterTileSource(Type.VECTOR, app, new File(name), string, null);
            }
            break;
            case "OpenStreetMap": {
                String[] urlTemplates = new String[3];
                urlTemplates[0] = "http://a.tile.openstreetmap.org/{$z}/{$x}/{$y}.png";
                urlTemplates[1] = "http://b.tile.openstreetmap.org/{$z}/{$x}/{$y}.png";
                urlTemplates[2] = "http://c.tile.openstreetmap.org/{$z}/{$x}/{$y}.png";
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            case "HumanitarianOSM": {
                String[] urlTemplates = new String[3];
                urlTemplates[0] = "http://a.tile.openstreetmap.fr/hot/{$z}/{$x}/{$y}.png";
                urlTemplates[1] = "http://b.tile.openstreetmap.fr/hot/{$z}/{$x}/{$y}.png";
                urlTemplates[2] = "http://c.tile.openstreetmap.fr/hot/{$z}/{$x}/{$y}.png";
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            case "Stamen_Toner": {
                String[] urlTemplates = new String[4];
                urlTemplates[0] = "http://a.tile.stamen.com/toner-lite/{$z}/{$x}/{$y}.png";
                urlTemplates[1] = "http://b.tile.stamen.com/toner-lite/{$z}/{$x}/{$y}.png";
                urlTemplates[2] = "http://c.tile.stamen.com/toner-lite/{$z}/{$x}/{$y}.png";
                urlTemplates[3] = "http://d.tile.stamen.com/toner-lite/{$z}/{$x}/{$y}.png";
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            case "Stamen_Terrain": {
                String[] urlTemplates = new String[4];
                urlTemplates[0] = "http://a.tile.stamen.com/terrain/{$z}/{$x}/{$y}.png";
                urlTemplates[1] = "http://b.tile.stamen.com/terrain/{$z}/{$x}/{$y}.png";
                urlTemplates[2] = "http://c.tile.stamen.com/terrain/{$z}/{$x}/{$y}.png";
                urlTemplates[3] = "http://d.tile.stamen.com/terrain/{$z}/{$x}/{$y}.png";
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            case "OpenBusMap": {
                String[] urlTemplates = new String[1];
                urlTemplates[0] = "http://tile.memomaps.de/tilegen/{$z}/{$x}/{$y}.png";
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            case "HikeBikeMap": {
                String[] urlTemplates = new String[3];
                urlTemplates[0] = "http://a.tiles.wmflabs.org/hikebike/{$z}/{$x}/{$y}.png";
                urlTemplates[1] = "http://b.tiles.wmflabs.org/hikebike/{$z}/{$x}/{$y}.png";
                urlTemplates[2] = "http://c.tiles.wmflabs.org/hikebike/{$z}/{$x}/{$y}.png";
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            case "OpenCycleMap": {
                String apiKey = "YOUR_THUNDERFOREST_API_KEY";
                String[] urlTemplates = new String[3];
                urlTemplates[0] = "http://a.tile.thunderforest.com/cycle/{$z}/{$x}/{$y}@2x.png?apikey=" + apiKey;
                urlTemplates[1] = "http://b.tile.thunderforest.com/cycle/{$z}/{$x}/{$y}@2x.png?apikey=" + apiKey;
                urlTemplates[2] = "http://c.tile.thunderforest.com/cycle/{$z}/{$x}/{$y}@2x.png?apikey=" + apiKey;
                result = new RasterTileSource(app, name, urlTemplates);
            }
            break;
            // Import lookups depend on getImportDir, so a null import directory makes the File
            // relative to the name alone.
            default: {
                File file = new File(getImportDir(app), name);
                result = fromFile(app, file);
                break;
            }
        }

        return result;
    }

    /**
     * Parses the first customMapSource element; returns null on any exception, including a missing
     * element or bad numbers. If no layers element exists the layer list stays empty and the base
     * source is returned with an empty layers array.
     */
    public static RasterTileSource fromCustomMapFile(GalileoApp app, File file) {
        try {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse external entities where the parser supports it
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignore) {
            }
            final DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc;
            try (InputStream stream = new FileInputStream(file)) {
                doc = db.parse(stream);
            }
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("customMapSource");
            Node customMapSourceNode = nodeList.item(0);
            Element customMapSourceElement = (Element) customMapSourceNode;

            RasterTileSource[] layers = null;
            List<RasterTileSource> layersList = new ArrayList<>();


            RasterTileSource baseSource = parseSource(app, file, null, 0, customMapSourceElement);

            NodeList layersNodes = customMapSourceElement.getElementsByTagName("layers");
            // getElementsByTagName searches all descendants, and more than one layers element
            // means no layers are read.
            if (layersNodes != null && layersNodes.getLength() == 1) {
                Node layersNode = layersNodes.item(0);
                NodeList layerList = layersNode.getChildNodes();
                for (int j = 0; j < layerList.getLength(); j++) {
                    Node layerNode = layerList.item(j);
                    if (layerNode.getNodeName().equals("layer")) {
                        // The layer index is the child position plus one, and whitespace text
                        // nodes count, so layer suffixes need not be consecutive.
                        RasterTileSource layer = parseSource(app, null, baseSource, j + 1, layerNode);
                        if (!layer.hasUrlTemplates()) {
                            //It will never rendered
                            layersList = null;
                            break;
                        }
                        layersList.add(layer);
                    }
                }
            }

            RasterTileSource result = null;
            // A source is returned if the base has URLs or every layer had URLs; when a layer
            // lacked URLs, layers stays null and the base alone must have templates.
            if (baseSource.hasUrlTemplates() || layersList != null) {
                if (layersList != null) {
                    layers = new RasterTileSource[layersList.size()];
                    layers = layersList.toArray(layers);
                }
                baseSource.layers = layers;
                result = baseSource;
            }
            return result;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when no cache file can be made, which leaves the source with no tile cache
     * storage.
     */
    private static GLMapStorageFile getCachePath(GalileoApp app, String name) {
        File file = getCacheFile(app, name);

        GLMapStorageFile path = null;
        if (file != null) {
            path = new GLMapFileStorage(file.getParentFile()).findFile(file.getName(), true);
        }
        return path;
    }

    private boolean hasUrlTemplates() {
        return (urlTemplates != null && urlTemplates.length != 0);
    }

    private SQLiteDatabase database;

    /**
     * Probes the layout in order: a tiles table with x, y and z columns means BIG_PLANET;
     * otherwise a tiles view over map and images is created and success means MBTILES. The
     * connection stays open for later tile and bounds queries unless both probes fail.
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
                // LIMIT 0 returns no rows but still exposes the column names for the checks below.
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
     * Resetting type as well makes bitmapForTilePos and getBounds return null after closing.
     */
    private void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
            type = null;
        }
    }

    /**
     * The database is closed before the file is deleted; if this source is the selected one, the
     * setting falls back to the VectorMap preset.
     */
    public void deleteSource() {
        if (file != null) {
            closeDatabase();
            file.delete();
        }

        if (type == Type.ONLINE_CUSTOM) {
            dropCache();
            if (layers != null) {
                for (RasterTileSource layerSource : layers) {
                    layerSource.dropCache();
                }
            }
        }
        else if (type == Type.ONLINE) {
            dropCache();
        }

        if (name.equals(AppSettings.INSTANCE.getMapSourceName())) {
            AppSettings.INSTANCE.setMapSourceName("VectorMap");
        }
    }

    /**
     * Synchronized with bitmapForTilePos because both run cursors on the single shared connection.
     * Returns null for online sources and on any query or parse failure.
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
                    c = database.rawQuery("SELECT value FROM metadata where name='bounds';", null);
                    if (c != null && c.moveToFirst()) {
                        String str = c.getString(0);
                        // MBTiles metadata stores bounds as "left,bottom,right,top"; the two
                        // corners are added as (bottom, left) and (top, right).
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
                    // Stored z is 17 minus zoom, so each tile is scaled by its grid size and the
                    // lowest stored value gives the coarsest zoom; only the first 1000 rows are
                    // sampled.
                    String avgQuery = "SELECT avg(x), avg(y), min(z) from (SELECT (x + 0.5)/((1 << 17-z) - 1) as x, (y + 0.5)/((1 << 17-z) - 1) as y, (17-z) as z from tiles limit 1000);";
                    c = database.rawQuery(avgQuery, null);
                    if (c != null && c.moveToFirst()) {
                        double minExtentPlanet = 1024.0 * 1024.0 * 1024.0;
                        double avgX = c.getDouble(0);
                        double avgY = c.getDouble(1);
                        double avgZ = c.getDouble(2);
                        // The box is centred on the average tile position with side
                        // minExtentPlanet/2^avgZ, e.g. avgZ 3 gives size 2^30/16 and a side of
                        // 2^27.
                        double size = minExtentPlanet / (2 * Math.pow(2, avgZ));

                        result = new GLMapBBox();
                        result.origin_x = avgX * minExtentPlanet - size;
                        // Y is flipped because tile rows count downward while map coordinates
                        // count upward.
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

    /**
     * Returns null for online sources, missing tiles, or data that fails to decode.
     */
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
        long result = super.cacheSize();
        if (file != null) {
            result += file.length();
        }
        if (layers != null) {
            for (RasterTileSource layer : layers) {
                result += layer.cacheSize();
            }
        }
        return result;
    }

    @Override
    public String urlForTilePos(int x, int y, int zoom) {
        String result = null;
        if (urlTemplates != null && urlTemplates.length > 0) {
            StringBuilder quad = new StringBuilder();
            // Builds a quadkey digit per zoom level from the high bit down, digit = '0' + xbit +
            // 2*ybit; e.g. x 3, y 5, zoom 3 gives "213".
            for (int i = zoom - 1; i >= 0; i--) {
                int value = 0x30;
                value += ((x >> i) & 1);
                value += ((((y >> i) & 1) << 1));
                quad.append((char)value);
            }

            // Spreads requests over mirror servers at random; with one template the index is
            // always 0.
            int urlIndex = (int)(Math.random() * urlTemplates.length);

            result = urlTemplates[urlIndex];
            result = result.replace("{$quad}", quad);
            result = result.replace("{$x}", Integer.toString(x));
            // Inverted coordinates count from the opposite edge, e.g. zoom 3, y 5 gives invY 2.
            result = result.replace("{$invX}", Integer.toString((1<<zoom) - 1 - x));
            result = result.replace("{$y}", Integer.toString(y));
            result = result.replace("{$invY}", Integer.toString((1<<zoom) - 1 - y));
            result = result.replace("{$z}", Integer.toString(zoom));
        }

        return result;
    }
}
