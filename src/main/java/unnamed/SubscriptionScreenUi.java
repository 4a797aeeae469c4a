/*
 * Emits the subscription screen's Compose UI by driving the composer directly. Each composable
 * opens a restart group under a fixed key, builds a dirty word from the changed word it was given
 * and its own argument checks, then either emits its layout nodes or skips to the group end, and
 * finally registers a SubscriptionRecompose so the runtime can rerun it alone. ProTheme provides
 * the fonts that every text below reads; PromoHeader and PromoContent lay out the page and pass
 * one QueryState down to the feature block, the product cards, the purchase button, the footer and
 * the close button. Every node follows one fixed sequence: start, create or reuse, set measure
 * policy, locals and modifier, emit children, end; starts and ends must stay paired.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import com.garvobex.GalileoPro.R;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/**
 * The composables of the subscription screen (SubscriptionFragment), moved out of the renamer's
 * merged ProPurchaseScreen: the pro theme, the promo layouts (header in portrait, side image
 * otherwise), the feature list or comparison table, the product cards, the purchase button and
 * the restore and terms links. The composables draw their children through
 * SubscriptionFragment.sharedDefaults; restart lambdas capture this instance.
 */
public class SubscriptionScreenUi {
   /**
    * The close button: a 30 dp circle inset 16 dp from the box's top-end corner, filled with the
    * background colour at half alpha, with a cross drawn over its middle; a tap runs
    * SubscriptionClick kind 0. It aligns itself through the Box scope, so it has to be emitted as
    * a child of a Box node, as PromoHeader and PromoContent do.
    */
   public void ProBanner(QueryState state, Composer composer, int changed) {
      BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
      // Throws NullPointerException for a null state before any group is opened, so the composer
      // never holds a half-opened group for a null argument.
      state.getClass();
      Composer impl = composer;
      // The constant is this group's key; the runtime matches groups between compositions by key
      // and position, so each composable keeps its own fixed number.
      impl.startRestartGroup(-999096317);
      int dirty;
      // Each parameter takes a 3-bit slot in changed. When the caller leaves a slot at 0, it is
      // filled here: 4 if changed/changedInstance reports true, otherwise 2.
      if ((changed & 6) == 0) {
         dirty = (impl.changed(boxScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         // changedInstance compares by identity, so handing in a new QueryState object counts as a
         // change even when its contents are equal.
         dirty |= impl.changedInstance(state) ? 32 : 16;
      }

      // The second argument is false only when bit 0 is clear and both slots read 2 and 16, the
      // values set when both checks reported false.
      if (impl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
         Alignment center = Alignment.Companion.getCenter();
         // Read inside out: aligned top-end, padded 16 dp, sized 30 dp, clipped to a circle, then
         // given the translucent background, which is therefore confined to the circle.
         Modifier background = ModifierUtils.background(ClipKt.clip(ModifierUtils.size(SubscriptionScreenParts.padding(boxScope.align(Modifier.Companion, Alignment.Companion.getTopEnd()), 16.0F), 30.0F), RoundedCornerShapeKt.getCircleShape()),
               SubscriptionScreenParts.withAlpha(ColorTokens.background, 0.5F), RectangleShapeKt.getRectangleShape());
         boolean stateChanged = impl.changedInstance(state);
         // rememberedValue reads the next slot of this group, so the remembered values must be
         // read in the same order on every composition.
         Object onClick = impl.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         // A new click lambda is made when state changed or the stored value is the empty marker. Otherwise
         // the stored one is reused.
         if (stateChanged || onClick == empty) {
            onClick = new SubscriptionClick(state, 0, 0);
            impl.updateRememberedValue(onClick);
         }

         // Role -1 maps to no role in SubscriptionScreenParts.clickable; only 3 gives RadioButton.
         Modifier clickable = SubscriptionScreenParts.clickable(background, -1, (Function0) onClick);
         // The box centres its child, here the cross canvas; false leaves the box's minimum
         // constraints off the child.
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
         int hash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
         // Resolves composed modifiers, such as the one clickable produces, against this composer
         // before the node receives the chain.
         Modifier boxModifier = ComposedModifierKt.materializeModifier(impl, clickable);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         // A fresh layout node is created only while inserting; on recomposition the node already
         // at this position is reused and only changed properties are set on it.
         if (impl.getInserting()) {
            impl.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
         MenuItemFactory.setCompositeKey(impl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), hash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, boxModifier, ComposeUiNode.Companion.getSetModifier());
         // A fraction of 0.33 gives the cross about 9.9 dp of the 30 dp circle in each direction.
         Modifier canvasModifier = SizeKt.fillMaxSize(Modifier.Companion, 0.33F);
         Object onDraw = impl.rememberedValue();
         // The cross lambda captures nothing, so it is created once and kept for the life of this
         // slot.
         if (onDraw == empty) {
            onDraw = SubscriptionScreenParts.closeCross();
            impl.updateRememberedValue(onDraw);
         }

         // 54 marks both Canvas arguments static in their changed slots, so Canvas does not
         // compare them.
         CanvasKt.Canvas(canvasModifier, (Function1) onDraw, impl, 54);
         impl.endNode();
      } else {
         // Leaves the nodes emitted last time in place untouched.
         impl.skipToGroupEnd();
      }

      // A scope comes back only when the group can be recomposed on its own; without one no
      // restart lambda is needed.
      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // Restarting passes the original changed, not dirty.
         scope.updateScope(new SubscriptionRecompose(this, 8, state, null, changed));
      }
   }

   /**
    * The full-width purchase button, 44 dp tall and inset 16 dp at the sides, in accent colours
    * when enabled and surface on background when not. Its label is PurchaseButtonText over state,
    * and a tap runs PurchaseClick with this composition's coroutine scope, the scroll state and
    * state.
    */
   public void PurchaseContent(QueryState state, ScrollState scrollState, Composer composer, int changed) {
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(297601049);
      // Here both parameter slots are always computed, whatever the caller put in changed.
      int dirty = changed | (impl.changedInstance(state) ? 4 : 2) | (impl.changed(scrollState) ? 32 : 16);
      if (impl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
         Object scopeValue = impl.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (scopeValue == empty) {
            // The coroutine scope is kept in a slot and belongs to this composition, so work the
            // click launches in it is tied to the button staying in the tree.
            scopeValue = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, impl);
            impl.updateRememberedValue(scopeValue);
         }

         CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
         Modifier buttonModifier = ModifierUtils.height(SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F),
               16.0F, 0.0F), 44.0F);
         ButtonColors colors = SubscriptionScreenParts.buttonColors(ColorTokens.accent, ColorTokens.onAccent, ColorTokens.surface, ColorTokens.background);
         Collection products = state.getProducts();
         // The button is enabled only for a non-null, non-empty product list.
         boolean enabled = !(products == null || products.isEmpty());
         // Reads the scrollState slot set just above: 32 means changed returned true.
         boolean scrollStateChanged = (dirty & 0x70) == 32;
         // The three checks are joined with the non-short-circuit OR so every check runs, whatever
         // an earlier one returned.
         boolean invalid = impl.changedInstance(coroutineScope) | scrollStateChanged | impl.changedInstance(state);
         Object onClick = impl.rememberedValue();
         // The click lambda captures coroutineScope, scrollState and state, and is rebuilt when
         // any of them changes.
         if (invalid || onClick == empty) {
            onClick = new PurchaseClick(scrollState, coroutineScope, state);
            impl.updateRememberedValue(onClick);
         }

         // rememberComposableLambda keeps one label lambda for key 421801993 and updates the state
         // it captures, so the label can recompose without the button being rebuilt.
         SubscriptionScreenParts.button((Function0) onClick, buttonModifier, enabled, colors, (Function3) ComposableLambdaKt.rememberComposableLambda(421801993, true, new PurchaseButtonText(state), impl, 54), impl, 0);
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // scrollState goes in second so kind 11 can cast it back on a rerun.
         scope.updateScope(new SubscriptionRecompose(this, 11, state, scrollState, changed));
      }
   }

   /**
    * The restore-purchases text button, 44 dp tall, drawn by MarkdownText.TextLabelButton in the
    * given colour; a tap runs SubscriptionClick kind 1. The colour is never compared here, so its
    * slot has to come from the caller; FooterSection passes 0x1b0, which marks it static.
    */
   public void RestoreButton(QueryState state, long color, Composer composer, int changed) {
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(443610797);
      int dirty = changed | (impl.changedInstance(state) ? 4 : 2);
      // The mask covers bit 0 and the low bit of three slots; with FooterSection's 0x1b0, bits 4
      // and 7 are always set, so the body skips unless state changed or the run is forced.
      if (impl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
         String text = StringResources_androidKt.stringResource(R.string.restore_purchase, impl, 0);
         Modifier modifier = ModifierUtils.height(Modifier.Companion, 44.0F);
         // The argument after the modifier is the packed sp size of the fonts local's small style.
         long textColor = SubscriptionScreenParts.fontSize(((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).small);
         boolean stateChanged = impl.changedInstance(state);
         Object onClick = impl.rememberedValue();
         if (stateChanged || onClick == Composer.Companion.getEmpty()) {
            onClick = new SubscriptionClick(state, 1, 0);
            impl.updateRememberedValue(onClick);
         }

         // 3072 (0xc00) sets the fourth argument's slot to static for TextLabelButton.
         MarkdownText.TextLabelButton(text, modifier, textColor, color, (Function0) onClick, impl, 3072);
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The long colour is boxed here and unboxed by kind 9.
         scope.updateScope(new SubscriptionRecompose(this, 9, state, color, changed));
      }
   }

   /**
    * The terms-and-privacy text button, laid out like RestoreButton; a tap runs SubscriptionClick
    * kind 2, which opens the terms page.
    */
   public void TermsButton(QueryState state, long color, Composer composer, int changed) {
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(63488995);
      // The color slot is forced to 0x30, and color is replaced by ColorTokens.secondaryText
      // before use. Whatever color the caller passes has no effect, and the restart lambda
      // receives the replaced value.
      int dirty = changed | (impl.changedInstance(state) ? 4 : 2) | 0x30;
      if (impl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
         color = ColorTokens.secondaryText;
         String text = StringResources_androidKt.stringResource(R.string.terms_and_privacy, impl, 0);
         Modifier modifier = ModifierUtils.height(Modifier.Companion, 44.0F);
         long textColor = SubscriptionScreenParts.fontSize(((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).small);
         boolean stateChanged = impl.changedInstance(state);
         Object onClick = impl.rememberedValue();
         if (stateChanged || onClick == Composer.Companion.getEmpty()) {
            onClick = new SubscriptionClick(state, 2, 0);
            impl.updateRememberedValue(onClick);
         }

         MarkdownText.TextLabelButton(text, modifier, textColor, color, (Function0) onClick, impl, 3072);
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SubscriptionRecompose(this, 10, state, color, changed));
      }
   }
   /**
    * Provides the screen's fonts, text styles of 17, 13 and 28 sp with no weight, through
    * SubscriptionFragment's fonts local, and composes PromoLayout over state inside that provider.
    * Every consume of the fonts local further down reads these styles, so any text composed
    * outside this provider would get the local's default instead.
    */
   public void ProTheme(QueryState state, Composer composer, int changed) {
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(-160053234);
      // State's slot is always computed here and ORed in, so what the caller put there only adds
      // bits.
      int dirty = (impl.changedInstance(state) ? 4 : 2) | changed;
      if (impl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
         // A new SubscriptionFonts is built each time this body runs, which happens only when
         // state changed or the run is forced.
         CompositionLocalKt.CompositionLocalProvider((ProvidedValue) SubscriptionFragment.Companion.getLocalFonts().provides(new SubscriptionFonts(SubscriptionScreenParts.textStyle(17, null),
               SubscriptionScreenParts.textStyle(13, null),
               SubscriptionScreenParts.textStyle(28, null), 1)), (Function2) ComposableLambdaKt.rememberComposableLambda(1012534094, true, new PromoLayout(state), impl, 54), impl,
               56);
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SubscriptionRecompose(this, 2, state, null, changed));
      }
   }

   /**
    * The side-by-side layout: a full-screen box, padded for the status and navigation bars, holds
    * a row with a promo image a third of its width and a column taking the rest. That column's
    * scrolling part shows the header, the feature block and the products, with the purchase button
    * and footer fixed beneath; the close button is emitted into the box last, above everything
    * else.
    */
   public void PromoContent(QueryState state, Composer composer, int changed) {
      SubscriptionScreenUi shared = SubscriptionFragment.sharedDefaults;
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(2137882971);
      int dirty = changed | (impl.changedInstance(state) ? 4 : 2);
      // Only state's slot is tested: the body skips when bit 0 is clear and bit 1 says unchanged.
      if (impl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         // One scroll state serves the scrolling column, the top spacing that appears once
         // scrolled, and PurchaseContent.
         ScrollState scrollState = ScrollKt.rememberScrollState(0, impl, 0, 1);
         Modifier background = ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ColorTokens.background, RectangleShapeKt.getRectangleShape());
         WindowInsetsHolder.Companion.getClass();
         // Status bar insets are applied first, then navigation bar insets, so the content stays
         // clear of both system bars.
         Modifier padded = WindowInsetsPaddingKt.windowInsetsPadding(WindowInsetsPaddingKt.windowInsetsPadding(background, WindowInsetsHolder.Companion.current(impl, 0).getStatusBars()), WindowInsetsHolder.Companion.current(impl, 0).getNavigationBars());
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
         int boxHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
         Modifier boxModifier = ComposedModifierKt.materializeModifier(impl, padded);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.getInserting();
         // The node factory and the three setters are fetched once and reused for every node
         // emitted in this method.
         Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         ListUtils.set(impl, boxPolicy, setMeasurePolicy);
         Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         MenuItemFactory.setCompositeKey(impl, boxLocals, setLocals, boxHash, impl);
         ListUtils.beforeModifier(impl);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         ListUtils.set(impl, boxModifier, setModifier);
         Modifier rowModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), impl, 0);
         int rowHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.materializeModifier(impl, rowModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, rowPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, rowLocals, setLocals, rowHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, rowMaterialized, setModifier);
         // The promo image depends on the same selectedFeature test as the feature block below.
         Painter promoPainter = PainterResources_androidKt.painterResource(state.selectedIndex == -1 ? R.drawable.sale_p5 : R.drawable.sale_p1, impl, 0);
         Modifier fillMax = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
         // The image fills the full height and a third of the row width, cropped to cover it; 1.0F
         // is its alpha and null leaves it without a colour filter.
         ImageKt.Image(promoPainter, "promo image", SizeKt.fillMaxWidth(fillMax, 0.33333334F), Alignment.Companion.getCenter(), ContentScale.Companion.getCrop(), 1.0F, null, impl,
               0, 0);
         // Weight 1 with fill gives the column all the row width the image leaves.
         Modifier columnModifier = fillMax.then(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true));
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), impl, 0);
         int columnHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap columnLocals = impl.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier(impl, columnModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, columnPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, columnLocals, setLocals, columnHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, columnMaterialized, setModifier);
         // MarkdownText.verticalSpacer gets 24 once the content can scroll back and 0 at the top;
         // the column then takes all free height through weight 1 and scrolls vertically with
         // scrollState, enabled, with no fling behaviour given and not reversed.
         Modifier scrollModifier = ScrollKt.verticalScroll(ColumnScopeInstance.INSTANCE.weight(MarkdownText.verticalSpacer(scrollState.getCanScrollBackward() ? 24.0F : 0.0F, impl).then(fillMax), 1.0F, true), scrollState, true, null, false);
         Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
         // Children of the scrolling column are centred horizontally.
         MeasurePolicy scrollPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, impl, 48);
         int scrollHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap scrollLocals = impl.getCurrentCompositionLocalMap();
         Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(impl, scrollModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, scrollPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, scrollLocals, setLocals, scrollHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, scrollMaterialized, setModifier);
         // The header is the purchase_ad_new string resource turned into styled text by
         // MarkdownText, with the accent colour handed to it.
         AnnotatedString header = MarkdownText.rememberMarkdownText(R.string.purchase_ad_new, ColorTokens.accent, impl, 48, 0);
         Modifier.Companion base = Modifier.Companion;
         // Mask 13 marks start, end and bottom as defaulted, so only the top value, 20 dp, is
         // applied below the side padding of 16 dp.
         Modifier headerModifier = ModifierUtils.paddingEach(SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(base, 1.0F), 16.0F, 0.0F), 0.0F, 20.0F, 0.0F,
               0.0F, 13);
         long textColor = ColorTokens.text;
         TextStyle headerStyle = ((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).large;
         // Align 0 leaves the text alignment unset; the header uses the fonts local's large style.
         SubscriptionScreenParts.text(header, headerModifier, textColor, 0, headerStyle, impl, 0);
         // Equal weights on the spacers after the header, the feature block and the products share
         // out any free height between them.
         SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
         // selectedFeature == -1 means the general feature list. Any other value shows the
         // comparison table with that row highlighted.
         if (state.selectedIndex == -1) {
            impl.startReplaceGroup(1315580231);
            shared.FeatureList(impl, 6);
            impl.endReplaceGroup();
         } else {
            impl.startReplaceGroup(1315659591);
            // Passes state's slot bits (dirty & 0xe) on so the child starts from the result
            // computed here; 0x30 fills the slot after it.
            shared.FeatureComparison(state, impl, dirty & 0xe | 0x30);
            impl.endReplaceGroup();
         }

         SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
         // A null list shows LoadingIndicator. An empty list still reaches SubscriptionList, which
         // returns without drawing any rows.
         if (state.getProducts() == null) {
            impl.startReplaceGroup(-927385030);
            shared.LoadingIndicator(impl, 6);
         } else {
            impl.startReplaceGroup(-927384547);
            shared.SubscriptionList(state, impl, dirty & 0xe | 0x30);
         }

         impl.endReplaceGroup();
         SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
         // Ends the scrolling column; the buttons column opened next is its sibling, so the button
         // and footer stay in place while the content above scrolls.
         impl.endNode();
         MeasurePolicy buttonsPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, impl, 48);
         int buttonsHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap buttonsLocals = impl.getCurrentCompositionLocalMap();
         // The buttons column gets the bare Modifier and takes only the height its children need.
         Modifier buttonsMaterialized = ComposedModifierKt.materializeModifier(impl, base);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, buttonsPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, buttonsLocals, setLocals, buttonsHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, buttonsMaterialized, setModifier);
         int stateFlags = dirty & 0xe;
         // 0x180 sets a third slot; PurchaseContent computes both of its own argument slots
         // regardless.
         shared.PurchaseContent(state, scrollState, impl, stateFlags | 0x180);
         // 0x30 fills FooterSection's second slot; FooterSection still ORs in its own state check.
         shared.FooterSection(state, impl, stateFlags | 0x30);
         // These three impl.endNode() calls pair with the a0() calls for the buttons column, the
         // weighted column and the row. Only the box's a0() is left unmatched, so ProBanner is
         // emitted inside the box.
         impl.endNode();
         impl.endNode();
         impl.endNode();
         // ProBanner keeps state in its second slot, so the state bits move up by 3. A dirty value
         // of 4 becomes 32. 0x6 fills ProBanner's first slot so it uses the value as given.
         shared.ProBanner(state, impl, dirty << 3 & 0x70 | 0x186);
         // Ends the box after ProBanner, so the close button is its last child and draws over the
         // image and columns.
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The original changed word is stored, so a rerun starts from the caller's bits plus the
         // forced bit.
         scope.updateScope(new SubscriptionRecompose(this, 5, state, null, changed));
      }
   }

   /**
    * The stacked layout: a full-screen box, padded for the status and navigation bars, holds one
    * column whose scrolling part starts with the promo images and goes on with the header, the
    * feature block and the products; the purchase button and footer sit fixed below it, and the
    * close button is emitted into the box last.
    */
   public void PromoHeader(QueryState state, Composer composer, int changed) {
      SubscriptionScreenUi shared = SubscriptionFragment.sharedDefaults;
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(-61560461);
      int dirty = changed | (impl.changedInstance(state) ? 4 : 2);
      // Only bit 0 and state's low bit decide skipping, as in PromoContent.
      if (impl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         ScrollState scrollState = ScrollKt.rememberScrollState(0, impl, 0, 1);
         Modifier background = ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ColorTokens.background, RectangleShapeKt.getRectangleShape());
         WindowInsetsHolder.Companion.getClass();
         Modifier padded = WindowInsetsPaddingKt.windowInsetsPadding(WindowInsetsPaddingKt.windowInsetsPadding(background, WindowInsetsHolder.Companion.current(impl, 0).getStatusBars()), WindowInsetsHolder.Companion.current(impl, 0).getNavigationBars());
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
         int boxHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
         Modifier boxModifier = ComposedModifierKt.materializeModifier(impl, padded);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.getInserting();
         Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         ListUtils.set(impl, boxPolicy, setMeasurePolicy);
         Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         MenuItemFactory.setCompositeKey(impl, boxLocals, setLocals, boxHash, impl);
         ListUtils.beforeModifier(impl);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         ListUtils.set(impl, boxModifier, setModifier);
         Modifier columnModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), impl, 0);
         int columnHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap columnLocals = impl.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier(impl, columnModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, columnPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, columnLocals, setLocals, columnHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, columnMaterialized, setModifier);
         // Here the scrolling column takes the full width and all the outer column's free height;
         // the top spacing follows the same 24-or-0 rule as PromoContent.
         Modifier scrollModifier = ScrollKt.verticalScroll(ColumnScopeInstance.INSTANCE.weight(SizeKt.fillMaxWidth(MarkdownText.verticalSpacer(scrollState.getCanScrollBackward() ? 24.0F : 0.0F, impl), 1.0F), 1.0F, true),
               scrollState, true, null, false);
         Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
         MeasurePolicy scrollPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, impl, 48);
         int scrollHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap scrollLocals = impl.getCurrentCompositionLocalMap();
         Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(impl, scrollModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, scrollPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, scrollLocals, setLocals, scrollHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, scrollMaterialized, setModifier);
         int selectedFeature = state.selectedIndex;
         Modifier.Companion base = Modifier.Companion;
         // Without a selected feature, six sale images are passed to promoImages. With one, a single
         // image 200 high is shown.
         if (selectedFeature == -1) {
            impl.startReplaceGroup(-638287024);
            // The six drawables go to promoImages, which pages through them one at a time in a 200
            // dp pager.
            SubscriptionScreenParts.promoImages(ListUtils.listOf(new Integer[]{R.drawable.sale_p1, R.drawable.sale_p2, R.drawable.sale_p3, R.drawable.sale_p4,
                  R.drawable.sale_p5, R.drawable.sale_p6}), impl, 0);
            impl.endReplaceGroup();
         } else {
            impl.startReplaceGroup(-637759900);
            // One fixed image, full width and 200 dp high, cropped and anchored at its bottom
            // centre.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.sale_l1, impl, 0), "promo image",
                  ModifierUtils.height(SizeKt.fillMaxWidth(base, 1.0F), 200.0F),
                  Alignment.Companion.getBottomCenter(), ContentScale.Companion.getCrop(), 1.0F, null, impl, 0, 0);
            impl.endReplaceGroup();
         }

         // From here down the content matches PromoContent's scrolling column: header, feature
         // block or comparison, then loading indicator or product cards.
         AnnotatedString header = MarkdownText.rememberMarkdownText(R.string.purchase_ad_new, ColorTokens.accent, impl, 48, 0);
         Modifier headerModifier = ModifierUtils.paddingEach(SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(base, 1.0F), 16.0F, 0.0F), 0.0F, 20.0F, 0.0F,
               0.0F, 13);
         long textColor = ColorTokens.text;
         TextStyle headerStyle = ((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).large;
         SubscriptionScreenParts.text(header, headerModifier, textColor, 0, headerStyle, impl, 0);
         SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
         if (state.selectedIndex == -1) {
            impl.startReplaceGroup(-636819329);
            shared.FeatureList(impl, 6);
            impl.endReplaceGroup();
         } else {
            impl.startReplaceGroup(-636747905);
            shared.FeatureComparison(state, impl, dirty & 0xe | 0x30);
            impl.endReplaceGroup();
         }

         SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
         if (state.getProducts() == null) {
            impl.startReplaceGroup(-2098745078);
            shared.LoadingIndicator(impl, 6);
         } else {
            impl.startReplaceGroup(-2098744595);
            shared.SubscriptionList(state, impl, dirty & 0xe | 0x30);
         }

         impl.endReplaceGroup();
         SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
         // Ends the scrolling column; the buttons column is its sibling within the outer column.
         impl.endNode();
         MeasurePolicy buttonsPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, impl, 48);
         int buttonsHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap buttonsLocals = impl.getCurrentCompositionLocalMap();
         Modifier buttonsMaterialized = ComposedModifierKt.materializeModifier(impl, base);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, buttonsPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, buttonsLocals, setLocals, buttonsHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, buttonsMaterialized, setModifier);
         int stateFlags = dirty & 0xe;
         shared.PurchaseContent(state, scrollState, impl, stateFlags | 0x180);
         shared.FooterSection(state, impl, stateFlags | 0x30);
         // These two impl.endNode() calls pair with the buttons column and the outer column.
         // ProBanner therefore lands inside the box.
         impl.endNode();
         impl.endNode();
         // Emitted after both columns are closed, so it is a child of the box and draws above
         // them.
         shared.ProBanner(state, impl, dirty << 3 & 0x70 | 0x186);
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // Kind 4 reruns PromoHeader with the same state.
         scope.updateScope(new SubscriptionRecompose(this, 4, state, null, changed));
      }
   }
   /**
    * One row of the feature list: a 24 dp box with a translucent rounded accent square behind a
    * centred accent icon, then the text of textRes 16 dp to its right in the medium style. Both
    * arguments are resource ids and are compared by value.
    */
   public void FeatureItem(int iconRes, int textRes, Composer composer, int changed) {
      Composer impl = composer;
      impl.startRestartGroup(-1565727342);
      int dirty;
      // Same slot rule as ProBanner: iconRes uses bits 1–3 and textRes bits 4–6.
      if ((changed & 6) == 0) {
         dirty = (impl.changed(iconRes) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= impl.changed(textRes) ? 32 : 16;
      }

      if (impl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
         // A 5 dp corner radius in pixels: at density 2.75 it is 13.75 px.
         float radius = ((Density) impl.consume(CompositionLocalsKt.getLocalDensity())).getDensity() * 5.0F;
         Modifier.Companion base = Modifier.Companion;
         // The row spans the width with 16 dp padding at the sides and 8 dp above and below.
         Modifier rowModifier = SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(base, 1.0F), 16.0F, 8.0F);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, impl, 48);
         int rowHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.materializeModifier(impl, rowModifier);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.getInserting();
         Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         ListUtils.set(impl, rowPolicy, setMeasurePolicy);
         Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         MenuItemFactory.setCompositeKey(impl, rowLocals, setLocals, rowHash, impl);
         ListUtils.beforeModifier(impl);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         ListUtils.set(impl, rowMaterialized, setModifier);
         Modifier boxModifier = Modifier.Companion;
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
         int boxHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.materializeModifier(impl, boxModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, boxPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, boxLocals, setLocals, boxHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, boxMaterialized, setModifier);
         BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
         // The square is drawn first at 24 dp, so the icon emitted after it in the same box is
         // drawn over it.
         Modifier circleModifier = ModifierUtils.size(base, 24.0F);
         // The draw lambda captures radius and is rebuilt whenever changed reports it changed.
         boolean radiusChanged = impl.changed(radius);
         Object onDraw = impl.rememberedValue();
         if (radiusChanged || onDraw == Composer.Companion.getEmpty()) {
            onDraw = SubscriptionScreenParts.featureCircle(radius);
            impl.updateRememberedValue(onDraw);
         }

         // 6 marks the modifier's slot static for Canvas.
         CanvasKt.Canvas(circleModifier, (Function1) onDraw, impl, 6);
         // Passes iconRes's slot bits on, so painterResource can tell whether the id changed.
         SubscriptionScreenParts.icon(PainterResources_androidKt.painterResource(iconRes, impl, dirty & 0xe), "feature icon", boxScope.align(base, Alignment.Companion.getCenter()), ColorTokens.accent, impl, 0);
         // Ends the icon box; the text becomes the row's second child.
         impl.endNode();
         // Mask 14 leaves only start set, giving a 16 dp gap between icon and text.
         SubscriptionScreenParts.text(StringResources_androidKt.stringResource(textRes, impl, 0), ModifierUtils.paddingEach(base, 16.0F, 0.0F, 0.0F, 0.0F, 14), ColorTokens.text, 0L, null, 0,
               ((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).medium, impl, 0);
         // Ends the row.
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // Both ids are boxed into first and second; kind 14 casts them back to Integer.
         scope.updateScope(new SubscriptionRecompose(this, 14, iconRes, textRes, changed));
      }
   }

   /**
    * The three fixed feature rows shown when no feature is selected: map, route and premium, each
    * a FeatureItem. With no parameters, skipping rests on bit 0 and bit 1 alone; the callers pass
    * 6, whose low bits are 2, so the body is skipped whenever the composer allows it and runs when
    * inserting or forced.
    */
   public void FeatureList(Composer composer, int changed) {
      Composer impl = composer;
      impl.startRestartGroup(-1079316313);
      if (impl.shouldExecute((changed & 3) != 2, changed & 1)) {
         // 384 leaves both argument slots at 0, so FeatureItem compares each resource id itself.
         this.FeatureItem(R.drawable.ic_feature_map, R.string.feature_explore, impl, 384);
         this.FeatureItem(R.drawable.ic_feature_route, R.string.feature_route, impl, 384);
         this.FeatureItem(R.drawable.ic_feature_premium, R.string.feature_premium, impl, 384);
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // No arguments are stored; kind 13 reruns FeatureList with only the composer and flags.
         scope.updateScope(new SubscriptionRecompose(this, 13, null, null, changed));
      }
   }

   /**
    * A full-width row, inset 16 dp at the sides, split into two equal weighted boxes: restore
    * purchases aligned to the start of the left one and terms and privacy to the end of the right
    * one.
    */
   public void FooterSection(QueryState state, Composer composer, int changed) {
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(-1830324674);
      int dirty = (impl.changedInstance(state) ? 4 : 2) | changed;
      if (impl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         Modifier.Companion base = Modifier.Companion;
         Modifier rowModifier = SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(base, 1.0F), 16.0F, 0.0F);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, impl, 48);
         int rowHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.materializeModifier(impl, rowModifier);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.getInserting();
         Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         ListUtils.set(impl, rowPolicy, setMeasurePolicy);
         Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         MenuItemFactory.setCompositeKey(impl, rowLocals, setLocals, rowHash, impl);
         ListUtils.beforeModifier(impl);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         ListUtils.set(impl, rowMaterialized, setModifier);
         Modifier startModifier = RowScopeInstance.INSTANCE.weight(base, 1.0F, true);
         MeasurePolicy startPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterStart(), false);
         int startHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap startLocals = impl.getCurrentCompositionLocalMap();
         Modifier startMaterialized = ComposedModifierKt.materializeModifier(impl, startModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, startPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, startLocals, setLocals, startHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, startMaterialized, setModifier);
         SubscriptionScreenUi shared = SubscriptionFragment.sharedDefaults;
         long accent = ColorTokens.accent;
         int stateFlags = dirty & 0xe;
         // 0x1b0 marks the colour slot and the slot after it static, leaving only state's bits to
         // decide whether RestoreButton reruns.
         shared.RestoreButton(state, accent, impl, stateFlags | 0x1b0);
         // Ends the left box so the right box becomes the row's second child.
         impl.endNode();
         Modifier endModifier = RowScopeInstance.INSTANCE.weight(base, 1.0F, true);
         MeasurePolicy endPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterEnd(), false);
         int endHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap endLocals = impl.getCurrentCompositionLocalMap();
         Modifier endMaterialized = ComposedModifierKt.materializeModifier(impl, endModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, endPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, endLocals, setLocals, endHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, endMaterialized, setModifier);
         // The 0L passed here is replaced inside TermsButton.
         shared.TermsButton(state, 0L, impl, stateFlags | 0x180);
         impl.endNode();
         // Ends the row.
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SubscriptionRecompose(this, 6, state, null, changed));
      }
   }

   /**
    * One row of the comparison table: the title takes the free width, the value sits centred in a
    * column 40 dp per unit of font scale wide, and an accent icon closes the row. A translucent
    * highlight behind the row and the highlight colour on the value mark the row whose index
    * equals selectedIndex.
    */
   public void ComparisonRow(QueryState state, int index, AnnotatedString title, String value, int iconRes, Composer composer, int changed) {
      Composer impl = composer;
      impl.startRestartGroup(-540923773);
      // Slots: state uses 4/2, title 256/128, value 2048/1024 and iconRes 16384/8192. index is not
      // checked here; callers always supply 0x30 for it.
      int flags = (impl.changedInstance(state) ? 4 : 2) | changed | (impl.changed(title) ? 256 : 128);
      // The value is compared only when its slot was left at 0; FeatureComparison fills it for the
      // row whose value is a constant.
      int dirty = ((changed & 0xc00) == 0 ? flags | (impl.changed(value) ? 2048 : 1024) : flags) | (impl.changed(iconRes) ? 16384 : 8192);
      // The mask covers bit 0 and the low check bit of each of the five slots. 9362 is the
      // all-unchanged pattern.
      if (impl.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
         Modifier.Companion base = Modifier.Companion;
         // Mask 13 leaves only the top set: 16 dp between rows.
         Modifier rowModifier = ModifierUtils.paddingEach(SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 16.0F, 0.0F, 0.0F, 13);
         boolean stateChanged = impl.changedInstance(state);
         Object onDraw = impl.rememberedValue();
         if (stateChanged || onDraw == Composer.Companion.getEmpty()) {
            // The lambda captures index and state; it is rebuilt only on a state change, and every
            // caller gives a row a constant index.
            onDraw = SubscriptionScreenParts.rowHighlight(index, state);
            impl.updateRememberedValue(onDraw);
         }

         // drawBehind paints the highlight under the row's children.
         Modifier drawnModifier = DrawModifierKt.drawBehind(rowModifier, (Function1) onDraw);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, impl, 48);
         int rowHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.materializeModifier(impl, drawnModifier);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
         MenuItemFactory.setCompositeKey(impl, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), rowHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
         Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
         long textColor = ColorTokens.text;
         ProvidableCompositionLocal fontsLocal = SubscriptionFragment.Companion.getLocalFonts();
         SubscriptionScreenParts.text(title, weight, textColor, 0, ((SubscriptionFonts) impl.consume(fontsLocal)).medium, impl, 0);
         // Padding comes first, then the width, so the value itself is 40 dp times the font scale
         // wide inside 16 dp of padding on each side; at font scale 1.3 that is 52 dp, 84 dp with
         // the padding.
         Modifier valueModifier = SubscriptionScreenParts.width(SubscriptionScreenParts.padding(base, 16.0F, 0.0F), ((Density) impl.consume(CompositionLocalsKt.getLocalDensity())).getFontScale() * 40.0F);
         // The value is highlighted when the row's index argument equals selectedFeature. Its
         // position on screen plays no part.
         long valueColor = index == state.selectedIndex ? ColorTokens.highlight : textColor;
         TextStyle bodyStyle = ((SubscriptionFonts) impl.consume(fontsLocal)).medium;
         // Align 3 centres the value in its fixed width.
         SubscriptionScreenParts.text(value, valueModifier, valueColor, 0L, null, 3, bodyStyle, impl, 0);
         // iconRes's slot sits in bits 13 to 15; shifting by 12 and masking with 0xe moves it to
         // painterResource's first slot, so 16384 becomes 4.
         SubscriptionScreenParts.icon(PainterResources_androidKt.painterResource(iconRes, impl, dirty >> 12 & 0xe), "feature icon", null, ColorTokens.accent, impl, 0);
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The four extra arguments are packed into one array in second, in the order kind 15
         // unpacks them.
         scope.updateScope(new SubscriptionRecompose(this, 15, state, new Object[]{index, title, value, iconRes}, changed));
      }
   }

   /**
    * The table shown when a feature is selected: a header row with the free and pro column labels,
    * then a surface-coloured card holding four ComparisonRows for maps, bookmarks, GPS tracks and
    * online sources. The free limits are state's fromIndex, cursor and toIndex, each formatted
    * into its limit string.
    */
   public void FeatureComparison(QueryState state, Composer composer, int changed) {
      Composer impl = composer;
      impl.startRestartGroup(-2019970644);
      int dirty = (impl.changedInstance(state) ? 4 : 2) | changed;
      if (impl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         Modifier.Companion base = Modifier.Companion;
         // Mask 7 leaves only bottom set: 4 dp between the labels and the table.
         Modifier headerModifier = ModifierUtils.paddingEach(base, 0.0F, 0.0F, 0.0F, 4.0F, 7);
         MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), impl, 0);
         int headerHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap headerLocals = impl.getCurrentCompositionLocalMap();
         Modifier headerMaterialized = ComposedModifierKt.materializeModifier(impl, headerModifier);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.getInserting();
         Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         ListUtils.set(impl, headerPolicy, setMeasurePolicy);
         Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         MenuItemFactory.setCompositeKey(impl, headerLocals, setLocals, headerHash, impl);
         ListUtils.beforeModifier(impl);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         ListUtils.set(impl, headerMaterialized, setModifier);
         // The weighted spacer pushes both labels to the end of the row, above the value and icon
         // columns of the rows below.
         SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), impl, 0);
         String freeLabel = StringResources_androidKt.stringResource(R.string.app_free, impl, 0);
         long textColor = ColorTokens.text;
         ProvidableCompositionLocal fontsLocal = SubscriptionFragment.Companion.getLocalFonts();
         TextStyle freeStyle = ((SubscriptionFonts) impl.consume(fontsLocal)).small;
         // The free label is centred but has no fixed width.
         SubscriptionScreenParts.text(freeLabel, null, textColor, 0L, null, 3, freeStyle, impl, 0);
         AnnotatedString proLabel = MarkdownText.rememberMarkdownText(R.string.app_pro, 0L, impl, 0, 2);
         // The pro label gets a 54 dp column and centred text.
         Modifier proModifier = SubscriptionScreenParts.width(base, 54.0F);
         TextStyle proStyle = ((SubscriptionFonts) impl.consume(fontsLocal)).small;
         SubscriptionScreenParts.text(proLabel, proModifier, textColor, 3, proStyle, impl, 0);
         impl.endNode();
         // The card gets the surface colour in cardShape's rounded outline, then padding; mask 2
         // marks only the top as defaulted, so start, end and bottom get 16 dp and the top 0.
         Modifier tableModifier = ModifierUtils.paddingEach(ModifierUtils.background(base, ColorTokens.surface, SubscriptionScreenParts.cardShape), 16.0F, 0.0F, 16.0F, 16.0F, 2);
         MeasurePolicy tablePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), impl, 0);
         int tableHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap tableLocals = impl.getCurrentCompositionLocalMap();
         Modifier tableMaterialized = ComposedModifierKt.materializeModifier(impl, tableModifier);
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, tablePolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, tableLocals, setLocals, tableHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, tableMaterialized, setModifier);
         SubscriptionScreenUi shared = SubscriptionFragment.sharedDefaults;
         AnnotatedString mapsTitle = MarkdownText.rememberMarkdownText(R.string.vector_map, 0L, impl, 0, 2);
         // stringResource formats fromIndex into the vector_maps_limit string; the two rows after
         // it format cursor and toIndex the same way.
         String mapsValue = StringResources_androidKt.stringResource(R.string.vector_maps_limit, new Object[]{state.fromIndex}, impl, 0);
         int stateFlags = dirty & 0xe;
         // 0x30 fills index's slot. Each row's index is fixed by these calls: maps 3, bookmarks 0,
         // tracks 1, online sources 2.
         int rowFlags = stateFlags | 0x30030;
         shared.ComparisonRow(state, 3, mapsTitle, mapsValue, R.drawable.ic_compare_infinity, impl, rowFlags);
         shared.ComparisonRow(state, 0, MarkdownText.rememberMarkdownText(R.string.bookmarks, 0L, impl, 0, 2), StringResources_androidKt.stringResource(R.string.bookmarks_limit, new Object[]{state.cursor}, impl, 0),
               R.drawable.ic_compare_infinity, impl, rowFlags);
         shared.ComparisonRow(state, 1, MarkdownText.rememberMarkdownText(R.string.gps_tracks, 0L, impl, 0, 2), StringResources_androidKt.stringResource(R.string.bookmarks_limit, new Object[]{state.toIndex}, impl, 0),
               R.drawable.ic_compare_infinity, impl, rowFlags);
         // Adding 0xc00 fills the value slot, because this row's value is a constant dash.
         shared.ComparisonRow(state, 2, MarkdownText.rememberMarkdownText(R.string.pro_feature_online_sources, 0L, impl, 0, 2), "\u2014",
               R.drawable.ic_compare_checkmark, impl, 0x30c30 | stateFlags);
         // Ends the table column.
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SubscriptionRecompose(this, 3, state, null, changed));
      }
   }
   /**
    * A full-width column centring an accent progress indicator above the loading text, 16 dp below
    * it in the medium style; PromoHeader and PromoContent show it while the product list is null.
    * Callers pass 6, so bit 0 is clear and the body runs only when the composer does not allow
    * skipping.
    */
   public void LoadingIndicator(Composer composer, int changed) {
      Composer impl = composer;
      impl.startRestartGroup(-461055158);
      int force = changed & 1;
      // With no parameters, only bit 0 of changed is passed on.
      if (impl.shouldExecute(force != 0, force)) {
         Modifier.Companion base = Modifier.Companion;
         Modifier columnModifier = SizeKt.fillMaxWidth(base, 1.0F);
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), impl, 48);
         int columnHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap columnLocals = impl.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier(impl, columnModifier);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         if (impl.getInserting()) {
            impl.createNode(ComposeUiNode.Companion.getConstructor());
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
         MenuItemFactory.setCompositeKey(impl, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), columnHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, columnMaterialized, ComposeUiNode.Companion.getSetModifier());
         SubscriptionScreenParts.progress(ColorTokens.accent, impl, 0);
         SubscriptionScreenParts.text(StringResources_androidKt.stringResource(R.string.loading, impl, 0), ModifierUtils.paddingEach(base, 0.0F, 16.0F, 0.0F, 0.0F, 13), ColorTokens.text, 0L, null,
               0, ((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).medium, impl, 0);
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SubscriptionRecompose(this, 12, null, null, changed));
      }
   }

   /**
    * The product cards: a 76 dp row inset 16 dp, with equal-width cards 16 dp apart. Each card
    * animates its height, title size, price size and background between its selected and
    * unselected values, shows a title and a formatted price with its billing period, and a tap
    * selects it through SubscriptionClick kind 3; the yearly card also carries a savings badge
    * while selected.
    */
   public void SubscriptionList(QueryState state, Composer composer, int changed) {
      Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
      Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
      Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
      state.getClass();
      Composer impl = composer;
      impl.startRestartGroup(620906592);
      int dirty = (impl.changedInstance(state) ? 4 : 2) | changed;
      if (impl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         List products = state.getProducts();
         // Null and empty product lists both return before any row is emitted. Each still installs
         // a restart lambda, with variant 7 and variant 0 respectively.
         if (products == null) {
            // The restart group is ended before each early return; returning with it open would
            // leave the composer's groups unbalanced.
            ScopeUpdateScope scope = impl.endRestartGroup();
            if (scope != null) {
               scope.updateScope(new SubscriptionRecompose(this, 7, state, null, changed));
            }

            return;
         }

         if (products.isEmpty()) {
            ScopeUpdateScope scope = impl.endRestartGroup();
            if (scope != null) {
               scope.updateScope(new SubscriptionRecompose(this, 0, state, null, changed));
            }

            return;
         }

         Context context = (Context) impl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
         // The first locale of the configuration is used to upper-case the card titles.
         Locale locale = ((Configuration) impl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).getLocales().get(0);
         // Show cents only when some price is not a whole amount.
         boolean hasFraction = false;
         // Example: 4,990,000 micros leaves a remainder and turns on two decimals for every
         // product. 5,000,000 alone would be shown with no decimals.
         for (Object item : products) {
            if (((ProductItem) item).getPriceMicros() % 1000000L != 0L) {
               hasFraction = true;
               break;
            }
         }

         Modifier.Companion base = Modifier.Companion;
         // Padding 16 dp all round, then full width, then 76 dp high, so the cards get 76 dp once
         // the padding is taken off the outside.
         Modifier rowModifier = ModifierUtils.height(SizeKt.fillMaxWidth(SubscriptionScreenParts.padding(base, 16.0F), 1.0F),
               76.0F);
         // Cards are spaced 16 dp apart, centred horizontally and vertically in the row.
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(SubscriptionScreenParts.spacedBy(16.0F, Alignment.Companion.getCenterHorizontally()), Alignment.Companion.getCenterVertically(), impl, 48);
         int rowHash = Long.hashCode(impl.getCompositeKeyHashCode());
         CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.materializeModifier(impl, rowModifier);
         ComposeUiNode.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.getInserting();
         Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            impl.createNode(nodeFactory);
         } else {
            impl.useNode();
         }

         ListUtils.set(impl, rowPolicy, setMeasurePolicy);
         MenuItemFactory.setCompositeKey(impl, rowLocals, setLocals, rowHash, impl);
         ListUtils.beforeModifier(impl);
         ListUtils.set(impl, rowMaterialized, setModifier);
         // A replace group around the loop lets the number of cards change between compositions.
         impl.startReplaceGroup(-143217248);
         Iterator iterator = products.iterator();
         int index = 0;
         while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // index turns negative only by overflowing past Integer.MAX_VALUE; that case is handed
            // to ListUtils.throwIndexOverflow.
            if (index < 0) {
               ListUtils.throwIndexOverflow();
               throw null;
            }

            ProductItem product = (ProductItem) item;
            // Selection is matched by position in products, not by product id, so reordering the
            // list moves the selection.
            boolean selected = state.selectedPlan.getIntValue() == index;
            // The selected card is 76 tall, which is the full row height. Unselected cards are 60.
            // Titles grow from 10 to 13 and prices from 13 to 17 when a card is selected.
            State height = SubscriptionScreenParts.animateFloat(selected ? 76.0F : 60.0F, impl, 0);
            // spValue(sp(13)) gives back 13f, so the sizes are animated as plain floats and packed
            // again as sp where the text is drawn.
            State titleSize = SubscriptionScreenParts.animateFloat(SubscriptionScreenParts.spValue(selected ? SubscriptionScreenParts.sp(13) : SubscriptionScreenParts.sp(10)), impl, 0);
            State priceSize = SubscriptionScreenParts.animateFloat(SubscriptionScreenParts.spValue(selected ? SubscriptionScreenParts.sp(17) : SubscriptionScreenParts.sp(13)), impl, 0);
            long accent = ColorTokens.accent;
            // The card background fades between the selected and unselected product colours.
            State backgroundColor = SubscriptionScreenParts.animateColor(selected ? ColorTokens.selectedProductBackground : ColorTokens.productBackground, impl, 0);
            // Role 3 gives the cards RadioButton semantics through
            // SubscriptionScreenParts.clickable.
            int role = 3;
            boolean clickInvalid = impl.changedInstance(state) | impl.changed(index);
            Object onClick = impl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (clickInvalid || onClick == empty) {
               // The click carries this card's position, which becomes the new selectedPlan.
               onClick = new SubscriptionClick(state, 3, index);
               impl.updateRememberedValue(onClick);
            }

            // Weight 1 with fill gives every card the same share of the row's width after the
            // gaps; the height follows the animated value, 60 dp up to 76 dp.
            Modifier cardModifier = ModifierUtils.height(RowScopeInstance.INSTANCE.weight(SizeKt.fillMaxWidth(SubscriptionScreenParts.clickable(base,
                  role, (Function0) onClick), 1.0F), 1.0F, true), ((Number) height.getValue()).floatValue());
            // The lambda reads the background State while drawing, so the animated colour shows
            // without rebuilding it; it is rebuilt when the selection or the State object changes.
            boolean drawInvalid = impl.changed(backgroundColor) | impl.changed(selected);
            Object onDraw = impl.rememberedValue();
            if (drawInvalid || onDraw == empty) {
               onDraw = SubscriptionScreenParts.productCard(selected, accent, backgroundColor);
               impl.updateRememberedValue(onDraw);
            }

            Modifier drawnModifier = DrawModifierKt.drawBehind(cardModifier, (Function1) onDraw);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxHash = Long.hashCode(impl.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(impl, drawnModifier);
            ComposeUiNode.Companion.getClass();
            impl.startReusableNode();
            if (impl.getInserting()) {
               impl.createNode(nodeFactory);
            } else {
               impl.useNode();
            }

            ListUtils.set(impl, boxPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(impl, boxLocals, setLocals, boxHash, impl);
            ListUtils.beforeModifier(impl);
            ListUtils.set(impl, boxMaterialized, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The column is centred in the card and fills it, with its children centred
            // horizontally.
            Modifier columnModifier = boxScope.align(base, Alignment.Companion.getCenter()).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), impl, 48);
            int columnHash = Long.hashCode(impl.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = impl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(impl, columnModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
               impl.createNode(nodeFactory);
            } else {
               impl.useNode();
            }

            ListUtils.set(impl, columnPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(impl, columnLocals, setLocals, columnHash, impl);
            ListUtils.beforeModifier(impl);
            ListUtils.set(impl, columnMaterialized, setModifier);
            // Spacers of weight 1, 0.5 and 1 share free height around title and price: with 20 dp
            // free, 8 dp above the title, 4 dp between and 8 dp below the price.
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
            // Any product id in BillingController.purchaseProductIds is shown as the lifetime
            // licence, before the yearly and monthly checks run.
            Set lifetimeIds = BillingController.purchaseProductIds;
            String title = product.getProductId();
            long priceMicros = product.getPriceMicros();
            context.getClass();
            title.getClass();
            // Ids that match none of the three known kinds are shown as the raw product id,
            // upper-cased.
            if (lifetimeIds.contains(title)) {
               title = context.getString(R.string.lifetime_license);
               title.getClass();
            } else if (title.equals("com.example.app.subscription.year")) {
               title = context.getString(R.string.yearly);
               title.getClass();
            } else if (title.equals("com.example.app.subscription.month")) {
               title = context.getString(R.string.monthly);
               title.getClass();
            }

            // Upper-casing uses the screen locale from the configuration, so language-specific case rules
            // apply.
            String upperTitle = title.toUpperCase(locale);
            upperTitle.getClass();
            // The title uses the product title colour, the animated title size repacked as sp and
            // centred text.
            SubscriptionScreenParts.text(upperTitle, null, ColorTokens.productTitle, SubscriptionScreenParts.sp(((Number) titleSize.getValue()).floatValue()), null, 3,
                  null, impl, 0);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 0.5F, true), impl, 0);
            String currencyCode = product.getCurrency();
            NumberFormat currencyFormat;
            // The locale decides symbol placement and separators. USD always uses English and RUB
            // always uses ru-RU, whatever the screen locale. Other currencies follow the device
            // default.
            if (currencyCode.equals("USD")) {
               currencyFormat = NumberFormat.getCurrencyInstance(Locale.ENGLISH);
            } else if (currencyCode.equals("RUB")) {
               currencyFormat = NumberFormat.getCurrencyInstance(new Locale.Builder().setLanguage("ru")
                     .setRegion("RU").build());
            } else {
               // Other currency codes use the device's default locale.
               currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
            }

            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code, so such a product stops this composable.
            currencyFormat.setCurrency(Currency.getInstance(currencyCode));
            // All prices share one decimal setting, so a single fractional price gives every card
            // two decimals.
            currencyFormat.setMaximumFractionDigits(hasFraction ? 2 : 0);
            // priceMicros is reused below by the savings badge through price, in micros.
            double price = priceMicros;
            // Micros to currency units: 4,990,000 becomes 4.99.
            String priceText = currencyFormat.format(price / 1E06);
            String period = product.getBillingPeriod();
            int periodHash = period.hashCode();
            // These are the String.hashCode values of "P1M" (78476), "P1W" (78486) and "P1Y"
            // (78488). The equals calls guard against collisions. Any other period code, such as
            // "P3M", is appended unchanged.
            if (periodHash != 78476) {
               if (periodHash != 78486) {
                  if (periodHash == 78488 && period.equals("P1Y")) {
                     period = context.getString(R.string.year);
                  }
               } else if (period.equals("P1W")) {
                  period = context.getString(R.string.week);
               }
            } else if (period.equals("P1M")) {
               period = context.getString(R.string.month_short);
            }

            // An empty period leaves the price without a "/" suffix.
            if (period != null && period.length() != 0) {
               // For example, 4,990,000 micros in USD formats as $4.99, and a P1M product then
               // shows $4.99/ followed by the month_short string.
               priceText = priceText + "/" + period;
            } else {
               priceText.getClass();
            }

            long priceColor = ColorTokens.productPrice;
            FontWeight priceWeight = FontWeight.Companion.getBold();
            // The price is bold and centred at the animated price size.
            SubscriptionScreenParts.text(priceText, null, priceColor, SubscriptionScreenParts.sp(((Number) priceSize.getValue()).floatValue()), priceWeight, 3,
                  null, impl, 0);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), impl, 0);
            // Ends the card's column; the badge below is the column's sibling inside the card box,
            // so it can be aligned and offset on its own.
            impl.endNode();
            // The savings badge appears only on the yearly product, and only while it is selected.
            if (ObjectUtils.areEqual(product.getProductId(), "com.example.app.subscription.year") && selected) {
               impl.startReplaceGroup(-191498594);
               // Finds the first product whose id is the month subscription. A yearly product is
               // compared only against that one.
               Iterator search = products.iterator();
               Object found;
               do {
                  if (!search.hasNext()) {
                     found = null;
                     break;
                  }

                  found = search.next();
               } while (!ObjectUtils.areEqual(((ProductItem) found).getProductId(), "com.example.app.subscription.month"));

               // found stays null when no month product exists, and the badge then shows 25.
               // Example: a yearly price of 29,990,000 micros over 12 is 2,499,166.7. Divided by a
               // monthly price of 3,990,000, that gives 62.6%, truncated to 62, so the badge shows
               // 38. A monthly price of 0 makes the quotient infinite. The cast then gives
               // Integer.MAX_VALUE and the percent becomes a large negative number.
               ProductItem monthly = (ProductItem) found;
               // Saving of the yearly plan against twelve monthly payments.
               int savePercent = monthly != null ? 100 - (int) (price / 12.0 / monthly.getPriceMicros() * 100.0) : 25;
               // The badge's measured height is kept in a remembered int state: onSizeChanged
               // writes it and the offset lambda reads it.
               Object badgeValue = impl.rememberedValue();
               if (badgeValue == empty) {
                  badgeValue = SnapshotIntStateKt.mutableIntStateOf(0);
                  impl.updateRememberedValue(badgeValue);
               }

               MutableIntState badgeState = (MutableIntState) badgeValue;
               String saveText = StringResources_androidKt.stringResource(R.string.save_percent, new Object[]{savePercent}, impl, 0);
               // The badge is aligned to the top centre of the card box.
               Modifier badgeAlign = boxScope.align(base, Alignment.Companion.getTopCenter());
               Object onPlaced = impl.rememberedValue();
               if (onPlaced == empty) {
                  onPlaced = SubscriptionScreenParts.badgeOffset(badgeState);
                  impl.updateRememberedValue(onPlaced);
               }

               // The offset is worked out during placement from the stored height, so a new height
               // moves the badge without recomposing; the accent background sits under 8 dp of
               // horizontal padding.
               Modifier badgeModifier = SubscriptionScreenParts.padding(ModifierUtils.background(OffsetKt.offset(badgeAlign, (Function1) onPlaced), ColorTokens.accent, SubscriptionScreenParts.cardShape), 8.0F, 0.0F);
               Object onLayout = impl.rememberedValue();
               if (onLayout == empty) {
                  onLayout = SubscriptionScreenParts.badgeHeight(badgeState);
                  impl.updateRememberedValue(onLayout);
               }

               // Each size change stores the badge's height, which the offset halves: a 40 px tall
               // badge moves up 20 px. Until the first measure the height is 0 and the badge sits
               // at the card's top edge.
               SubscriptionScreenParts.text(saveText, OnRemeasuredModifierKt.onSizeChanged(badgeModifier, (Function1) onLayout), ColorTokens.onAccent, 0L, null, 0,
                     ((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).small, impl, 0);
               impl.endReplaceGroup();
            } else {
               // An empty group keeps a group in the same place whether or not the badge is shown.
               impl.startReplaceGroup(-190172414);
               impl.endReplaceGroup();
            }

            // Ends the card box.
            impl.endNode();
            // The next card's position, checked for overflow at the top of the loop.
            index = nextIndex;
         }

         impl.endReplaceGroup();
         // Closes the loop's group, then the row of cards.
         impl.endNode();
      } else {
         impl.skipToGroupEnd();
      }

      ScopeUpdateScope scope = impl.endRestartGroup();
      if (scope != null) {
         // Kind 1 is registered only when the list was not empty; the early exits register kinds 7
         // and 0.
         scope.updateScope(new SubscriptionRecompose(this, 1, state, null, changed));
      }
   }
}
