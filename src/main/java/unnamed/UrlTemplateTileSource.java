/*
 * Builds a raster tile URL by picking a random template and filling its placeholders from the tile
 * x, y and zoom. No URL is produced when there are no templates. None is produced either when the
 * Wi-Fi-only setting is on and the active network has neither transport 1 nor 3. Placeholders
 * cover a server number, a quad string, plain and inverted x and y, zoom, and a Web Mercator
 * bounding box.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.NoSuchElementException;

import kotlin.random.Random;
import kotlin.text.StringsKt;

import globus.glmap.GLMapRasterTileSource;
import globus.glmap.GLMapStorageFile;

public final class UrlTemplateTileSource extends GLMapRasterTileSource {

  public final Context context;
  public final String[] urlTemplates;

  public UrlTemplateTileSource(Context context, GLMapStorageFile storageFile,
      String[] urlTemplates) {
    super(storageFile);
    this.context = context;
    this.urlTemplates = urlTemplates;
  }

  @Override
  public String urlForTilePos(int x, int y, int zoom) {
    String[] templates = urlTemplates;
    if (templates.length != 0) {
      AppSettings settings = AppSettings.INSTANCE;
      if (AppSettings.getBoolean(AppSettings.onlineMapsWifiOnly, settings, AppSettings.settingDescriptors[56])) {
        // Tiles are only fetched over Wi-Fi (1) or Ethernet (3)
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager
            ? (ConnectivityManager) systemService : null;
        Network activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
        if (activeNetwork == null) {
          return null;
        }
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (caps == null) {
          return null;
        }
        if (!caps.hasTransport(1) && !caps.hasTransport(3)) {
          return null;
        }
      }
      // Choosing a template at random spreads requests across the listed servers.
      Random random = Random.Default;
      if (templates.length == 0) {
        throw new NoSuchElementException("Array is empty.");
      }
      String template = templates[Random.Default.nextInt(templates.length)];
      // Tiles per axis at this zoom; zoom 3 gives 8.
      int size = 1 << zoom;
      if (StringsKt.contains(template, "{$wikimapia_server}", false)) {
        // Gives a number from 0 to 15; with x=5 and y=2 it is 2*4+1=9.
        template = template.replace("{$wikimapia_server}", String.valueOf((y % 4 * 4) + (x % 4)));
      }
      if (StringsKt.contains(template, "{$quad}", false)) {
        String quad = "";
        // From the highest bit down, each digit is the x bit plus twice the y bit. With x=3, y=1
        // and zoom 2 the digits are 1, then 3. Zoom 0 leaves quad empty.
        for (int i = zoom - 1; -1 < i; i--) {
          quad = HashUtils.appendQuadDigit(((x >> i) & 1) + (((y >> i) & 1) << 1), quad);
        }
        template = template.replace("{$quad}", quad);
      }
      if (StringsKt.contains(template, "{$x}", false)) {
        template = template.replace("{$x}", String.valueOf(x));
      }
      if (StringsKt.contains(template, "{$invX}", false)) {
        // Counts x from the other edge; with size 8 and x=2 it is 5.
        template = template.replace("{$invX}", String.valueOf((size - 1) - x));
      }
      if (StringsKt.contains(template, "{$y}", false)) {
        template = template.replace("{$y}", String.valueOf(y));
      }
      if (StringsKt.contains(template, "{$invY}", false)) {
        template = template.replace("{$invY}", String.valueOf((size - 1) - y));
      }
      if (StringsKt.contains(template, "{$z}", false)) {
        template = template.replace("{$z}", String.valueOf(zoom));
      }
      if (StringsKt.contains(template, "{$bbox}", false)) {
        // Web Mercator bounds of the tile in meters
        double offset = 4.007501668557849E7d / ((double) size);
        double left = (((double) x) * offset) + -2.0037508342789244E7d;
        // Uses the flipped row, so this is the lower edge. At zoom 1, x=0 and y=0 the box is
        // -2.0037508342789244E7,0,0,2.0037508342789244E7, written as minX,minY,maxX,maxY.
        double top = -2.0037508342789244E7d + (offset * ((double) ((size - 1) - y)));
        template = template.replace("{$bbox}", left + "," + top + "," + (offset + left) + "," + (offset + top));
      }
      return template;
    }
    return null;
  }
}
