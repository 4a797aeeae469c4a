/*
 * Handle to a native offline search. The caller configures it through the setters and filters,
 * such as categories, center, locale, limit, bounding box and name or tag filters. It is then run
 * with start(), passing a list of caller objects and a completion. The completion receives the
 * results in onResults and maps caller objects to a location and a category.
 */
package com.selnerex;

import java.util.List;

public class GLSearchOffline extends GLNativeObject
{
  /**
   * Implemented by the caller. The two getters take the objects passed to start().
   */
  public interface GLMapSearchCompletion {
    void onResults(Object[] customObjects);
    MapPoint getCustomObjectLocation(Object customObject);
    GLSearchCategory getCustomObjectCategory(Object customObject);
  }
  
  /**
   * Allocates the native search through create() and registers it with the pool.
   */
  public GLSearchOffline() {
    super(create(), Type.GLSearchOffline);
  }

  static native long create();
  public native void setCategories(GLSearchCategories categories);
  public native void setCenter(MapPoint center);
  public native void setLocaleSettings(GLMapLocaleSettings localeSettings);
  public native void setLimit(int limit);
  public native void setBBox(GLMapBBox bbox);
  public native void addCategoryFilter(GLSearchCategory category);
  public native void addNameFilter(String name);
  public native void addNamesFilter(String[] names);
  public native void addTagFilter(String tagName, String[] values);
  public native void start(List customObjects, GLMapSearchCompletion completion);
  public native void cancel();

  static native void _dispose(long id);
}
