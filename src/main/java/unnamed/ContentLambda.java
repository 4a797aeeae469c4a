/*
 * Holds the bodies of several three-argument Kotlin lambdas in one class, chosen by the kind
 * number fixed at construction, with one captured object as their state. The kinds cover a text
 * field's selection change, drag position tracking, two composable contents (a speed readout and
 * an expand or collapse icon), job and handle cleanup, two layout measure blocks and two modifier
 * factories. Kind 12 builds a minimum text size cache and wraps it in a new instance of kind 13,
 * which reaches the default branch and measures with that cache. The composable kinds rely on the
 * composer's remembered-slot order, so their sequence of slot reads must stay fixed.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentLambda implements Function3 {
   /**
    * Selects the branch of invoke: kinds 2 to 12 have their own case, and any other value,
    * including 13 built by kind 12, runs the default measure block.
    */
   public final int kind;
   /**
    * The single state object, cast in each branch to the type that branch expects; a mismatched
    * type throws ClassCastException.
    */
   public final Object captured;

   public ContentLambda(int kind, Object captured) {
      this.kind = kind;
      this.captured = captured;
   }

   /**
    * Builds the kind 7 cleanup for a running job; the owner argument is not kept.
    */
   public ContentLambda(RunningJob job, LockOwner owner) {
      this.kind = 7;
      this.captured = job;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3) {
      int kind = this.kind;
      NodeFactory nodeFactory = LayoutNode.g0;
      HttpMethodHolder emptyMap = HttpMethodHolder.INSTANCE;
      ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
      // Sentinel the composer returns for a slot that holds no remembered value yet; kinds 11 and
      // 12 compare against it by identity.
      LruCache2 empty = CompositionMarkers.empty;
      String noProductId = null;
      // Starts true and is cleared on each rejected path of kind 3.
      boolean handled = true;
      // Fallback minimum height for kind 10 when the provided height is unspecified.
      int zero = 0;
      Object capturedValue = this.captured;
      // Each kind selects the body of one of the lambdas sharing this class.
      switch (kind) {
      // Case 0 (the onboarding welcome step's intro texts) is BoardingIntroTexts.
      // Case 1 (the label of the onboarding's download button) is ButtonLabelText.
      // Passes the cause to the captured function. The other two arguments are ignored.
      case 2: {
         Function1 function = (Function1) capturedValue;
         Throwable cause = (Throwable) arg1;
         Flow context = (Flow) arg3;
         function.invoke(cause);
         return Unit.INSTANCE;
      }
      // Applies a text field selection change and returns whether it was accepted.
      case 3: {
         TextFieldState state = (TextFieldState) capturedValue;
         int selectionStart = (Integer) arg1;
         int selectionEnd = (Integer) arg2;
         boolean isOriginal = (Boolean) arg3;
         // When the flag is false the offsets are mapped through the offset mapping back to
         // offsets in the original text before any checks.
         if (!isOriginal) {
            selectionStart = state.offsetMapping.transformedToOriginal(selectionStart);
         }
         if (!isOriginal) {
            selectionEnd = state.offsetMapping.transformedToOriginal(selectionEnd);
         }
         if (state.enabled) {
            long selection = state.value.selection;
            int zeroRange = TextRanges.zero;
            // The stored selection packs its start in the high 32 bits and its end in the low 32
            // bits, so start 3 and end 7 pack as (3 << 32) | 7. A range equal to the current one
            // is rejected.
            if (selectionStart != (int) (selection >> 32) || selectionEnd != (int) (selection & 0xffffffffL)) {
               int min = Math.min(selectionStart, selectionEnd);
               HandleState none = HandleState.None;
               // Both ends must lie within 0 to the text length: for a five-character text, 2..5
               // passes, while 2..6 fails, hides the toolbar and returns false.
               if (min >= 0 && Math.max(selectionStart, selectionEnd) <= state.value.text.text.length()) {
                  // The toolbar is shown only for a non-empty range from mapped offsets; a
                  // collapsed cursor or a change given in original offsets hides it and resets the
                  // handle state.
                  if (!isOriginal && selectionStart != selectionEnd) {
                     state.selectionManager.showToolbar(true);
                  } else {
                     MapScreenState manager = state.selectionManager;
                     manager.setToolbarVisible(false);
                     manager.setHandleState(none);
                  }
                  ViewModelCallback callback = state.callbacks.onValueChange;
                  TextBuffer2 text = state.value.text;
                  // The new value keeps the same text and replaces only the selection range before
                  // it goes to the value-change callback.
                  long range = TextRangeUtils.textRange(selectionStart, selectionEnd);
                  callback.invoke(new TextValue(text, range, null));
               } else {
                  MapScreenState manager = state.selectionManager;
                  manager.setToolbarVisible(false);
                  manager.setHandleState(none);
                  handled = false;
               }
            } else {
               handled = false;
            }
         } else {
            handled = false;
         }
         return handled;
      }
      case 4: {
         DragHandler handler = (DragHandler) capturedValue;
         LocationPoint previous = (LocationPoint) arg1;
         LocationPoint current = (LocationPoint) arg2;
         VelocityVector offset = (VelocityVector) arg3;
         // Only the current pointer position is fed to the handler's tracker.
         long position = current.position;
         handler.tracker.addPosition(position, TypeSystemAdapter.POINTER);
         Unit unit = Unit.INSTANCE;
         return Unit.INSTANCE;
      }
      case 5: {
         SettingsItem item = (SettingsItem) capturedValue;
         OverlayScope scope = (OverlayScope) arg1;
         Composer composer = (Composer) arg2;
         int changed = (Integer) arg3;
         scope.getClass();
         // The 0x11 mask of the change flags yields 16 only when the caller reports no change:
         // changed = 16 gives 16 and may skip, while changed = 17 gives 17 and runs. Bit 1 is
         // passed as the force flag.
         boolean shouldRun = (changed & 0x11) != 16;
         int forceFlag = changed & 1;
         ComposerImpl impl = (ComposerImpl) composer;
         if (impl.shouldExecute(forceFlag, shouldRun)) {
            // Emits a 64 dp box centered on its content, holding a gray icon and a column with the
            // speed value above its unit label.
            Modifier2 boxModifier = androidx.compose.foundation.layout.b.g(modifierCompanion, 64.0F);
            NodeCallback boxPolicy = BoxLayouts.measurePolicy(ContinuationInterceptorKey.centerAlignment, false);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            NodeScope locals = impl.currentLocals();
            Modifier2 materialized = ModifierUtils.materializeModifier(impl, boxModifier);
            NodeHolder.companion.getClass();
            // Each node is emitted in the same order: start a reusable node, create it when
            // inserting or reuse it otherwise, then set the measure policy, the locals and key,
            // and the modifier. The two end(true) calls below close the column and then the box.
            impl.startReusableNode();
            if (impl.inserting) {
               impl.createNode(nodeFactory);
            } else {
               impl.useNode();
            }
            NodeUpdateFunction setMeasurePolicy = ContinuationInterceptorKey.setMeasurePolicy;
            ParcelAndMiscHelpers.setNodeValue(impl, boxPolicy, setMeasurePolicy);
            NodeUpdateFunction setLocals = ContinuationInterceptorKey.setLocals;
            MenuItemFactory.updateLocalsAndKey(impl, locals, setLocals, keyHash, impl);
            ParcelAndMiscHelpers.markNodeUpdated(impl);
            NodeUpdateFunction setModifier = ContinuationInterceptorKey.setModifier;
            ParcelAndMiscHelpers.setNodeValue(impl, materialized, setModifier);
            Imagery.image(Painters.painterResource(com.garvobex.GalileoPro.R.drawable.gray_fab, impl, 0), "Speed", null,
                  null, null, 0.0F, impl, 56, 124);
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(ContinuationInterceptorKey.centeredArrangement, impl, 48);
            int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
            NodeScope columnLocals = impl.currentLocals();
            Modifier2 columnModifier = ModifierUtils.materializeModifier(impl, modifierCompanion);
            impl.startReusableNode();
            if (impl.inserting) {
               impl.createNode(nodeFactory);
            } else {
               impl.useNode();
            }
            ParcelAndMiscHelpers.setNodeValue(impl, columnPolicy, setMeasurePolicy);
            MenuItemFactory.updateLocalsAndKey(impl, columnLocals, setLocals, columnKeyHash, impl);
            ParcelAndMiscHelpers.markNodeUpdated(impl);
            ParcelAndMiscHelpers.setNodeValue(impl, columnModifier, setModifier);
            Locale locale = CoordinateFormatter.locale;
            double speed = item.speed.getDoubleValue();
            SpeedUnit unit = CoordinateFormatter.speedUnit(item.speedUnit.getIntValue());
            DistanceValue value;
            // Any finite speed is converted from meters per second into the chosen unit and
            // rounded; NaN or infinite speeds fail the test and display "---".
            if (Math.abs(speed) <= Double.MAX_VALUE) {
               double converted = MathUtils3.round(SpeedUnit.MetersPerSecond.convert(speed, unit));
               value = new DistanceValue(converted, 0, null, unit, 4);
            } else {
               value = new DistanceValue(Double.NaN, 0, "---", unit);
            }
            // The value is drawn bold at 23 sp and its unit label at 10 sp, both in the primary
            // text color.
            long fontSize = DimensionUtils.sp(23);
            FontWeightKey weight = FontWeightKey.BOLD;
            long color = Colors.primaryText;
            TextViews.text(value.text, null, color, fontSize, weight, 0L, null, 0L, 0, false, 0, 0, null, impl, 1597824,
                  0, 262058);
            TextViews.text(value.unit.getLabel(), null, color, DimensionUtils.sp(10), null, 0L, null, 0L, 0, false, 0, 0,
                  null, impl, 24960, 0, 262122);
            impl.end(true);
            impl.end(true);
         } else {
            impl.skipToGroupEnd();
         }
         return Unit.INSTANCE;
      }
      case 6: {
         PanelState panel = (PanelState) capturedValue;
         ButtonContentScope scope = (ButtonContentScope) arg1;
         Composer composer = (Composer) arg2;
         int changed = (Integer) arg3;
         scope.getClass();
         boolean shouldRun = (changed & 0x11) != 16;
         int forceFlag = changed & 1;
         ComposerImpl impl = (ComposerImpl) composer;
         if (impl.shouldExecute(forceFlag, shouldRun)) {
            // Mode 1 shows the collapse icon; any other mode shows the expand icon.
            Imagery.image(Painters.painterResource(((Number) panel.mode.getValue()).intValue() == 1
                  ? com.garvobex.GalileoPro.R.drawable.ic_collapse_port
                  : com.garvobex.GalileoPro.R.drawable.ic_expand, impl, 0), "Expand Button", null, null, null,
                  0.0F, impl, 56, 124);
         } else {
            impl.skipToGroupEnd();
         }
         return Unit.INSTANCE;
      }
      case 7: {
         RunningJob job = (RunningJob) capturedValue;
         Throwable cause = (Throwable) arg1;
         Unit unit = (Unit) arg2;
         Flow context = (Flow) arg3;
         // Clears the job's holder field through its updater, then unlocks with no owner argument,
         // whatever the cause.
         RunningJob.holderUpdater.set(job, null);
         job.unlock(null);
         return Unit.INSTANCE;
      }
      case 8: {
         CancellableHandle handle = (CancellableHandle) capturedValue;
         Throwable cause = (Throwable) arg1;
         Unit unit = (Unit) arg2;
         Flow context = (Flow) arg3;
         // Disposes the captured handle whatever the cause or context.
         handle.dispose();
         return Unit.INSTANCE;
      }
      // Case 9 (the text of the subscription screen's purchase button) is PurchaseButtonText.
      // Measures the child with its minimum height taken from the provider and then constrained to
      // the incoming constraints.
      case 10: {
         Function0 heightProvider = (Function0) capturedValue;
         LayoutMeasureScope scope = (LayoutMeasureScope) arg1;
         MeasurableNode measurable = (MeasurableNode) arg2;
         PackedConstraints constraints = (PackedConstraints) arg3;
         float minHeight = ((DpValue) heightProvider.invoke()).value;
         long packed = constraints.value;
         // An unspecified (NaN) height falls back to zero.
         int height = ConstraintsHelper.constrainHeight(
               !DpValue.equalsValue(minHeight, Float.NaN) ? scope.roundToPx(minHeight) : zero, packed);
         // For example, 48 dp at a density of 2 rounds to 96 px, which constrainHeight then clamps
         // into the incoming height range before the child is measured.
         PlaceableNode placeable = measurable.measure(PackedConstraints.copy(constraints.value, 0, 0, height, 0, 11));
         // The layout takes the child's measured size and places the child through a PlaceLambda
         // of kind 9.
         return scope.layout(placeable.width, placeable.height, emptyMap, new PlaceLambda(placeable, 9));
      }
      case 11: {
         MapScreenState manager = (MapScreenState) capturedValue;
         Modifier2 modifier = (Modifier2) arg1;
         Composer composer = (Composer) arg2;
         ((Integer) arg3).getClass();
         ComposerImpl impl = (ComposerImpl) composer;
         // Reads three remembered slots in a fixed order inside a replace group: the position
         // state, the position source and the size callback.
         impl.startReplaceGroup(1980580247);
         Density density = (Density) impl.consume(NodeKeys.density);
         Object positionValue = impl.rememberedValue();
         if (positionValue == empty) {
            // Created once with offset 0, then kept across recompositions.
            positionValue = StateFactory.mutableStateOf(new OffsetValue(0L));
            impl.updateRememberedValue(positionValue);
         }
         MutableValueState positionState = (MutableValueState) positionValue;
         boolean managerChanged = impl.changedInstance(manager);
         Object sourceValue = impl.rememberedValue();
         // The source is rebuilt only when the manager instance changes, and the size callback
         // below only when the density changes, so each one closes over current values.
         if (managerChanged || sourceValue == empty) {
            sourceValue = new StateLambda(manager, positionState, 17);
            impl.updateRememberedValue(sourceValue);
         }
         Function0 source = (Function0) sourceValue;
         boolean densityChanged = impl.changed(density);
         Object sizeValue = impl.rememberedValue();
         if (densityChanged || sizeValue == empty) {
            sizeValue = new DensityLambda(density, positionState, 0);
            impl.updateRememberedValue(sizeValue);
         }
         Function1 onSize = (Function1) sizeValue;
         SemanticsKey key = SelectionKeys.key;
         // Both callbacks go into one position element, chained after the incoming modifier.
         Modifier2 result = ModifierUtils.chain(modifier, new PositionModifierElement(source, onSize));
         impl.end(false);
         return result;
      }
      case 12: {
         TextStyle style = (TextStyle) capturedValue;
         Modifier2 modifier = (Modifier2) arg1;
         Composer composer = (Composer) arg2;
         ((Integer) arg3).getClass();
         ComposerImpl impl = (ComposerImpl) composer;
         // Resolves the style and font, keeps a cache of the minimum text size, and returns a
         // layout modifier that measures with it.
         impl.startReplaceGroup(1582736677);
         Density density = (Density) impl.consume(NodeKeys.density);
         FontResolver fontResolver = (FontResolver) impl.consume(NodeKeys.fontFamilyResolver);
         LayoutDirection layoutDirection = (LayoutDirection) impl.consume(NodeKeys.layoutDirection);
         // The non-short-circuit | makes both changed calls run, because each call advances the
         // composer's slot reading.
         boolean styleChanged = impl.changed(style) | impl.changedInt(layoutDirection.ordinal());
         Object resolvedValue = impl.rememberedValue();
         if (styleChanged || resolvedValue == empty) {
            resolvedValue = DescriptorUtils.resolveDefaults(style, layoutDirection);
            impl.updateRememberedValue(resolvedValue);
         }
         TextStyle resolvedStyle = (TextStyle) resolvedValue;
         boolean fontChanged = impl.changed(fontResolver) | impl.changed(resolvedStyle);
         Object fontValue = impl.rememberedValue();
         if (fontChanged || fontValue == empty) {
            SpanStyleData spanStyle = resolvedStyle.spanStyle;
            FontFamilyRef family = spanStyle.fontFamily;
            FontWeightKey weight = spanStyle.fontWeight;
            // Missing font attributes fall back: the weight to normal, the style to 0 and the
            // synthesis to 65535.
            FontWeightKey resolvedWeight = weight == null ? FontWeightKey.NORMAL : weight;
            FontStyleKey fontStyle = spanStyle.fontStyle;
            int styleValue = fontStyle != null ? fontStyle.value : 0;
            FontSynthesisKey synthesis = spanStyle.fontSynthesis;
            int synthesisValue = synthesis != null ? synthesis.value : 65535;
            fontValue = ((FontResolverImpl) fontResolver).resolve(family, resolvedWeight, styleValue, synthesisValue);
            impl.updateRememberedValue(fontValue);
         }
         ResolvedFontState fontState = (ResolvedFontState) fontValue;
         Object cacheValue = impl.rememberedValue();
         // The cache is created once with the style as given; the check below refreshes it
         // whenever any input, including the resolved style, differs.
         if (cacheValue == empty) {
            Object initialTypeface = fontState.getValue();
            TextMeasureCache newCache = new TextMeasureCache();
            cacheValue = newCache;
            newCache.layoutDirection = layoutDirection;
            newCache.density = density;
            newCache.fontResolver = fontResolver;
            newCache.style = style;
            newCache.typeface = initialTypeface;
            newCache.minSize = TextSizes.computeMinSize(style, density, fontResolver);
            impl.updateRememberedValue(cacheValue);
         }
         TextMeasureCache cache = (TextMeasureCache) cacheValue;
         Object typeface = fontState.getValue();
         // Any differing input updates the cache in place and recomputes its minimum size, so the
         // remembered object stays the same.
         if (layoutDirection != cache.layoutDirection || !ObjectUtils.areEqual(density, cache.density)
               || !ObjectUtils.areEqual(fontResolver, cache.fontResolver) || !ObjectUtils.areEqual(resolvedStyle, cache.style)
               || !ObjectUtils.areEqual(typeface, cache.typeface)) {
            cache.layoutDirection = layoutDirection;
            cache.density = density;
            cache.fontResolver = fontResolver;
            cache.style = resolvedStyle;
            cache.typeface = typeface;
            cache.minSize = TextSizes.computeMinSize(resolvedStyle, density, fontResolver);
         }
         // Because the same cache instance is remembered on every pass, the kind 13 lambda is
         // built on first composition and then reused.
         boolean cacheChanged = impl.changedInstance(cache);
         Object layoutValue = impl.rememberedValue();
         if (cacheChanged || layoutValue == empty) {
            layoutValue = new ContentLambda(13, cache);
            impl.updateRememberedValue(layoutValue);
         }
         Modifier2 result = LayoutModifiers.layout(modifierCompanion, (Function3) layoutValue);
         impl.end(false);
         return result;
      }
      default: {
         // Runs for kind 13 and any other unlisted kind, using the cache that kind 12 maintains.
         TextMeasureCache cache = (TextMeasureCache) capturedValue;
         LayoutMeasureScope scope = (LayoutMeasureScope) arg1;
         MeasurableNode measurable = (MeasurableNode) arg2;
         PackedConstraints constraints = (PackedConstraints) arg3;
         // The minimum size packs width in the high 32 bits and height in the low 32 bits, and
         // each is coerced into the incoming range: a minimum width of 120 with bounds 0..100
         // gives 100, and with bounds 150..300 gives 150.
         long minSize = cache.minSize;
         long packed = constraints.value;
         int minWidth = PackedConstraints.minWidth(packed);
         long current = constraints.value;
         // Keeps the measured size at least as large as the cached minimum size.
         PlaceableNode placeable = measurable.measure(PackedConstraints.copy(packed,
               MathUtils2.coerceIn((int) (minSize >> 32), minWidth, PackedConstraints.maxWidth(current)), 0,
               MathUtils2.coerceIn((int) (minSize & 0xffffffffL), PackedConstraints.minHeight(current),
               PackedConstraints.maxHeight(current)), 0, 10));
         // Places the child through a PlaceLambda of kind 10 at its measured size.
         return scope.layout(placeable.width, placeable.height, emptyMap, new PlaceLambda(placeable, 10));
      }
      }
   }
}
