/*
 * Handle to a native vector style built from JSON by createStyle. The static block loads the
 * library first.
 */
package com.selnerex;

public class GLMapVectorStyle extends GLNativeObject
{
  static {
    GLMapManager.loadLibrary();
  }

  GLMapVectorStyle(long _id) {
    super(_id, Type.GLMapVectorStyle);
  }

  static native void _dispose(long id);

  public static native GLMapVectorStyle createStyle(String json);
}
