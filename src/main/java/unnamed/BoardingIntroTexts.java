/*
 * Lays out the four onboarding intro texts as a column and fades each one in. On composition it
 * launches BoardingIntroEffect, which steps the shared state. It measures every text in the bold
 * intro style with a remembered TextMeasurer, then scales the font so the widest text plus a
 * margin fits the box's width. Each text's alpha animates to full once the state's step passes its
 * position, so the texts appear in order as the effect counts up.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The onboarding welcome step's intro texts, the content of its BoxWithConstraints (ContentLambda's
 * case 0, moved): the four texts in one font size that fits the widest into the box's width, each
 * fading in as BoardingIntroEffect raises the state's step past it.
 */
public final class BoardingIntroTexts implements Function3 {
   /**
    * The OnboardingState whose step both the effect and the fades read.
    */
   public final Object captured;

   public BoardingIntroTexts(OnboardingState state) {
      this.captured = state;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3) {
      Modifier.Companion modifierCompanion = Modifier.Companion;
      Object empty = Composer.Companion.getEmpty();
      Object capturedValue = this.captured;
         OnboardingState target = (OnboardingState) capturedValue;
         BoxWithConstraintsScope scope = (BoxWithConstraintsScope) arg1;
         Composer composer = (Composer) arg2;
         int changed = (Integer) arg3;
         scope.getClass();
         // When the caller left the scope's change state unknown, the composer is asked whether
         // the scope changed.
         if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
         }
         boolean shouldRun = (changed & 0x13) != 18;
         int forceFlag = changed & 1;
         Composer impl = composer;
         // If the flags allow skipping, the whole body is skipped and the previous output stays.
         if (impl.shouldExecute(shouldRun, forceFlag)) {
            float availableWidth = OnboardingParts.maxWidth(scope);
            String[] texts = {StringResources_androidKt.stringResource(com.garvobex.GalileoPro.R.string.boarding_intro1, impl, 0),
                  StringResources_androidKt.stringResource(com.garvobex.GalileoPro.R.string.boarding_intro2, impl, 0),
                  StringResources_androidKt.stringResource(com.garvobex.GalileoPro.R.string.boarding_intro3, impl, 0),
                  StringResources_androidKt.stringResource(com.garvobex.GalileoPro.R.string.search, impl, 0)};
            Unit unit = Unit.INSTANCE;
            // A new effect object is remembered when the texts or the state instance change.
            boolean textsChanged = impl.changedInstance(texts) | impl.changedInstance(target);
            Object effect = impl.rememberedValue();
            if (textsChanged || effect == empty) {
               effect = new BoardingIntroEffect(texts, target, null);
               impl.updateRememberedValue(effect);
            }
            // LaunchedEffect is keyed only on Unit, so the effect started on the first composition
            // keeps running through recompositions and is not relaunched with a newer remembered
            // lambda.
            EffectsKt.LaunchedEffect(unit, (Function2) effect, impl, 6);
            FontFamily.Resolver fontResolver = (FontFamily.Resolver) impl.consume(CompositionLocalsKt.getLocalFontFamilyResolver());
            Density density = (Density) impl.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) impl.consume(CompositionLocalsKt.getLocalLayoutDirection());
            boolean measurerInputsChanged = impl.changed(fontResolver) | impl.changed(density)
                  | impl.changed(layoutDirection.ordinal());
            boolean measurerChanged = impl.changed(8) | measurerInputsChanged;
            Object measurerValue = impl.rememberedValue();
            if (measurerChanged || measurerValue == empty) {
               // The measurer is rebuilt only when the font resolver, density or layout direction
               // changes; 8 is its cache size.
               measurerValue = new TextMeasurer(fontResolver, density, layoutDirection, 8);
               impl.updateRememberedValue(measurerValue);
            }
            TextMeasurer measurer = (TextMeasurer) measurerValue;
            // The 60 sp bold style (with a faint shadow) is only for measuring. The displayed size
            // is derived from it below.
            TextStyle style = OnboardingParts.introStyle();
            boolean textsArrayChanged = impl.changed(texts);
            Object widthValue = impl.rememberedValue();
            if (textsArrayChanged || widthValue == empty) {
               // Measures every intro text to find the widest one.
               int maxTextWidth = 0;
               // Each text is measured when the width is recomputed, and the largest width is
               // kept.
               for (int index = 0; index < 4; index++) {
                  String text = texts[index];
                  int width = OnboardingParts.measuredWidth(measurer, text, style);
                  if (width > maxTextWidth) {
                     maxTextWidth = width;
                  }
               }
               // 32 is added to the widest text as a margin.
               maxTextWidth += 32;
               widthValue = maxTextWidth;
               impl.updateRememberedValue(widthValue);
            }
            int textWidth = ((Number) widthValue).intValue();
            // Scales the 60 sp measuring size by the available width over the text width. For
            // example, a widest text of 468 plus 32 gives 500, so in a width of 250 the texts get
            // 60 × 250 / 500 = 30 sp.
            TextStyle fittedStyle = OnboardingParts.withFontSize(style, 60.0F * availableWidth / textWidth);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), impl, 0);
            int keyHash = Long.hashCode(impl.getCompositeKeyHashCode());
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(impl, modifierCompanion);
            // Emits the column's layout node: created on the first composition and reused after
            // that, then given its measure policy, composition locals and modifier.
            impl.startReusableNode();
            if (impl.getInserting()) {
               impl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
               impl.useNode();
            }
            ListUtils.set(impl, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(impl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, impl);
            ListUtils.beforeModifier(impl);
            ListUtils.set(impl, modifier, ComposeUiNode.Companion.getSetModifier());
            // This group is closed by endReplaceGroup after the loop.
            impl.startReplaceGroup(-369043974);
            int position = 0;
            int index = 0;
            // position equals index, so the text at index i shows once step exceeds i; with step 2
            // the first two texts are visible.
            while (index < 4) {
               String text = texts[index];
               int next = position + 1;
               // The 1000 ms fade with FastOutSlowIn easing matches the effect's one-second step,
               // so each text finishes fading as the next one starts.
               OnboardingParts.text(text,
                     AlphaKt.alpha(modifierCompanion,
                     ((Number) AnimateAsStateKt.animateFloatAsState(target.step.getIntValue() > position ? 1.0F : 0.0F,
                     AnimationSpecKt.tween(1000, 0, EasingKt.getFastOutSlowInEasing()), 0.0F, null, null, impl, 48, 28)
                     .getValue()).floatValue()),
                     fittedStyle, impl, 0);
               index++;
               position = next;
            }
            impl.endReplaceGroup();
            impl.endNode();
         } else {
            // A skipped composition emits nothing new and keeps the earlier node.
            impl.skipToGroupEnd();
         }
         return Unit.INSTANCE;
   }
}
