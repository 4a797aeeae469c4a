/*
 * Builds map marker styles and cached icon bitmaps for bookmark and search categories from
 * parallel tables. iconNames and colors share one index per category, and a color's enum ordinal
 * picks its background from backgroundColors. buildStyleCollection registers two styles per
 * category (normal and grayed), then numbered cluster styles, and its data callback maps a
 * bookmark or a cluster size to a style index by that same arithmetic. buildSearchStyleCollection
 * registers one style per category and resolves a search object's category through
 * BookmarkCategoryForIconName. The image methods draw a pin background and a tinted icon into one
 * bitmap, stored in the app's BitmapCache under a key built from name, scale and state.
 */
package com.garvobex.galileo.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.models.ModelBookmark;
import com.selnerex.GLMapMarkerImage;
import com.selnerex.GLMapMarkerStyleCollection;
import com.selnerex.GLMapMarkerStyleCollectionDataCallback;
import com.selnerex.GLMapVectorObject;
import com.selnerex.GLSearchCategories;
import com.selnerex.GLSearchCategory;
import com.selnerex.ImageManager;

import java.util.HashMap;

public class BookmarkCategories {
	
    private static final BookmarkColor PinColorBlue = BookmarkColor.Blue;
    private static final BookmarkColor PinColorGreen = BookmarkColor.Green;
    private static final BookmarkColor PinColorOrange = BookmarkColor.Orange;
    private static final BookmarkColor PinColorPurple = BookmarkColor.Purple;
    private static final BookmarkColor PinColorTurquoise = BookmarkColor.Turquoise;
    private static final BookmarkColor PinColorRed = BookmarkColor.Red;
    private static final BookmarkColor PinColorGray = BookmarkColor.Gray;
    private static final BookmarkColor PinColorLightGray = BookmarkColor.LightGray;

    /**
     * Category icon names; a category number is an index into this array, and each name is also
     * the asset base name opened as name + ".svgpb". Some names, such as "star", occur more than
     * once.
     */
    @SuppressWarnings("nls")
	private static final String[] iconNames = new String[] {
        "star", "bank", "car_service", "theater", "education", "cinema", "restaurant", "health", "police_station", "residence",
        "supermarket", "sport", "airport", "bowling", "cafe", "camping", "gas_station", "golf_course", "heart", "hotel",
        "monument", "museum", "parking", "pub", "railway", "wifi",
        "star", "star", "star", "star",
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
        "bus", "beauty_salon", "bike", "ferry", "casino", "bar", "dentist", "disco", "gym", "info", "karaoke",
        "man", "music", "office", "pizza", "playground", "pool", "post_office", "spa", "zoo", "fast_food", "pharmacy", 
        "store", "car_rental", "car_sharing", "mall", "jewellery", "baby_goods", "market", "clothing_store", "ATM",
        "charging_station", "star", "star", "theme_park", "tram", "viewpoint", "WC",
        "car", "drinking_water", "vet"};
    
    /**
     * Pin color per category, read at the same index as iconNames; both arrays must keep the same
     * length and order, or lookups such as colors[category] go out of range or pick the wrong
     * color.
     */
    private static final BookmarkColor[] colors = new BookmarkColor[] {
        PinColorBlue, PinColorGreen, PinColorGray, PinColorTurquoise, PinColorGreen, PinColorTurquoise, PinColorBlue, PinColorRed, PinColorGreen, PinColorGreen,
        
        PinColorPurple, PinColorOrange, PinColorGray, PinColorOrange, PinColorBlue, PinColorGray, PinColorGray, PinColorOrange, PinColorOrange, PinColorBlue,
        PinColorTurquoise, PinColorTurquoise, PinColorGray, PinColorBlue, PinColorGray, PinColorBlue, PinColorPurple, PinColorOrange,
        
        PinColorTurquoise, PinColorGreen, PinColorPurple,
        
        PinColorPurple, PinColorPurple, PinColorPurple, PinColorPurple, PinColorPurple, PinColorPurple, PinColorPurple, PinColorPurple, PinColorPurple,
        PinColorGray, PinColorGreen, PinColorGray, PinColorGray,
        PinColorBlue, PinColorBlue, PinColorRed, PinColorBlue, PinColorOrange, PinColorGray, PinColorBlue, PinColorOrange, PinColorTurquoise, PinColorGreen, 
        PinColorBlue, PinColorOrange, PinColorOrange, PinColorGreen, PinColorOrange, PinColorTurquoise,
        PinColorBlue, PinColorRed,
        
        PinColorPurple, PinColorGray, PinColorGray, PinColorPurple, PinColorPurple,
        PinColorPurple, PinColorPurple, PinColorPurple, PinColorGreen,
        
        PinColorGray, PinColorRed, PinColorGray, PinColorTurquoise, PinColorGray, PinColorTurquoise,
        PinColorTurquoise, PinColorGray, PinColorBlue, PinColorRed,
    };
    
    /**
     * Listed in BookmarkColor declaration order so that backgroundColors[c.ordinal()] returns c
     * itself; the last entry, LightGray, is the background for disabled or hidden bookmarks.
     */
    private static final BookmarkColor[] backgroundColors = new BookmarkColor[] {
        PinColorBlue,
        PinColorGreen,
        PinColorOrange,
        PinColorPurple,
        PinColorTurquoise,
        PinColorRed,
        PinColorGray,
        PinColorLightGray,
    };
    
    /**
     * Built on the first lookup with a non-null name, then reused by every later call.
     */
    private static HashMap<String, Integer> nameToIndexMap;
    
    /**
     * Returns the index of name in iconNames, or -1 for a null or unknown name. Later puts
     * overwrite earlier ones, so a name listed more than once resolves to its last index: "star"
     * gives 73 rather than 0.
     */
    public static int BookmarkCategoryForIconName(String name) {
        if (name != null) {
            if (nameToIndexMap == null) {
                nameToIndexMap = new HashMap<String, Integer>();
                for (int i = 0; i < iconNames.length; i++) {
                    nameToIndexMap.put(iconNames[i], i);
                }
            }
            Integer result = nameToIndexMap.get(name);
            if (result != null) {
                return result;
            }
        }
        return -1;
    }
    
    /**
     * Renders each string into a bitmap cropped to its measured text bounds, in bold anti-aliased
     * paint, and names it "font" plus the text, for example "font7". The text is drawn at x 0 with
     * its baseline at the bounds height. An empty string gives zero bounds, for which
     * Bitmap.createBitmap throws.
     */
    private static GLMapMarkerImage[] textsAsBitmaps(String[] texts, float textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        
        GLMapMarkerImage[] result = new GLMapMarkerImage[texts.length];
        Rect bounds = new Rect();
        for (int i = 0; i < texts.length; i++) {
            paint.getTextBounds(texts[i], 0, texts[i].length(), bounds);
            Bitmap b = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawText(texts[i], 0, bounds.height(), paint);
            result[i] = new GLMapMarkerImage("font" + texts[i], b); //$NON-NLS-1$
        }
        return result;
    }
    
    /**
     * Linear scan that returns the color of the first entry with this name, so duplicates use
     * their first index, unlike BookmarkCategoryForIconName; unknown names fall back to opaque
     * white.
     */
    private static int tintColorForIconName(String name) {
        for (int i = 0; i < iconNames.length; i++) {
            if (iconNames[i].equals(name)) {
                return colors[i].mColor;
            }
        }
        return 0xFFFFFFFF;
    }
    
    /**
     * Returns the tinted category icon alone, with no background, or null when the category has no
     * icon name. The cache key joins the name and the scale as a whole percentage, so "cafe" at
     * scale 1.5 is stored as "cafe-150".
     */
    public static Bitmap imageForSearchCategory(final GalileoApp app, final GLSearchCategory searchCategory, final float scale) {
    	String iconName = searchCategory.getIconName();
    	if (iconName == null) return null;
    	
 		final String finalIconName = iconName;
    	return app.getBitmapCache().get(iconName + "-" + (int)(scale * 100), new BitmapCache.BitmapBuilder() { //$NON-NLS-1$
			@Override
			public Bitmap build() {
	        	ImageManager im = app.getImageManager();
				Bitmap image = im.open(finalIconName + ".svgpb", scale, tintColorForIconName(finalIconName));
				
		        return image;
			}
		});
    }

    /**
     * A missing category or icon name falls back to iconNames[0]. The "-result-" part keeps these
     * composed images apart from the plain icons that imageForSearchCategory caches under
     * otherwise equal keys.
     */
    public static Bitmap imageForSearchResult(final GalileoApp app, final GLSearchCategory searchCategory, final float scale) {
    	String iconName = searchCategory == null ? null : searchCategory.getIconName();
    	if (iconName == null) {
    		iconName = iconNames[0];
    	}
    	
 		final String finalIconName = iconName;
    	return app.getBitmapCache().get(iconName + "-result-" + (int)(scale * 100), new BitmapCache.BitmapBuilder() { //$NON-NLS-1$
			@Override
			public Bitmap build() {
	        	ImageManager im = app.getImageManager();
				Bitmap bg = im.open("bookmark-search.svgpb", scale, 0); //$NON-NLS-1$
	            Bitmap image = im.open(finalIconName + ".svgpb", scale, tintColorForIconName(finalIconName));
		        
		        Canvas c = new Canvas(bg);
		        Paint p = new Paint();
		        // Both offsets subtract from the background width, so the icon is centred in a
		        // square the width of the pin at its top, not over the full background height. For
		        // example, a 40x60 background and a 20x20 icon give (10, 10).
		        c.drawBitmap(image, (bg.getWidth() - image.getWidth()) / 2, (bg.getWidth() - image.getHeight()) / 2, p);
		        // The icon is already drawn into bg, so its own bitmap can be released here.
		        image.recycle();
		        return bg;
			}
		});
    }
    
    /**
     * Draws the pin for a bookmark category: the category's colored background when enabled, the
     * LightGray one otherwise, with the icon in white on top. The key holds category, scale
     * percentage and state, for example "6-200-false". category must be a valid index into
     * iconNames, or the array lookups throw.
     */
    public static Bitmap imageForCategory(final GalileoApp app, final int category, final boolean enabled, final float scale) {
        return app.getBitmapCache().get(Integer.toString(category) + "-" + (int)(scale * 100) + "-" + enabled, new BitmapCache.BitmapBuilder() { //$NON-NLS-1$
			@Override
			public Bitmap build() {
	        	ImageManager im = app.getImageManager();
				String bgName;
	        	Bitmap bg;
	            if (enabled) {
	            	// backgroundColors is in enum order, so indexing it by
	            	// colors[category].ordinal() resolves to the category's own color.
	            	bgName = backgroundColors[colors[category].ordinal()].bgName;
	            	bg = im.open(bgName + ".svgpb", scale, 0); //$NON-NLS-1$
	            } else {
	            	bgName = backgroundColors[backgroundColors.length - 1].bgName;
	            	bg = im.open(bgName + ".svgpb", scale, 0); //$NON-NLS-1$
	            }
	            Bitmap image = im.open(iconNames[category] + ".svgpb", scale, 0xFFFFFFFF); //$NON-NLS-1$
	            Paint p = new Paint();
	    		Canvas c = new Canvas(bg);
	    		// Same square-at-top centring as in imageForSearchResult.
	    		c.drawBitmap(image, (bg.getWidth() - image.getWidth()) / 2, (bg.getWidth() - image.getHeight()) / 2, p);
	    		image.recycle();
				return bg;
			}
		});
    }
    
    /**
     * Adds one style per iconNames entry, so a style index equals a category index. Each style
     * stacks the shadow, the shared search background and the icon tinted with its category color,
     * all at half scale.
     */
    public static GLMapMarkerStyleCollection buildSearchStyleCollection(final ImageManager im, Resources res) {
    	final GLMapMarkerStyleCollection collection = new GLMapMarkerStyleCollection();

    	Bitmap bs = BitmapFactory.decodeResource(res, R.drawable.bookmark_shadow2);
        // The shadow is anchored at its horizontal middle, shifted by 4 screen-scaled pixels.
        final GLMapMarkerImage shadow = new GLMapMarkerImage("shadow", bs, new Point(bs.getWidth() / 2 - (int)(4 * im.screenScale), 0)); //$NON-NLS-1$
    	
        Bitmap background = im.open("bookmark-search.svgpb", 0.5f, 0); //$NON-NLS-1$
        final int backgroundWidth = background.getWidth();
        final int backgroundHeight = background.getHeight();
        
        final GLMapMarkerImage backgroundImage = new GLMapMarkerImage("bg", background, new Point(backgroundWidth / 2, 0)); //$NON-NLS-1$
        for (int i = 0; i < iconNames.length; i++) {
            Bitmap icon = im.open(iconNames[i] + ".svgpb", 0.5f, colors[i].mColor); //$NON-NLS-1$

            GLMapMarkerImage iconImage = new GLMapMarkerImage(iconNames[i], 
            		icon, 
            		new Point(icon.getWidth() / 2, (icon.getHeight() + backgroundWidth) / 2 - backgroundHeight));
            
            collection.addStyle(new GLMapMarkerImage[] { shadow, backgroundImage, iconImage });
        }
    	
    	// Loaded once here and captured by the callback, so each fillData call reuses it.
    	final GLSearchCategories searchCategories = AppSettings.getSearchCategories(res);
        collection.setDataCallback(new GLMapMarkerStyleCollectionDataCallback() {
			
			@Override
			public void fillUnionData(int size, long nativeMarkerObject) {
			}
			
			@Override
			public void fillData(Object object, long nativeMarkerObject) {
				// Objects given to this collection must be GLMapVectorObject, or the cast throws
				// ClassCastException.
				GLMapVectorObject vobject = (GLMapVectorObject) object;
				GLMapMarkerStyleCollection.setMarkerLocationFromVectorObject(nativeMarkerObject, vobject);
				int styleIndex = 0;
				GLSearchCategory searchCategory = vobject.getSearchCategory(searchCategories);
				// A matched search category wins, and its icon name becomes the style index, with
				// unknown names falling back to style 0. Otherwise a numeric "category" value is
				// used as is; a non-numeric value makes Integer.parseInt throw
				// NumberFormatException, and a missing one leaves style 0.
				if (searchCategory != null) {
					styleIndex = BookmarkCategoryForIconName(searchCategory.getIconName());
					if (styleIndex < 0) styleIndex = 0;
				} else {
					String catI = vobject.valueForKey("category"); //$NON-NLS-1$
					if (catI != null) {
						styleIndex = Integer.parseInt(catI);
					}
				}
				
				GLMapMarkerStyleCollection.setMarkerStyle(nativeMarkerObject, styleIndex);
			}
		});
        return collection;
    }
    
    /**
     * Style layout: for category i, index 2i is the normal pin on its color background and 2i + 1
     * is the same icon on the LightGray background; cluster styles follow from iconNames.length *
     * 2. The callbacks below compute indices from this layout, so adding or reordering styles here
     * must be matched there.
     */
    public static GLMapMarkerStyleCollection buildStyleCollection(final ImageManager im, Resources res) {
    	final GLMapMarkerStyleCollection collection = new GLMapMarkerStyleCollection();
    
        Bitmap bs = BitmapFactory.decodeResource(res, R.drawable.bookmark_shadow2);
        final GLMapMarkerImage shadow = new GLMapMarkerImage("shadow", bs, new Point((int)(bs.getWidth() / 2 - 4 * im.screenScale), 0)); //$NON-NLS-1$
        
        // One marker image per background color, indexed by enum ordinal so that
        // colors[i].ordinal() can pick from it.
        final GLMapMarkerImage[] backgrounds = new GLMapMarkerImage[backgroundColors.length];
        
        for (int i = 0; i < backgroundColors.length; i++) {
            Bitmap icon = im.open(backgroundColors[i].bgName + ".svgpb", 0.5f, 0); //$NON-NLS-1$
            backgrounds[i] = new GLMapMarkerImage(backgroundColors[i].bgName, icon, new Point(icon.getWidth() / 2, 0));
        }

        for (int i = 0; i < iconNames.length; i++) {
            Bitmap icon = im.open(iconNames[i] + ".svgpb", 0.5f, 0xFFFFFFFF); //$NON-NLS-1$
            GLMapMarkerImage bg = backgrounds[colors[i].ordinal()];
        
            // Same vertical formula as in buildSearchStyleCollection, using the chosen color
            // background's size.
            Point pt = new Point(icon.getWidth() / 2, bg.bitmap.getWidth() / 2 + icon.getHeight() / 2 - bg.bitmap.getHeight());
            GLMapMarkerImage iconImage = new GLMapMarkerImage(iconNames[i], icon, pt);
            
            collection.addStyle(new GLMapMarkerImage[] { shadow, bg, iconImage });
            collection.addStyle(new GLMapMarkerImage[] { shadow, backgrounds[backgrounds.length - 1], iconImage });
            
            // Released only after both styles that use it have been added.
            icon.recycle();
        }
        
        // Index of the style for a cluster of 2; the loop below adds cluster styles for sizes 2 to
        // 100 in order.
        final int firstUnionStyle = iconNames.length * 2;
        
        final GLMapMarkerImage unionImageSmall = new GLMapMarkerImage("cluster_small", im.open("cluster_blue.svgpb", 0.4f, 0)); //$NON-NLS-1$ //$NON-NLS-2$
    	final GLMapMarkerImage unionImageBig = new GLMapMarkerImage("cluster_big", im.open("cluster_blue.svgpb", 0.5f, 0)); //$NON-NLS-1$ //$NON-NLS-2$
    	// Bitmaps for the ten digits plus "+", so digits[d] is digit d and digits[10] is "+"; the
    	// text size is 14 scaled by screen density.
    	final GLMapMarkerImage[] digits = textsAsBitmaps(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "+" }, 14 * im.screenScale, 0xFFFFFFFF);

        // One style per cluster size from 2 to 100: one digit on the small cluster image below 10,
        // two digits on the big one up to 99, and "99+" for 100.
        for (int i = 2; i <= 100; i++) {
            if (i < 10) {
                collection.addStyle(new GLMapMarkerImage[] { unionImageSmall, digits[i] });
            } else if (i < 100) {
                GLMapMarkerImage fd = digits[i / 10];
                GLMapMarkerImage sd = digits[i % 10];
                int totalWidth = fd.bitmap.getWidth() + sd.bitmap.getWidth();
                // Offsets step down by the first digit's width so the digits sit side by side as a
                // centred pair; widths 8 and 10 give totalWidth 18 and offsets 9 and 1.
                collection.addStyle(new GLMapMarkerImage[] { unionImageBig,
                        new GLMapMarkerImage(fd.name, fd.bitmap, new Point(totalWidth / 2, fd.bitmap.getHeight() / 2)),
                        new GLMapMarkerImage(sd.name, sd.bitmap, new Point(totalWidth / 2 - fd.bitmap.getWidth(), sd.bitmap.getHeight() / 2)),
                        });
            } else {
                GLMapMarkerImage de = digits[9];
                GLMapMarkerImage dp = digits[10];
                int totalWidth = de.bitmap.getWidth() * 2 + dp.bitmap.getWidth();
                // "9", "9" and "+" laid out the same way, each offset one nine's width smaller
                // than the one before.
                collection.addStyle(new GLMapMarkerImage[] { unionImageBig,
                        new GLMapMarkerImage(de.name, de.bitmap, new Point(totalWidth / 2, de.bitmap.getHeight() / 2)),
                        new GLMapMarkerImage(de.name, de.bitmap, new Point(totalWidth / 2 - de.bitmap.getWidth(), de.bitmap.getHeight() / 2)),
                        new GLMapMarkerImage(dp.name, dp.bitmap, new Point(totalWidth / 2 - de.bitmap.getWidth() * 2, dp.bitmap.getHeight() / 2)),
                        });
            }
        }

        // Every style has been added by now, so the source bitmaps are released here.
        for (GLMapMarkerImage bg : backgrounds) {
        	bg.bitmap.recycle();
        }
        for (GLMapMarkerImage digit : digits) {
        	digit.bitmap.recycle();
        }
        bs.recycle();
        unionImageSmall.bitmap.recycle();
        unionImageBig.bitmap.recycle();
        
    	
        collection.setDataCallback(new GLMapMarkerStyleCollectionDataCallback() {
			
			@Override
			public void fillUnionData(int size, long nativeMarkerObject) {
				// Clusters above 100 share the "99+" style; size 2 maps to firstUnionStyle and
				// size 57 to firstUnionStyle + 55.
				if (size > 100) size = 100;
				GLMapMarkerStyleCollection.setMarkerStyle(nativeMarkerObject, firstUnionStyle + size - 2);
			}
			
			@Override
			public void fillData(Object object, long nativeMarkerObject) {
				ModelBookmark bookmark = (ModelBookmark)object;
				
				// Category c uses style 2c when visible and 2c + 1, the LightGray variant, when
				// hidden; category 6 hidden gives 13.
				int styleIndex = bookmark.getCategory() * 2;
				GLMapMarkerStyleCollection.setMarkerStyle(nativeMarkerObject, styleIndex + (bookmark.getVisible() ? 0 : 1));			
				GLMapMarkerStyleCollection.setMarkerLocationLatLon(nativeMarkerObject, bookmark.getLatitude(), bookmark.getLongitude());
			}
		});
        

    	
        return collection;
    }
    
}
