/*
 * Builds and keeps a view's background as a RippleDrawable. Its content is an InsetDrawable around
 * a two-layer LayerDrawable, with the surface at index 0 and the background at 1, and maskLayer as
 * the ripple mask. onLayoutChanged creates all of these and installs them on the view.
 * updateShapes and updateColors reapply the shape model, tint spec, border width and stroke colors
 * to whatever layers getLayer finds. updatePadding stores new insets, builds the drawable while
 * initialized is false, and moves the view padding by the inset change.
 */
package unnamed;

import com.google.android.material.shape.Shapeable;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class RippleBackgroundHelper {
   /**
    * Insets of the ripple content inside the view, read when onLayoutChanged builds the
    * InsetDrawable.
    */
   public int insetStart;
   public int insetEnd;
   public int insetTop;
   public int insetBottom;
   public ElevationHost maskLayer;
   public final ShapedView view;
   public boolean useSurfaceColor;
   public boolean compatPadding;
   public DispatchingCallback overlay;
   public TintSpec shapeAppearance;
   public RippleDrawable rippleDrawable;
   public PorterDuff.Mode tintMode;
   public ColorStateList rippleColor;
   public ColorStateList tintList;
   public ColorStateList strokeColor;
   public int borderWidth;
   public int padding;
   public int rippleAlpha;
   public ShapeAppearanceProvider shapeAppearanceModel;
   public boolean initialized;
   public boolean isPaddingSet;
   public boolean shouldDrawRipple;

   public RippleBackgroundHelper(ShapedView view, ShapeAppearanceProvider shapeAppearanceModel) {
      useSurfaceColor = false;
      initialized = false;
      isPaddingSet = false;
      shouldDrawRipple = true;
      this.view = view;
      this.shapeAppearanceModel = shapeAppearanceModel;
   }

   // true: the surface layer, false: the background layer
   public final ElevationHost getLayer(boolean surfaceLayer) {
      // RippleDrawable is a LayerDrawable whose layer 0 here is the InsetDrawable from
      // onLayoutChanged. This returns null until onLayoutChanged has set rippleDrawable.
      LayerDrawable layers = this.rippleDrawable;
      if (layers != null && layers.getNumberOfLayers() > 0) {
         return (ElevationHost)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
      }

      return null;
   }

   public final void updatePadding(int start, int top, int end, int bottom) {
      View view = this.view;
      int paddingStart = view.getPaddingStart();
      int paddingTop = view.getPaddingTop();
      int paddingEnd = view.getPaddingEnd();
      int paddingBottom = view.getPaddingBottom();
      // Old insets are read before being overwritten, because the padding change is the
      // difference. With padding start 16, old inset 4 and new inset 8, the new padding start is
      // 16 + 8 - 4 = 20.
      int oldStart = this.insetStart;
      int oldTop = this.insetTop;
      int oldEnd = this.insetEnd;
      int oldBottom = this.insetBottom;
      this.insetStart = start;
      this.insetTop = top;
      this.insetEnd = end;
      this.insetBottom = bottom;
      // onLayoutChanged reads the insets just stored, so the field updates must come before it.
      if (!this.initialized) {
         this.onLayoutChanged();
      }

      view.setPaddingRelative(paddingStart + start - oldStart, paddingTop + top - oldTop, paddingEnd + end - oldEnd, paddingBottom + bottom - oldBottom);
   }

   public final void onLayoutChanged() {
      // The background layer takes the tint spec, callback, context, tint list and mode, then
      // borderWidth in state.elevation and strokeColor. invalidateSelf follows the direct state
      // write so the change is redrawn.
      ElevationHost background = new ElevationHost(this.shapeAppearanceModel);
      TintSpec tint = this.shapeAppearance;
      if (tint != null) {
         background.applyTint(tint);
      }

      DispatchingCallback callback = this.overlay;
      if (callback != null) {
         background.callback = callback;
      }

      ShapedView view = this.view;
      Context context = view.getContext();
      background.initContext(context);
      background.setTintList(this.tintList);
      PorterDuff.Mode tintMode = this.tintMode;
      if (tintMode != null) {
         background.setTintMode(tintMode);
      }

      float width = this.borderWidth;
      ColorStateList strokeColor = this.strokeColor;
      background.state.elevation = width;
      background.invalidateSelf();
      background.setStrokeColor(strokeColor);
      // The surface layer is tinted 0 and gets the same border width. Its stroke uses the theme's
      // colorSurface when useSurfaceColor is set, else color 0.
      ElevationHost surface = new ElevationHost(this.shapeAppearanceModel);
      TintSpec surfaceTint = this.shapeAppearance;
      if (surfaceTint != null) {
         surface.applyTint(surfaceTint);
      }

      surface.setTint(0);
      float surfaceWidth = this.borderWidth;
      int color2 = this.useSurfaceColor ? ThemeEnforcement.resolveColor(view, R.attr.colorSurface) : 0;
      surface.state.elevation = surfaceWidth;
      surface.invalidateSelf();
      surface.setStrokeColor(ColorStateList.valueOf(color2));
      // The mask is kept in maskLayer and given to the RippleDrawable as its mask, which bounds
      // where the ripple draws.
      ElevationHost mask = this.maskLayer = new ElevationHost(this.shapeAppearanceModel);
      TintSpec maskTint = this.shapeAppearance;
      if (maskTint != null) {
         mask.applyTint(maskTint);
      }

      this.maskLayer.setTint(-1);
      ColorStateList stateList = RippleUtils.toRippleColor(this.rippleColor);
      // LayerDrawable draws index 0 first, so the surface sits below the background; getLayer
      // depends on these indices.
      Drawable[] rippleLayers = new Drawable[2];
      rippleLayers[0] = surface;
      rippleLayers[1] = background;
      LayerDrawable rippleContent = new LayerDrawable(rippleLayers);
      int start = this.insetStart;
      int top = this.insetTop;
      int end = this.insetEnd;
      int bottom = this.insetBottom;
      InsetDrawable insetContent = new InsetDrawable(rippleContent, start, top, end, bottom);
      ElevationHost maskDrawable = this.maskLayer;
      RippleDrawable ripple = this.rippleDrawable = new RippleDrawable(stateList, insetContent, maskDrawable);
      FocusRingDrawable.f(context, ripple, null);
      view.setInternalBackground(this.rippleDrawable);
      // The background layer takes rippleAlpha and the view's current drawable state, so it
      // matches pressed or focused state at once.
      ElevationHost layer = this.getLayer(false);
      if (layer != null) {
         layer.setAlphaValue(this.rippleAlpha);
         layer.setState(view.getDrawableState());
      }

      FocusRingDrawable focusRing = FocusRingDrawable.c(view.getBackground());
      if (focusRing != null) {
         focusRing.v = new WeakReference<>(layer);
      }
   }

   public final void updateShapes() {
      // Missing layers are skipped, so this changes nothing before onLayoutChanged has run.
      ElevationHost layer = this.getLayer(false);
      if (layer != null) {
         layer.setShapeAppearance(this.shapeAppearanceModel);
         TintSpec tint = this.shapeAppearance;
         if (tint != null) {
            layer.applyTint(tint);
         }
      }

      ElevationHost surface = this.getLayer(true);
      if (surface != null) {
         surface.setShapeAppearance(this.shapeAppearanceModel);
         TintSpec tint = this.shapeAppearance;
         if (tint != null) {
            surface.applyTint(tint);
         }
      }

      LayerDrawable ripple = this.rippleDrawable;
      Shapeable mask = null;
      if (ripple != null) {
         // RippleDrawable files its mask under android.R.id.mask. An ElevationHost mask is updated
         // like the layers; any other Shapeable gets a model built from shapeAppearanceModel.
         Drawable drawable = ripple.findDrawableByLayerId(android.R.id.mask);
         if (drawable instanceof Shapeable) {
            mask = (Shapeable)drawable;
         }
      }

      if (mask != null) {
         if (mask instanceof ElevationHost) {
            ElevationHost maskHost = (ElevationHost)mask;
            maskHost.setShapeAppearance(this.shapeAppearanceModel);
            TintSpec tint = this.shapeAppearance;
            if (tint != null) {
               maskHost.applyTint(tint);
            }
         } else {
            mask.setShapeAppearanceModel(this.shapeAppearanceModel.build());
         }
      }
   }

   public final void updateColors() {
      // The surface is updated only when the background layer exists too. Its stroke color stays 0
      // unless useSurfaceColor is set.
      int color = 0;
      ElevationHost background = this.getLayer(false);
      ElevationHost surface = this.getLayer(true);
      if (background != null) {
         float width = this.borderWidth;
         ColorStateList strokeColor = this.strokeColor;
         background.state.elevation = width;
         background.invalidateSelf();
         background.setStrokeColor(strokeColor);
         if (surface != null) {
            float surfaceWidth = this.borderWidth;
            if (this.useSurfaceColor) {
               color = ThemeEnforcement.resolveColor(this.view, R.attr.colorSurface);
            }

            surface.state.elevation = surfaceWidth;
            surface.invalidateSelf();
            surface.setStrokeColor(ColorStateList.valueOf(color));
         }
      }
   }
}
