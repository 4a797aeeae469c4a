/*
 * When an animation ends, makes both text labels of the map fragment's floating buttons visible
 * and fades each one in from alpha 0 to 1. A label whose fragment field is still null is skipped.
 */
package com.garvobex.galileo.fragments;

import android.view.View;

import com.garvobex.galileo.utils.AnimationHelper;

final class FabTextAnimationEndListener implements AnimationHelper.AnimationEndListener {
    final MapFragment mapFragment;
    FabTextAnimationEndListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
    @Override
    public void onAnimationEnd() {
        if (mapFragment.stopMovementFabText != null) {
            mapFragment.stopMovementFabText.setVisibility(View.VISIBLE);
            AnimationHelper.animateAlpha(mapFragment.stopMovementFabText, 0f, 1f, true, null);
        }
        if (mapFragment.editRouteFabText != null) {
            mapFragment.editRouteFabText.setVisibility(View.VISIBLE);
            AnimationHelper.animateAlpha(mapFragment.editRouteFabText, 0f, 1f, true, null);
        }
    }
}
