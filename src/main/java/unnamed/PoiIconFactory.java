/*
 * Builds map marker and icon bitmaps from SVG assets and a fixed table of bookmark icons, each
 * pairing a color with an icon type. Single icons go through renderSvgIcon, which renders the
 * asset named after the icon type and caches it by a key from the render parameters. composeBadge
 * renders a background and a foreground icon that way and centers the icon on a copy of the
 * background, caching the result under a combined key. The marker, search and vector-object
 * helpers choose background type, colors and scales before calling composeBadge, and
 * buildMarkerStyles registers the whole table as map marker styles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapMarkerImage;
import globus.glmap.GLMapMarkerStyleCollection;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorStyle;
import globus.glmap.SVGRender;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;

import java.util.List;
import java.util.Map;

public final class PoiIconFactory {

    public static final PoiIconFactory INSTANCE = new PoiIconFactory();
    /**
     * The position in this table is the bookmark icon index used by createMarkerBitmap,
     * indexOfIcon and buildMarkerStyles; an icon type may repeat with different colors, as
     * icon_star does.
     */
    public static final BookmarkIcon[] ICONS;
    // Lazily built lookup from icon type name to icon index
    public static final kotlin.Lazy ICON_INDEX_BY_NAME;

    static {
        ICONS = new BookmarkIcon[]{
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_bank),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_car_service),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_theater),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_education),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_cinema),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_restaurant),
                new BookmarkIcon(PoiColor.Red, MapIconType.icon_health),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_police_station),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_residence),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_supermarket),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_sport),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_airport),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_bowling),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_cafe),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_camping),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_gas_station),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_golf_course),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_heart),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_hotel),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_monument),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_museum),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_parking),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_pub),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_railway),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_wifi),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_1),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_2),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_3),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_4),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_5),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_6),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_7),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_8),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_9),
                new BookmarkIcon(PoiColor.Purple, MapIconType.icon_10),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_bus),
                new BookmarkIcon(PoiColor.Pink, MapIconType.icon_beauty_salon),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_bike),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_ferry),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_casino),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_bar),
                new BookmarkIcon(PoiColor.Red, MapIconType.icon_dentist),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_disco),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_gym),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_info),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_karaoke),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_man),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_music),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_office),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_pizza),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_playground),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_pool),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_post_office),
                new BookmarkIcon(PoiColor.Pink, MapIconType.icon_yoga),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_zoo),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_fast_food),
                new BookmarkIcon(PoiColor.Red, MapIconType.icon_pharmacy),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_store),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_car_rental),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_car_sharing),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_mall),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_jewelry),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_baby_goods),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_market),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_clothing_store),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_ATM),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_charging_station),
                new BookmarkIcon(PoiColor.Red, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_theme_park),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_tram),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_viewpoint),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_WC),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_car),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_drinking_water),
                new BookmarkIcon(PoiColor.Red, MapIconType.icon_vet),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_caravan),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_helicopter),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_radio),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_speedcam),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_hiking),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_tree),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_paragliding),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_kayak),
                new BookmarkIcon(PoiColor.Pink, MapIconType.icon_star),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_government),
                new BookmarkIcon(PoiColor.Green, MapIconType.icon_embassy),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_book),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_florist),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_bakery),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_beverages),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_doityourself),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_butcher),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_guidepost),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_picnic_table),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_firepit),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_fishing),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_BBQ),
                new BookmarkIcon(PoiColor.Turquoise, MapIconType.icon_porcini),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_skiing),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_snowboarding),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_sledding),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_nordic_walking),
                new BookmarkIcon(PoiColor.Carrot, MapIconType.icon_skateboarding),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_subway),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_rock),
                new BookmarkIcon(PoiColor.Gray, MapIconType.icon_rocket),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_satisfied),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_neutral),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_bad),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_dissatisfied),
                new BookmarkIcon(PoiColor.Blue, MapIconType.icon_skull),
                new BookmarkIcon(PoiColor.Pink, MapIconType.icon_spa),
                new BookmarkIcon(PoiColor.Orange, MapIconType.icon_star)
        };
        ICON_INDEX_BY_NAME = kotlin.LazyKt.lazy(() -> {
            java.util.HashMap<String, Integer> byName = new java.util.HashMap<>();
            // Filled from the end so earlier entries overwrite later ones: a repeated name maps to
            // its lowest index, so icon_star resolves to 0 rather than to any later star entry.
            for (int i = ICONS.length - 1; i >= 0; i--) {
                byName.put(ICONS[i].icon.name(), i);
            }
            return byName;
        });
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap and writes centered text over it;
     * a drawable without an intrinsic size reports -1, which createBitmap rejects.
     */
    public static Bitmap drawLabeledDrawable(Context context, Drawable drawable, String text, float textSizeDp) {
        context.getClass();
        text.getClass();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getClass();
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        // Flag 1 is anti-aliasing and color -1 is opaque white; the text size is the one_dp
        // dimension times textSizeDp, so 12 with a one_dp of 2.0 gives 24 px.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(R.dimen.one_dp) * textSizeDp);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The baseline sits at (text height + width) / 2, half the text height below the middle of
        // a square drawable; a width of 48 and a text height of 10 put it at y = 29.
        canvas.drawText(text, width / 2f, (textBounds.height() + width) / 2f, paint);

        return bitmap;
    }

    /**
     * Null or empty names give -1. Other names are resolved to a type, with icon_circle as the
     * fallback, and looked up in the lazy map; a type absent from ICONS, such as icon_circle, also
     * gives -1.
     */
    public static int indexOfIcon(String iconName) {
        if (iconName == null || iconName.length() == 0) return -1;
        Map map = (Map) ICON_INDEX_BY_NAME.getValue();
        MapIconType iconType = IconTypeResolver.fromName(iconName, MapIconType.icon_circle);
        Integer index = (Integer) map.get(iconType.name());
        return index != null ? index.intValue() : -1;
    }

    public static Bitmap createChooserMarker(GalileoApp context, int index) {
        // Background and icon share one scale, 0.8 of the one_dp dimension.
        float size = context.getResources().getDimension(R.dimen.one_dp) * 0.8f;
        return createMarkerBitmap(context, MapIconType.bg_marker_chooser, size, size, index, false);
    }

    public static Bitmap createMarkerBitmap(Context context, MapIconType backgroundIconType, float backgroundScale,
                                            float iconScale, int index, boolean grayBackground) {
        PoiColor color;
        BookmarkIcon[] icons = ICONS;
        // An out-of-range index, such as -1 or one past the end, falls back to entry 0.
        if (index < 0 || index >= icons.length) {
            index = 0;
        }
        // A gray background replaces the icon's own color; the foreground icon is not affected.
        if (grayBackground) {
            color = PoiColor.LightGray;
        } else {
            BookmarkIcon[] iconsArray = ICONS;
            if (index < 0 || index >= iconsArray.length) {
                index = 0;
            }
            color = iconsArray[index].color;
        }
        boolean largeScreen = UiUtils.isLargeScreenLayout(context);
        ScaleConfig bgParams = new ScaleConfig(backgroundIconType, backgroundScale, color.tint(), largeScreen);
        // The icon layer gets -1 in the slot where the background gets its tint.
        ScaleConfig iconParams = new ScaleConfig(icons[index].icon, iconScale, -1, largeScreen);
        return composeBadge(context, bgParams, iconParams);
    }

    public static Bitmap createSearchMarker(GalileoApp context, int index, boolean grayBackground) {
        float size = context.getResources().getDimension(R.dimen.one_dp);
        // The icon is drawn at three quarters of the background scale.
        return createMarkerBitmap(context, MapIconType.bg_marker_search, size, size * 0.75f, index, grayBackground);
    }

    public static Bitmap composeBadge(Context context, ScaleConfig layerParams, ScaleConfig iconParams) {
        MapIconType layerType = layerParams.parent;
        MapIconType iconType = iconParams.parent;
        // The key joins both layer keys with a dash, so each background and icon pair is cached
        // apart from the single layers.
        String cacheKey = MenuItemFactory.concat(layerParams.cacheKey(layerType.name()), "-", iconParams.cacheKey(iconType.name()));
        Bitmap cached = BitmapCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        // Each layer goes through renderSvgIcon and is also cached there on its own.
        Bitmap layerBitmap = renderSvgIcon(context, layerType, layerParams);
        Bitmap iconBitmap = renderSvgIcon(context, iconType, iconParams);

        // Centering uses the layer width for both axes: a 60-wide layer and a 40x40 icon give an
        // offset of (10, 10).
        float x = (layerBitmap.getWidth() - iconBitmap.getWidth()) / 2f;
        float y = (layerBitmap.getWidth() - iconBitmap.getHeight()) / 2f;

        // The layer bitmap is the instance held by the cache, so the icon is drawn onto a mutable
        // copy and the cached layer stays unchanged.
        Bitmap composite = layerBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(composite);
        canvas.drawBitmap(iconBitmap, x, y, (Paint) null);

        composite.getClass();
        BitmapCache.put(cacheKey, composite);
        BitmapCache.store(cacheKey, composite);
        return composite;
    }

    public static int getStyleIndex(GLMapVectorObject vectorObject) {
        // Reads the numeric style attribute; a missing value, NaN or infinity gives 0.
        GLMapValue styleValue = vectorObject.valueForKey("style");
        Float styleNumber = styleValue != null ? styleValue.getNumber() : null;
        if (styleNumber != null && Math.abs(styleNumber.floatValue()) <= Float.MAX_VALUE) {
            // The value is truncated toward zero and kept only within 0 to 2 * ICONS.length + 1;
            // 3.7 gives 3, while -2 or a value past the bound gives 0.
            int style = (int) styleNumber.floatValue();
            if (style >= 0 && styleNumber <= ICONS.length * 2 + 1) {
                return style;
            }
        }
        return 0;
    }

    public static Bitmap renderSvgIcon(Context context, MapIconType iconType, IconParams params) {
        context.getClass();
        iconType.getClass();
        // The cache is keyed by params.cacheKey of the icon name; a hit returns without rendering.
        String cacheKey = params.cacheKey(iconType.name());
        Bitmap cached = BitmapCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        // The asset is the icon type's name plus .svg; a null render fails at getClass() before
        // anything is cached.
        Bitmap svgBitmap = SVGRender.render(context.getAssets(), iconType.name() + ".svg", params);
        svgBitmap.getClass();
        BitmapCache.put(cacheKey, svgBitmap);
        BitmapCache.store(cacheKey, svgBitmap);
        return svgBitmap;
    }

    /**
     * Bits of flags replace arguments with defaults: 4 takes the stored screen density, 8 sets the
     * scale to 1 and 0x10 sets the index to 0. Flags 28 apply all three, while 12 keeps the passed
     * index.
     */
    public static Bitmap renderIconWithDefaults(PoiIconFactory factory, Context context, MapIconType iconType,
                                                float density, float scale, int index, int flags) {
        if ((flags & 4) != 0) {
            AppSettings.INSTANCE.getClass();
            density = AppSettings.screenDensity;
        }
        if ((flags & 8) != 0) {
            scale = 1.0f;
        }
        if ((flags & 0x10) != 0) {
            index = 0;
        }
        context.getClass();
        iconType.getClass();
        // The index is passed as colorIndex, flag 16 makes createIconParams take highlight from
        // the large-screen check, and the size becomes density times scale.
        IconParams params = createIconParams(factory, context, density, scale, index, false, 16);
        return renderSvgIcon(context, iconType, params);
    }

    public static Bitmap createVectorObjectIcon(GalileoApp context, GLMapVectorObject vectorObject, boolean isPoi) {
        vectorObject.getClass();
        GLMapVectorStyle drawAttributes = vectorObject.drawAttributes;
        AppSettings.INSTANCE.getClass();
        float density = AppSettings.screenDensity;
        boolean largeScreen = UiUtils.isLargeScreenLayout(context);
        // Non-POI objects get a smaller icon: at density 2 the icon scale is 2 for a POI and 1.5
        // otherwise, while the background uses the density in both cases.
        float iconScale = (isPoi ? 1.0f : 0.75f) * density;

        GLSearchCategory searchCategory = GLSearch.GetSearchCategory(vectorObject);

        String iconName = null;
        // The icon name comes from the draw attributes, then from the search category, then falls
        // back to "circle".
        if (drawAttributes != null) {
            GLMapValue iconNameValue = drawAttributes.getIconName();
            if (iconNameValue != null) {
                iconName = iconNameValue.getString();
            }
        }
        if (iconName == null) {
            iconName = searchCategory != null ? searchCategory.getIconName() : null;
            if (iconName == null) {
                iconName = "circle";
            }
        }

        int iconTint;
        // The tint follows the draw attributes whenever they exist, even when the name came from
        // the category; without them it is the category's color, or gray when there is no
        // category.
        if (drawAttributes != null) {
            iconTint = drawAttributes.getIconTint();
        } else {
            PoiColor categoryColor = searchCategory != null
                    ? CategoryColors.colorFor(searchCategory, context)
                    : PoiColor.Gray;
            iconTint = categoryColor.argb();
        }

        MapIconType iconType = IconTypeResolver.fromName(iconName, MapIconType.icon_circle);
        int iconColor = -1;
        // POIs use the bg_poi background and other objects bg_search_map.
        ScaleConfig bgParams = new ScaleConfig(
                isPoi ? MapIconType.bg_poi : MapIconType.bg_search_map,
                density,
                iconTint,
                largeScreen
        );
        ScaleConfig iconParams = new ScaleConfig(iconType, iconScale, iconColor, largeScreen);
        return composeBadge(context, bgParams, iconParams);
    }

    public static IconParams createIconParams(PoiIconFactory factory, Context context, float density,
                                              float iconScale, int colorIndex, boolean highlight, int flags) {
        // Flag bits replace arguments with defaults: 2 the stored screen density, 4 a scale of 1,
        // 8 a colorIndex of 0, 0x10 a highlight from the large-screen check. These bits differ
        // from renderIconWithDefaults, where 4, 8 and 0x10 cover density, scale and index.
        if ((flags & 2) != 0) {
            AppSettings.INSTANCE.getClass();
            density = AppSettings.screenDensity;
        }
        if ((flags & 4) != 0) {
            iconScale = 1.0f;
        }
        if ((flags & 8) != 0) {
            colorIndex = 0;
        }
        if ((flags & 0x10) != 0) {
            highlight = UiUtils.isLargeScreenLayout(context);
        }
        context.getClass();
        // The size is density times scale; density 3 with scale 0.75 gives 2.25.
        return new IconParams(density * iconScale, colorIndex, highlight);
    }

    public final Bitmap createSearchIcon(GalileoApp context, MapIconType iconType, Integer tintColor) {
        iconType.getClass();
        MapIconType suggestionOrHistory = MapIconType.icon_suggestion_place;
        // Suggestion and history icons are rendered alone; every other type becomes a badge on a
        // tinted bg_search background, which needs a non-null tintColor because it is unboxed.
        if (iconType != suggestionOrHistory && iconType != MapIconType.icon_history) {
            int bgColor = tintColor.intValue();
            MapIconType bgType = MapIconType.bg_search;
            AppSettings.INSTANCE.getClass();
            float density = AppSettings.screenDensity;
            boolean largeScreen = UiUtils.isLargeScreenLayout(context);
            // The icon is drawn at 0.75 of the density, with 0 in its color slot.
            return composeBadge(context,
                    new ScaleConfig(bgType, density, bgColor, largeScreen),
                    new ScaleConfig(iconType, 0.75f * density, 0, largeScreen));
        }
        // Flags 28 set the density from settings, the scale to 1 and the index to 0.
        return renderIconWithDefaults(this, context, iconType, 0.0f, 0.0f, 0, 28);
    }

    public static void addClusterStyle(Context context, GLMapMarkerStyleCollection styleCollection) {
        // Flags 12 take the stored density and a scale of 1 but keep the blue ARGB value, which
        // reaches createIconParams as colorIndex.
        GLMapMarkerImage image = new GLMapMarkerImage(
                "cluster",
                renderIconWithDefaults(INSTANCE, context, MapIconType.cluster, 0.0F, 0.0F,
                    PoiColor.Blue.argb(), 12)
        );

        // The cluster image's style is named cluster; the id Integer.MAX_VALUE is named hidden
        // without any style being added for it.
        styleCollection.setStyleName(styleCollection.addStyle(image), "cluster");
        styleCollection.setStyleName(Integer.MAX_VALUE, "hidden");
    }

    /**
     * One background image is made per PoiColor. bgImages is indexed by ordinal, so ALL must
     * be in ordinal order. Each bookmark icon then adds two styles.
     */
    public static GLMapMarkerStyleCollection buildMarkerStyles(boolean shouldTint, Context context) {
        GLMapMarkerStyleCollection styleCollection = new GLMapMarkerStyleCollection();
        List<PoiColor> colors = PoiColor.ALL;

        GLMapMarkerImage[] bgImages = new GLMapMarkerImage[colors.size()];
        for (int i = 0; i < bgImages.length; i++) {
            PoiIconFactory factory = PoiIconFactory.INSTANCE;
            int colorInt = ((PoiColor) colors.get(i)).argb();

            // Flags 6 take the stored density and a scale of 1, keeping the color's ARGB value and
            // shouldTint as highlight.
            IconParams backgroundParams = createIconParams(
                factory,
                context,
                0f,
                0f,
                colorInt,
                shouldTint,
                6);

            Bitmap bgBitmap = renderSvgIcon(context, MapIconType.bg_marker, backgroundParams);
            // The image name is the params' cache key for bg_marker.
            bgImages[i] = new GLMapMarkerImage(backgroundParams.cacheKey("bg_marker"), bgBitmap);
        }

        // Flags 26 take the stored density, a colorIndex of 0 and a highlight from the screen
        // layout while keeping the 0.75 scale; every icon shares these params.
        IconParams whiteColorParams = createIconParams(PoiIconFactory.INSTANCE, context, 0f, 0.75f, 0, false, 26);

        BookmarkIcon[] poiIcons = ICONS;
        for (BookmarkIcon icon : poiIcons) {
            PoiIconFactory factory = PoiIconFactory.INSTANCE;
            Bitmap poiBitmapWhite = renderSvgIcon(context, icon.icon, whiteColorParams);

            GLMapMarkerImage[] whitePoiImages = new GLMapMarkerImage[2];
            // The first style pairs the icon with the background of its own color, looked up by
            // ordinal.
            whitePoiImages[0] = bgImages[icon.color.ordinal()];
            whitePoiImages[1] = new GLMapMarkerImage(icon.icon.name(), poiBitmapWhite);
            int whiteStyle = styleCollection.addStyle(whitePoiImages);
            // Style names use the id returned by addStyle, so id 5 is named style5.
            styleCollection.setStyleName(whiteStyle, "style" + whiteStyle);

            GLMapMarkerImage[] bgPoiImages = new GLMapMarkerImage[2];
            // The second style pairs the same icon image with the background of the first color in
            // PoiColor.ALL.
            GLMapMarkerImage bg = (GLMapMarkerImage) ArrayUtils.first(bgImages);
            bgPoiImages[0] = bg;
            bgPoiImages[1] = whitePoiImages[1];
            int style = styleCollection.addStyle(bgPoiImages);
            styleCollection.setStyleName(style, "style" + style);
        }

        // The cluster style is added after all icon styles.
        addClusterStyle(context, styleCollection);

        return styleCollection;
    }
}
