/*
 * Defines the fixed pin colors, each with its ARGB value and the asset base names of its large and
 * small backgrounds.
 */
package com.garvobex.galileo.utils;

import android.graphics.Color;

enum BookmarkColor {
    Blue(69, 150, 237, 255, "bookmark-blue", "small_blue"),
    Green(111, 168, 90, 255, "bookmark-green", "small_green"),
    Orange(233, 135, 69, 255, "bookmark-orange", "small_orange"),
    Purple(157, 95, 163, 255, "bookmark-purple", "small_purple"),
    Turquoise(71, 166, 164, 255, "bookmark-turquoise", "small_turquoise"),
    Red(220, 20, 20, 255, "bookmark-red", "small_red"),
    Gray(122, 122, 122, 255, "bookmark-gray", "small_gray"),
    /**
     * Declaration order fixes each ordinal, which BookmarkCategories uses to index
     * backgroundColors, so reordering changes which background a category gets.
     */
    LightGray(170, 170, 170, 255, "bookmark-lightGray", "small_lightGray");
    
    public int mColor;
    public String bgName;
    public String smallBgName;
    
    private BookmarkColor(int r, int g, int b, int a, String bgName, String smallBgName) {
        // Color.argb takes alpha first, so the r, g, b, a arguments are reordered here.
        mColor = Color.argb(a, r, g, b);
        this.bgName = bgName;
        this.smallBgName = smallBgName;
    }
}
