/*
 * Handle to a native category tree loaded from TOML bytes. It supports lookup by name or icon
 * name, a top-level list, and prefix matching under given locale settings.
 */
package com.selnerex;

public class GLSearchCategories extends GLNativeObject
{
  private GLSearchCategories(long _id) {
    super(_id, Type.GLSearchCategories);
  }

  /**
   * Takes the category definitions and the icon set as two separate TOML byte arrays.
   */
  public static native GLSearchCategories CreateFromBytes(byte[] categoriesTOMLBytes, byte[] iconSetTOMLBytes);
  public native GLSearchCategory findByName(String name);
  public native GLSearchCategory findByIconName(String icon_name);
  public native GLSearchCategory[] getTop();
  public native GLSearchCategory[] getStartedWith(String[] str, GLMapLocaleSettings localeSettings);

  static native void _dispose(long id);
}
