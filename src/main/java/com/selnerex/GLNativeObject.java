/*
 * Base class for Java handles that own native memory. Each instance stores a native id and, at
 * construction, registers a phantom Reference with the shared pool. The native data is freed
 * either by an explicit dispose() or by the pool thread once the Java object becomes unreachable.
 * The Reference's unlink step decides which path wins, so the data is freed only once.
 * disposeNativeData maps each Type code to the matching class's static _dispose, so adding a type
 * needs a new constant and a new case.
 */
package com.selnerex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

public class GLNativeObject
{
  /**
   * Source-only int constants that tag each kind of native object. Every subclass passes its code
   * to super, and the code is later used to pick the matching _dispose.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type
  {
    int GLMapAnimation = 0;
    int SelneRex = 1;
    int GLMapTrackData = 2;
    int GLMapTrack = 3;
    int GLMapInfo = 4;
    int GLMapImage = 5;
    int GLMapImageGroup = 6;
    int GLMapMarkerLayer = 7;
    int GLMapVectorObject = 8;
    int GLMapVectorObjectList = 9;
    int GLMapLocaleSettings = 10;
    int GLMapVectorStyle = 11;
    int GLMapVectorStyleCascade = 12;
    int GLMapMarkerStyleCollection = 13;
    int GLMapRasterTileSource = 14;
    int GLSearchCategories = 15;
    int GLSearchCategory = 16;
    int GLSearchOffline = 17;
    int GLMapRouteData = 18;
    int GLMapRouteManeuver = 19;
    int GLMapRouteTracker = 20;
    int GLMapHeightData = 21;
    int MapPointSet = 22;
    int GLMapRouteManeuverData = 23;
  }

  /**
   * Native handle that native methods read. dispose() sets it to 0.
   */
  long id;
  /**
   * Kept so that dispose() can unlink this exact entry from the pool and read its type.
   */
  private Reference reference;

  GLNativeObject(long _id, @Type int _type) {
    id = _id;
    // id must be set before this call, because the Reference copies referent.id when it is built.
    // In the other order the Reference would store 0.
    reference = GLMapManager.nativeObjectPool.addReference(this, _type);
  }

  /**
   * Phantom reference that carries the id and type needed for cleanup, because a phantom
   * reference's get() always returns null. prev and next link it into the pool's doubly linked
   * list, and after removal both point at the entry itself.
   */
  static final class Reference extends PhantomReference<Object>
  {
    long id;
    int  type;
    Reference prev;
    Reference next;

    Reference(GLNativeObject referent, @Type int _type, ReferenceQueue<Object> q) {
      super(referent, q);
      // Copied now, while the referent can still be read.
      id = referent.id;
      type = _type;
    }

    /**
     * For referents that aren't GLNativeObject, such as SelneRex, so the id is given separately.
     */
    Reference(Object referent, long _id, @Type int _type, ReferenceQueue<Object> q) {
      super(referent, q);
      id = _id;
      type = _type;
    }
  }

  /**
   * The switch maps the type code to the class that owns the native data. For example, GLMapImage
   * uses GLMapDrawable._dispose and GLMapVectorStyleCascade uses GLMapVectorCascadeStyle._dispose.
   * An unknown code matches no case and frees nothing.
   */
  static void disposeNativeData(long id, @Type int type) {
    switch(type) {
      case Type.GLMapAnimation: GLMapAnimation._dispose(id); break;
      case Type.SelneRex: SelneRex._dispose(id); break;
      case Type.GLMapTrackData: GLMapTrackData._dispose(id); break;
      case Type.GLMapTrack: GLMapTrack._dispose(id); break;
      case Type.GLMapInfo: GLMapInfo._dispose(id); break;
      case Type.GLMapImage: GLMapDrawable._dispose(id); break;
      case Type.GLMapImageGroup: GLMapImageGroup._dispose(id); break;
      case Type.GLMapMarkerLayer: GLMapMarkerLayer._dispose(id); break;
      case Type.GLMapVectorObject: GLMapVectorObject._dispose(id); break;
      case Type.GLMapVectorObjectList: GLMapVectorObjectList._dispose(id); break;
      case Type.GLMapLocaleSettings: GLMapLocaleSettings._dispose(id); break;
      case Type.GLMapVectorStyle: GLMapVectorStyle._dispose(id); break;
      case Type.GLMapVectorStyleCascade: GLMapVectorCascadeStyle._dispose(id); break;
      case Type.GLMapMarkerStyleCollection: GLMapMarkerStyleCollection._dispose(id); break;
      case Type.GLMapRasterTileSource: GLMapRasterTileSource._dispose(id); break;
      case Type.GLSearchCategories: GLSearchCategories._dispose(id); break;
      case Type.GLSearchCategory: GLSearchCategory._dispose(id); break;
      case Type.GLSearchOffline: GLSearchOffline._dispose(id); break;
      case Type.GLMapRouteData: GLMapRouteData._dispose(id); break;
      case Type.GLMapRouteManeuver: GLMapRouteManeuver._dispose(id); break;
      case Type.GLMapRouteTracker: GLMapRouteTracker._dispose(id); break;
      case Type.GLMapHeightData: GLMapHeightData._dispose(id); break;
      case Type.MapPointSet: MapPointSet._dispose(id); break;
      case Type.GLMapRouteManeuverData: GLMapRouteManeuverData._dispose(id); break;
    }
  }

  /**
   * Clears id first, so later native calls on this object see 0. removeReference returns false if
   * the pool thread or an earlier dispose() already unlinked the entry, so a second call frees
   * nothing.
   */
  public void dispose() {
    long _id = id;
    id = 0;
    if(GLMapManager.nativeObjectPool.removeReference(reference))
      disposeNativeData(_id, reference.type);
  }
}
