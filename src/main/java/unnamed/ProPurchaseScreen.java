package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.view.Surface;
import android.view.View;

import androidx.compose.ui.node.LayoutNode;

import com.garvobex.GalileoPro.R;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One class implements several unrelated interfaces, and the field kind changes only the text
 * toString returns. Every other member behaves the same whatever kind holds. The composables draw
 * their children through SubscriptionFragment.sharedDefaults, not through this. Restart lambdas
 * still capture this instance.
 */
public class ProPurchaseScreen implements c01, bu4, kd5, tr5, l54, hy5, pl3
{
   // Selects the text returned by toString().
   public final int kind;

   public ProPurchaseScreen(int kind) {
      this.kind = kind;
   }

   /**
    * source is not read. Kind 8 has no case in toString, so the default text applies.
    */
   public ProPurchaseScreen(lk1 source) {
      this.kind = 8;
   }

   /**
    * A name starting with "poi_" returns fallback if either exclusion set holds it. Otherwise it
    * is passed to fw5.R0 with "poi_" and "icon_". A name with neither prefix gets "icon_" in
    * front. A null name gives fallback.
    */
   public static MapIconType iconOrDefault(String name, MapIconType fallback) {
      if (name != null) {
         String iconName = yv5.o1(name, ".svg");
         if (fw5.T0(iconName, "poi_", false)) {
            if (MapIconType.excludedPoiNames.contains(iconName) || MapIconType.otherExcludedPoiNames.contains(iconName)) {
               return fallback;
            }

            iconName = fw5.R0(iconName, "poi_", "icon_");
         } else if (!fw5.T0(iconName, "icon_", false)) {
            iconName = "icon_" + iconName;
         }

         // valueOf throws IllegalArgumentException when no constant matches. The catch turns that
         // into fallback.
         try {
            return MapIconType.valueOf(iconName);
         } catch (Exception e) {
            return fallback;
         }
      }

      return fallback;
   }

   /**
    * screen.getClass() throws NullPointerException for a null screen before any lookup is done.
    */
   public static MapIconType iconForName(ProPurchaseScreen screen, String name) {
      MapIconType circle = MapIconType.icon_circle;
      screen.getClass();
      return iconOrDefault(name, circle);
   }

   public static Path linePath(float startX, float startY, float endX, float endY) {
      Path path = new Path();
      path.moveTo(startX, startY);
      path.lineTo(endX, endY);
      return path;
   }

   /**
    * "foo" becomes "libfoo.so" by the platform mapping. "libfoo.so" is returned as given. "libfoo"
    * without ".so" is still mapped, and becomes "liblibfoo.so".
    */
   public static String libFileName(String name) {
      if (name.startsWith("lib") && name.endsWith(".so")) {
         return name;
      }

      return System.mapLibraryName(name);
   }

   /**
    * A null tab gives a RectF with every edge at 0.
    */
   public static RectF tabBounds(TabLayout tabLayout, View tab) {
      if (tab == null) {
         return new RectF();
      }

      // The width never drops below minWidth. Example: content 10 and minimum 24 give a width of
      // 24, spanning centerX − 12 to centerX + 12.
      if (!tabLayout.T && tab instanceof c26) {
         c26 tabView = (c26) tab;
         int contentWidth = tabView.getContentWidth();
         int contentHeight = tabView.getContentHeight();
         int minWidth = (int) i43.t(tabView.getContext(), 24);
         int width = contentWidth < minWidth ? minWidth : contentWidth;
         int left = tabView.getLeft();
         int centerX = (tabView.getRight() + left) / 2;
         int top = tabView.getTop();
         int centerY = (tabView.getBottom() + top) / 2;
         int halfWidth = width / 2;
         int contentTop = centerY - contentHeight / 2;
         int contentBottom = centerX / 2 + centerY;
         return new RectF(centerX - halfWidth, contentTop, halfWidth + centerX, contentBottom);
      }

      return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
   }

   /**
    * The codec name is ((ul3) config.b).a. The trace section wraps only the creation call.
    */
   public static MediaCodec createCodec(ll config) throws IOException {
      String codecName = ((ul3) config.b).a;
      Trace.beginSection("createCodec:" + codecName);
      MediaCodec codec = MediaCodec.createByCodecName(codecName);
      Trace.endSection();
      return codec;
   }

   /**
    * Returns one entry per descriptor, in input order. Each entry is either the descriptor itself
    * or the copy made by callable.v. A failed version check returns null for the whole call, and
    * any entries already built are discarded.
    */
   public ArrayList transformDescriptors(j8 context, Collection descriptors) {
      ia5 typePredicate = ia5.w;
      context.getClass();
      Iterable iterable = (Iterable) descriptors;
      ArrayList result = new ArrayList<>(pn0.n0(iterable, 10));
      for (kd0 descriptor : (Iterable<kd0>) iterable) {
         enhance: {
            // Descriptors that are not mo2 are added unchanged. So are those where j() is 2 and
            // a().i() has exactly one element.
            if (descriptor instanceof mo2 && (descriptor.j() != 2 || descriptor.a().i().size() != 1)) {
               jl0 container = tm2.E(descriptor);
               uj annotations;
               if (container == null) {
                  annotations = ((z1) descriptor).getAnnotations();
               } else {
                  s23 javaClass;
                  if (container instanceof s23) {
                     javaClass = (s23) container;
                  } else {
                     javaClass = null;
                  }

                  List extraAnnotations;
                  if (javaClass != null) {
                     extraAnnotations = (List) javaClass.y.getValue();
                  } else {
                     extraAnnotations = null;
                  }

                  // Extra annotations exist only when the container is an s23 with a non-empty y.
                  // They are converted with context and joined to the descriptor's own.
                  if (extraAnnotations != null && !extraAnnotations.isEmpty()) {
                     ArrayList converted = new ArrayList<>(pn0.n0(extraAnnotations, 10));
                     for (m15 annotation : (List<m15>) extraAnnotations) {
                        converted.add(new o23(context, annotation, true));
                     }

                     ArrayList combined = on0.R0(((z1) descriptor).getAnnotations(), converted);
                     // An empty join is represented by xj1.H rather than an empty wj.
                     annotations = combined.isEmpty() ? xj1.H : new wj(0, combined);
                  } else {
                     annotations = ((z1) descriptor).getAnnotations();
                  }
               }

               j8 childContext = en3.u(context, annotations);
               sq4 backing;
               id0 annotationOwner;
               // A zo2 whose K is present and whose s flag is false reads annotations and value
               // parameters from K instead of from itself.
               if (descriptor instanceof zo2 && (backing = ((rq4) descriptor).K) != null && !backing.s) {
                  annotationOwner = backing;
               } else {
                  annotationOwner = descriptor;
               }

               j23 receiver = descriptor.M();
               mj valueParameter = mj.VALUE_PARAMETER;
               qz2 receiverType;
               if (receiver != null) {
                  c22 callableOwner;
                  if (annotationOwner instanceof c22) {
                     callableOwner = (c22) annotationOwner;
                  } else {
                     callableOwner = null;
                  }

                  eo6 receiverParameter;
                  if (callableOwner != null) {
                     receiverParameter = (eo6) callableOwner.l(wo2.T);
                  } else {
                     receiverParameter = null;
                  }

                  ia5 receiverSelector = ia5.t;
                  receiverType = buildParameterType((mo2) descriptor, receiverParameter, false,
                        receiverParameter != null ? en3.u(childContext, receiverParameter.getAnnotations()) : childContext,
                        valueParameter, null, false, receiverSelector);
               } else {
                  receiverType = null;
               }

               wo2 member;
               if (descriptor instanceof wo2) {
                  member = (wo2) descriptor;
               } else {
                  member = null;
               }

               rn4 predefined;
               if (member != null) {
                  a31 owner = member.h_3();
                  owner.getClass();
                  nr3 ownerClass = (nr3) owner;
                  String signature = l23.k(member, 3);
                  String ignored = ep2.a;
                  cz1 fqName = wa1.g(ownerClass).i();
                  fqName.getClass();
                  tk0 mapped = ep2.g(fqName);
                  String className = mapped != null ? kt2.e(mapped) : of0.x(ownerClass, z46.t);
                  String key = new StringBuilder(className).append('.').append(signature).toString();
                  // The lookup key is the class name, a dot, then the signature from l23.k. A miss
                  // leaves predefined null and nothing from the table applies.
                  predefined = (rn4) qn4.d.get(key);
                  if (predefined != null) {
                     String version = predefined.c;
                     // A version that does not start with "2." ends the whole call with null after
                     // qh1.p. A version starting with "2." switches to predefined.d.
                     if (version != null && !fw5.T0(version, "2.", false)) {
                        qh1.p("Check failed.");
                        return null;
                     }

                     if (version != null) {
                        predefined = predefined.d;
                     }
                  } else {
                     predefined = null;
                  }
               } else {
                  predefined = null;
               }

               if (predefined != null) {
                  predefined.b.size();
                  ((wo2) descriptor).E().size();
               }

               // Parameter nullability is suppressed only in STRICT mode, for a c22 whose wo2.U
               // value is exactly Boolean.TRUE.
               boolean suppressNullability = gp2.o.invoke(xo2.a) == v45.STRICT && descriptor instanceof c22
                     && tm2.e(descriptor.l(wo2.U), Boolean.TRUE);
               Iterable valueParameters = annotationOwner.E();
               valueParameters.getClass();
               ArrayList parameterTypes = new ArrayList<>(pn0.n0(valueParameters, 10));
               for (eo6 parameter : (Iterable<eo6>) valueParameters) {
                  jf6 parameterInfo;
                  if (predefined != null) {
                     ArrayList parametersInfo = predefined.b;
                     // Per-parameter info is found by parameter.t in predefined.b, so predefined.b
                     // must follow the parameter numbering.
                     parameterInfo = (jf6) on0.G0(parameter.t, parametersInfo);
                  } else {
                     parameterInfo = null;
                  }

                  KeySelector parameterSelector = new KeySelector(26, parameter);
                  parameterTypes.add(buildParameterType((mo2) descriptor, parameter, false,
                        parameter != null ? en3.u(childContext, parameter.getAnnotations()) : childContext,
                        valueParameter, parameterInfo, suppressNullability, parameterSelector));
               }

               pq4 property;
               if (descriptor instanceof pq4) {
                  property = (pq4) descriptor;
               } else {
                  property = null;
               }

               // Properties for which d74.G holds are treated as fields. Everything else uses the
               // method return target.
               mj returnTarget = property != null && d74.G(property) ? mj.FIELD : mj.METHOD_RETURN_TYPE;
               jf6 returnInfo = predefined != null ? predefined.a : null;
               ia5 returnSelector = ia5.u;
               mo2 callable = (mo2) descriptor;
               qz2 returnType = buildParameterType(callable, annotationOwner, true, childContext, returnTarget, returnInfo, false, returnSelector);
               qz2 originalReturnType = descriptor.getReturnType();
               originalReturnType.getClass();

               // Any matching type among return, receiver or parameters needs the extra info.
               boolean hasMatchingType = jg6.c(originalReturnType, typePredicate, null);
               if (!hasMatchingType) {
                  j23 declaredReceiver = descriptor.M();
                  hasMatchingType = declaredReceiver != null && jg6.c(declaredReceiver.b(), typePredicate, null);
               }

               if (!hasMatchingType) {
                  List declaredParameters = descriptor.E();
                  declaredParameters.getClass();
                  for (Object declaredParameter : declaredParameters) {
                     qz2 parameterType = ((eo6) declaredParameter).b();
                     parameterType.getClass();
                     if (jg6.c(parameterType, typePredicate, null)) {
                        hasMatchingType = true;
                        break;
                     }
                  }
               }

               ga4 extraInfo;
               if (hasMatchingType) {
                  mb1 infoKey = ih0.e;
                  w91 infoValue = new w91();
                  extraInfo = new ga4(infoKey, infoValue);
               } else {
                  extraInfo = null;
               }

               // If nothing was changed and no extra info is needed, the original descriptor is
               // kept and callable.v is not called.
               if (receiverType == null && returnType == null) {
                  boolean anyParameterEnhanced = false;
                  for (Object parameterType : parameterTypes) {
                     if ((qz2) parameterType != null) {
                        anyParameterEnhanced = true;
                        break;
                     }
                  }

                  if (!anyParameterEnhanced && extraInfo == null) {
                     break enhance;
                  }
               }

               if (receiverType == null) {
                  j23 declaredReceiver = descriptor.M();
                  if (declaredReceiver != null) {
                     receiverType = declaredReceiver.b();
                  } else {
                     receiverType = null;
                  }
               }

               // A null slot i falls back to descriptor.E().get(i). The parameter types built from
               // annotationOwner.E() must therefore match the descriptor's parameters in count and
               // order.
               ArrayList enhancedParameters = new ArrayList<>(pn0.n0(parameterTypes, 10));
               int index = 0;
               for (Object item : parameterTypes) {
                  int nextIndex = index + 1;
                  // index turns negative only after int overflow. That path ends in throw null,
                  // which raises a NullPointerException.
                  if (index < 0) {
                     qq.h0();
                     throw null;
                  }

                  qz2 parameterType = (qz2) item;
                  if (parameterType == null) {
                     parameterType = ((eo6) descriptor.E().get(index)).b();
                     parameterType.getClass();
                  }

                  enhancedParameters.add(parameterType);
                  index = nextIndex;
               }

               if (returnType == null) {
                  returnType = descriptor.getReturnType();
                  returnType.getClass();
               }

               descriptor = callable.v(receiverType, enhancedParameters, returnType, extraInfo);
            }
         }

         result.add(descriptor);
      }

      return result;
   }

   /**
    * Only left and right come from the two tabs. Top and bottom are kept from the drawable's
    * current bounds.
    */
   public void updateIndicator(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
      RectF startBounds = tabBounds(tabLayout, startTab);
      RectF endBounds = tabBounds(tabLayout, endTab);
      indicator.setBounds(mi.c((int) startBounds.left, (int) endBounds.left, fraction), indicator.getBounds().top,
            mi.c((int) startBounds.right, (int) endBounds.right, fraction), indicator.getBounds().bottom);
   }

   /**
    * Creates, configures and starts a codec in that order, each step inside its own trace section.
    */
   @Override
   public ql3 a(ll config) throws IOException {
      MediaCodec codec = null;
      try {
         codec = createCodec(config);
         Trace.beginSection("configureCodec");
         Surface surface = (Surface) config.e;
         // Without a surface on API 35+ the codec may be configured with a detached surface (flag 8).
         int flags = surface == null && ((ul3) config.b).h && Build.VERSION.SDK_INT >= 35 ? 8 : 0;
         codec.configure((MediaFormat) config.c, surface, (MediaCrypto) config.f, flags);
         Trace.endSection();
         Trace.beginSection("startCodec");
         codec.start();
         Trace.endSection();
         return new oa5(codec, (la3) config.g);
      } catch (IOException | RuntimeException e) {
         if (codec != null) {
            codec.release();
         }

         throw e;
      }
   }

   @Override
   public long b(jr1 input) {
      return -1L;
   }

   @Override
   public boolean c(uy1 format) {
      return false;
   }

   @Override
   public kg5 d() {
      return new bu(-9223372036854775807L);
   }

   @Override
   public jy5 e(uy1 format) {
      throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
   }

   @Override
   public int f(uy1 format) {
      return 1;
   }

   /**
    * One kt per to4 value: DEFAULT and HIGHEST with no flags, VERY_LOW requiring DEVICE_IDLE.
    */
   @Override
   public Object get() {
      ue6 clock = new ue6(17);
      HashMap configs = new HashMap<>();
      Set noFlags = Collections.EMPTY_SET;
      if (noFlags != null) {
         kt defaultConfig = new kt(30000L, 86400000L, noFlags);
         configs.put(to4.DEFAULT, defaultConfig);
         if (noFlags != null) {
            kt highestConfig = new kt(1000L, 86400000L, noFlags);
            configs.put(to4.HIGHEST, highestConfig);
            if (noFlags != null) {
               Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(tc5.DEVICE_IDLE)));
               if (idleFlags != null) {
                  kt veryLowConfig = new kt(86400000L, 86400000L, idleFlags);
                  configs.put(to4.VERY_LOW, veryLowConfig);
                  // Every to4 constant needs an entry. A new constant without a put here makes
                  // get() return null after qh1.p.
                  if (configs.keySet().size() >= to4.values().length) {
                     new HashMap<>();
                     return new jt(clock, configs);
                  } else {
                     qh1.p("Not all priorities have been configured");
                     return null;
                  }
               } else {
                  md6.g("Null flags");
                  return null;
               }
            } else {
               md6.g("Null flags");
               return null;
            }
         } else {
            md6.g("Null flags");
            return null;
         }
      } else {
         md6.g("Null flags");
         return null;
      }
   }

   @Override
   public void h(long position) {
   }

   public void ProBanner(QueryState state, os0 composer, int changed) {
      xj1 boxScope = xj1.M;
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(-999096317);
      int dirty;
      // Each parameter takes a 3-bit slot in changed. When the caller leaves a slot at 0, it is
      // filled here: 4 if impl.f or impl.h reports true, otherwise 2.
      if ((changed & 6) == 0) {
         dirty = (impl.f(boxScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= impl.h(state) ? 32 : 16;
      }

      // The second argument is false only when bit 0 is clear and both slots read 2 and 16, the
      // values set when both checks reported false.
      if (impl.O(dirty & 1, (dirty & 0x13) != 18)) {
         fy center = xj1.w;
         hr3 background = y90.g(en3.n(androidx.compose.foundation.layout.b.g(l20.S(boxScope.j(er3.a, xj1.u)), 30.0F), e85.a),
               vn0.b(ColorTokens.background, 0.5F), kz6.f);
         boolean stateChanged = impl.h(state);
         Object onClick = impl.L();
         jp empty = ns0.a;
         // A new click lambda is made when state changed or the stored value is ns0.a. Otherwise
         // the stored one is reused.
         if (stateChanged || onClick == empty) {
            onClick = new KeyValuePair(state, 0);
            impl.h0(onClick);
         }

         hr3 clickable = tm2.g(background, false, null, null, (Function0) onClick, 15);
         il3 boxPolicy = w20.c(center, false);
         int hash = Long.hashCode(impl.T);
         vc4 locals = impl.l();
         hr3 boxModifier = qq.N(impl, clickable);
         as0.d.getClass();
         impl.a0();
         if (impl.S) {
            impl.k(LayoutNode.g0);
         } else {
            impl.k0();
         }

         q13.P(impl, boxPolicy, xj1.S);
         kr5.v(impl, locals, xj1.R, hash, impl);
         q13.L(impl);
         q13.P(impl, boxModifier, xj1.Q);
         hr3 canvasModifier = androidx.compose.foundation.layout.b.b(0.33F);
         Object onDraw = impl.L();
         if (onDraw == empty) {
            onDraw = new fk5(4);
            impl.h0(onDraw);
         }

         tm2.a(canvasModifier, (Function1) onDraw, impl, 54);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         // Restarting passes the original changed, not dirty.
         scope.d = new aj(this, state, changed, 7);
      }
   }

   public void PurchaseContent(QueryState state, rd5 scrollState, os0 composer, int changed) {
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(297601049);
      // Here both parameter slots are always computed, whatever the caller put in changed.
      int dirty = changed | (impl.h(state) ? 4 : 2) | (impl.f(scrollState) ? 32 : 16);
      if (impl.O(dirty & 1, (dirty & 0x13) != 18)) {
         Object scopeValue = impl.L();
         jp empty = ns0.a;
         if (scopeValue == empty) {
            scopeValue = w21.p(impl);
            impl.h0(scopeValue);
         }

         qz0 coroutineScope = (qz0) scopeValue;
         hr3 buttonModifier = androidx.compose.foundation.layout.b.d(l20.U(androidx.compose.foundation.layout.b.c(er3.a, 1.0F),
               16.0F, 0.0F, 2), 44.0F);
         wa0 colors = new wa0(ColorTokens.accent, ColorTokens.onAccent, ColorTokens.surface, ColorTokens.background);
         Collection products = state.getProducts();
         // The button is enabled only for a non-null, non-empty product list.
         boolean enabled = !(products == null || products.isEmpty());
         // Reads the scrollState slot set just above: 32 means impl.f returned true.
         boolean scrollStateChanged = (dirty & 0x70) == 32;
         boolean invalid = impl.h(coroutineScope) | scrollStateChanged | impl.h(state);
         Object onClick = impl.L();
         // The click lambda captures coroutineScope, scrollState and state, and is rebuilt when
         // any of them changes.
         if (invalid || onClick == empty) {
            onClick = new lu(scrollState, coroutineScope, state, 16);
            impl.h0(onClick);
         }

         en3.c((Function0) onClick, buttonModifier, enabled, null, colors, null, null, ih0.O(421801993, new tz(9, state), impl), impl, 805330944, 488);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new hc(this, state, scrollState, changed, 14);
      }
   }

   public void RestoreButton(QueryState state, long color, os0 composer, int changed) {
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(443610797);
      int dirty = changed | (impl.h(state) ? 4 : 2);
      if (impl.O(dirty & 1, (dirty & 0x93) != 146)) {
         String text = d23.F(impl, R.string.restore_purchase);
         hr3 modifier = androidx.compose.foundation.layout.b.d(er3.a, 44.0F);
         long textColor = ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).smallStyle.a.b;
         boolean stateChanged = impl.h(state);
         Object onClick = impl.L();
         if (stateChanged || onClick == ns0.a) {
            onClick = new KeyValuePair(state, 1);
            impl.h0(onClick);
         }

         TimerComposables.LinkButton(text, modifier, textColor, color, (Function0) onClick, impl, 3072);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new ox5(this, state, color, changed, 0);
      }
   }

   public void TermsButton(QueryState state, long color, os0 composer, int changed) {
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(63488995);
      // The color slot is forced to 0x30, and color is replaced by ColorTokens.secondaryText
      // before use. Whatever color the caller passes has no effect, and the restart lambda
      // receives the replaced value.
      int dirty = changed | (impl.h(state) ? 4 : 2) | 0x30;
      if (impl.O(dirty & 1, (dirty & 0x93) != 146)) {
         color = ColorTokens.secondaryText;
         String text = d23.F(impl, R.string.terms_and_privacy);
         hr3 modifier = androidx.compose.foundation.layout.b.d(er3.a, 44.0F);
         long textColor = ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).smallStyle.a.b;
         boolean stateChanged = impl.h(state);
         Object onClick = impl.L();
         if (stateChanged || onClick == ns0.a) {
            onClick = new KeyValuePair(state, 2);
            impl.h0(onClick);
         }

         TimerComposables.LinkButton(text, modifier, textColor, color, (Function0) onClick, impl, 3072);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new ox5(this, state, color, changed, 1);
      }
   }

   public void ProTheme(QueryState state, os0 composer, int changed) {
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(-160053234);
      int dirty = (impl.h(state) ? 4 : 2) | changed;
      if (impl.O(dirty & 1, (dirty & 0x13) != 18)) {
         l20.a(SubscriptionFragment.localFonts.a(new SubscriptionFonts(new x76(0L, iy1.a, null, 0L, null, 0, 0L, 16777213),
               new x76(0L, q03.C(13), null, 0L, null, 0, 0L, 16777213),
               new x76(0L, iy1.d, null, 0L, null, 0, 0L, 16777213), 1)), ih0.O(1012534094, new gw5(3, state), impl), impl,
               56);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new jx5(this, state, changed, 2);
      }
   }

   public void PromoContent(QueryState state, os0 composer, int changed) {
      ProPurchaseScreen shared = SubscriptionFragment.sharedDefaults;
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(2137882971);
      int dirty = changed | (impl.h(state) ? 4 : 2);
      if (impl.O(dirty & 1, (dirty & 3) != 2)) {
         rd5 scrollState = w21.Y(impl);
         hr3 background = y90.g(androidx.compose.foundation.layout.b.b(1.0F), ColorTokens.background, kz6.f);
         WeakHashMap insets = gx6.w;
         hr3 padded = of0.R(of0.R(background, q13.t(impl).f), q13.t(impl).e);
         il3 boxPolicy = w20.c(xj1.s_2, false);
         int boxHash = Long.hashCode(impl.T);
         vc4 boxLocals = impl.l();
         hr3 boxModifier = qq.N(impl, padded);
         as0.d.getClass();
         impl.a0();
         boolean inserting = impl.S;
         hr2 nodeFactory = LayoutNode.g0;
         if (inserting) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         kg setMeasurePolicy = xj1.S;
         q13.P(impl, boxPolicy, setMeasurePolicy);
         kg setLocals = xj1.R;
         kr5.v(impl, boxLocals, setLocals, boxHash, impl);
         q13.L(impl);
         kg setModifier = xj1.Q;
         q13.P(impl, boxModifier, setModifier);
         hr3 rowModifier = androidx.compose.foundation.layout.b.b(1.0F);
         x95 rowPolicy = v95.a(xu.p, xj1.B, impl, 0);
         int rowHash = Long.hashCode(impl.T);
         vc4 rowLocals = impl.l();
         hr3 rowMaterialized = qq.N(impl, rowModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, rowPolicy, setMeasurePolicy);
         kr5.v(impl, rowLocals, setLocals, rowHash, impl);
         q13.L(impl);
         q13.P(impl, rowMaterialized, setModifier);
         // The promo image depends on the same selectedFeature test as the feature block below.
         fa4 promoPainter = uz2.r(state.selectedFeature == -1 ? R.drawable.sale_p5 : R.drawable.sale_p1, impl, 0);
         hr3 fillMax = androidx.compose.foundation.layout.b.b;
         of0.f(promoPainter, "promo image", androidx.compose.foundation.layout.b.c(fillMax, 0.33333334F), null, ow0.a, 0.0F, impl,
               25016, 104);
         hr3 columnModifier = fillMax.then(new f23(1.0F, true));
         no0 columnPolicy = lo0.a(xj1.E, impl, 0);
         int columnHash = Long.hashCode(impl.T);
         vc4 columnLocals = impl.l();
         hr3 columnMaterialized = qq.N(impl, columnModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, columnPolicy, setMeasurePolicy);
         kr5.v(impl, columnLocals, setLocals, columnHash, impl);
         q13.L(impl);
         q13.P(impl, columnMaterialized, setModifier);
         hr3 scrollModifier = w21.i0(oo0.a(TimerComposables.topPadding(scrollState.d() ? 24.0F : 0.0F, impl).then(fillMax), 1.0F), scrollState);
         dy centerHorizontally = xj1.F;
         no0 scrollPolicy = lo0.a(centerHorizontally, impl, 48);
         int scrollHash = Long.hashCode(impl.T);
         vc4 scrollLocals = impl.l();
         hr3 scrollMaterialized = qq.N(impl, scrollModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, scrollPolicy, setMeasurePolicy);
         kr5.v(impl, scrollLocals, setLocals, scrollHash, impl);
         q13.L(impl);
         q13.P(impl, scrollMaterialized, setModifier);
         yi header = TimerComposables.htmlText(R.string.purchase_ad_new, ColorTokens.accent, impl, 48, 0);
         er3 base = er3.a;
         hr3 headerModifier = l20.W(l20.U(androidx.compose.foundation.layout.b.c(base, 1.0F), 16.0F, 0.0F, 2), 0.0F, 20.0F, 0.0F,
               0.0F, 13);
         long textColor = ColorTokens.text;
         x76 headerStyle = ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).headerStyle;
         c76.c(header, headerModifier, textColor, 0L, 0L, new f36(1), 0L, 0, false, 0, 0, null, null, headerStyle, impl, 384, 261112);
         e23.f(impl, oo0.a(base, 1.0F));
         // selectedFeature == -1 means the general feature list. Any other value shows the
         // comparison table with that row highlighted.
         if (state.selectedFeature == -1) {
            impl.X(1315580231);
            shared.FeatureList(impl, 6);
            impl.p(false);
         } else {
            impl.X(1315659591);
            shared.FeatureComparison(state, impl, dirty & 0xe | 0x30);
            impl.p(false);
         }

         e23.f(impl, oo0.a(base, 1.0F));
         // A null list shows LoadingIndicator. An empty list still reaches SubscriptionList, which
         // returns without drawing any rows.
         if (state.getProducts() == null) {
            impl.X(-927385030);
            shared.LoadingIndicator(impl, 6);
         } else {
            impl.X(-927384547);
            shared.SubscriptionList(state, impl, dirty & 0xe | 0x30);
         }

         impl.p(false);
         e23.f(impl, oo0.a(base, 1.0F));
         impl.p(true);
         no0 buttonsPolicy = lo0.a(centerHorizontally, impl, 48);
         int buttonsHash = Long.hashCode(impl.T);
         vc4 buttonsLocals = impl.l();
         hr3 buttonsMaterialized = qq.N(impl, base);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, buttonsPolicy, setMeasurePolicy);
         kr5.v(impl, buttonsLocals, setLocals, buttonsHash, impl);
         q13.L(impl);
         q13.P(impl, buttonsMaterialized, setModifier);
         int stateFlags = dirty & 0xe;
         shared.PurchaseContent(state, scrollState, impl, stateFlags | 0x180);
         shared.FooterSection(state, impl, stateFlags | 0x30);
         // These three impl.p(true) calls pair with the a0() calls for the buttons column, the
         // weighted column and the row. Only the box's a0() is left unmatched, so ProBanner is
         // emitted inside the box.
         impl.p(true);
         impl.p(true);
         impl.p(true);
         // ProBanner keeps state in its second slot, so the state bits move up by 3. A dirty value
         // of 4 becomes 32. 0x6 fills ProBanner's first slot so it uses the value as given.
         shared.ProBanner(state, impl, dirty << 3 & 0x70 | 0x186);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new jx5(this, state, changed, 5);
      }
   }

   public void PromoHeader(QueryState state, os0 composer, int changed) {
      ProPurchaseScreen shared = SubscriptionFragment.sharedDefaults;
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(-61560461);
      int dirty = changed | (impl.h(state) ? 4 : 2);
      if (impl.O(dirty & 1, (dirty & 3) != 2)) {
         rd5 scrollState = w21.Y(impl);
         hr3 background = y90.g(androidx.compose.foundation.layout.b.b(1.0F), ColorTokens.background, kz6.f);
         WeakHashMap insets = gx6.w;
         hr3 padded = of0.R(of0.R(background, q13.t(impl).f), q13.t(impl).e);
         il3 boxPolicy = w20.c(xj1.s_2, false);
         int boxHash = Long.hashCode(impl.T);
         vc4 boxLocals = impl.l();
         hr3 boxModifier = qq.N(impl, padded);
         as0.d.getClass();
         impl.a0();
         boolean inserting = impl.S;
         hr2 nodeFactory = LayoutNode.g0;
         if (inserting) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         kg setMeasurePolicy = xj1.S;
         q13.P(impl, boxPolicy, setMeasurePolicy);
         kg setLocals = xj1.R;
         kr5.v(impl, boxLocals, setLocals, boxHash, impl);
         q13.L(impl);
         kg setModifier = xj1.Q;
         q13.P(impl, boxModifier, setModifier);
         hr3 columnModifier = androidx.compose.foundation.layout.b.b(1.0F);
         no0 columnPolicy = lo0.a(xj1.E, impl, 0);
         int columnHash = Long.hashCode(impl.T);
         vc4 columnLocals = impl.l();
         hr3 columnMaterialized = qq.N(impl, columnModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, columnPolicy, setMeasurePolicy);
         kr5.v(impl, columnLocals, setLocals, columnHash, impl);
         q13.L(impl);
         q13.P(impl, columnMaterialized, setModifier);
         hr3 scrollModifier = w21.i0(oo0.a(androidx.compose.foundation.layout.b.c(TimerComposables.topPadding(scrollState.d() ? 24.0F : 0.0F, impl), 1.0F), 1.0F),
               scrollState);
         dy centerHorizontally = xj1.F;
         no0 scrollPolicy = lo0.a(centerHorizontally, impl, 48);
         int scrollHash = Long.hashCode(impl.T);
         vc4 scrollLocals = impl.l();
         hr3 scrollMaterialized = qq.N(impl, scrollModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, scrollPolicy, setMeasurePolicy);
         kr5.v(impl, scrollLocals, setLocals, scrollHash, impl);
         q13.L(impl);
         q13.P(impl, scrollMaterialized, setModifier);
         int selectedFeature = state.selectedFeature;
         er3 base = er3.a;
         // Without a selected feature, six sale images are passed to tm2.c. With one, a single
         // image 200 high is shown.
         if (selectedFeature == -1) {
            impl.X(-638287024);
            tm2.c(qq.f(new Integer[]{R.drawable.sale_p1, R.drawable.sale_p2, R.drawable.sale_p3, R.drawable.sale_p4,
                  R.drawable.sale_p5, R.drawable.sale_p6}), 0.0F, 0.0F, 0.0F, impl, 0);
            impl.p(false);
         } else {
            impl.X(-637759900);
            of0.f(uz2.r(R.drawable.sale_l1, impl, 0), "promo image",
                  androidx.compose.foundation.layout.b.d(androidx.compose.foundation.layout.b.c(base, 1.0F), 200.0F),
                  xj1.z, ow0.a, 0.0F, impl, 28088, 96);
            impl.p(false);
         }

         yi header = TimerComposables.htmlText(R.string.purchase_ad_new, ColorTokens.accent, impl, 48, 0);
         hr3 headerModifier = l20.W(l20.U(androidx.compose.foundation.layout.b.c(base, 1.0F), 16.0F, 0.0F, 2), 0.0F, 20.0F, 0.0F,
               0.0F, 13);
         long textColor = ColorTokens.text;
         x76 headerStyle = ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).headerStyle;
         c76.c(header, headerModifier, textColor, 0L, 0L, new f36(1), 0L, 0, false, 0, 0, null, null, headerStyle, impl, 384, 261112);
         e23.f(impl, oo0.a(base, 1.0F));
         if (state.selectedFeature == -1) {
            impl.X(-636819329);
            shared.FeatureList(impl, 6);
            impl.p(false);
         } else {
            impl.X(-636747905);
            shared.FeatureComparison(state, impl, dirty & 0xe | 0x30);
            impl.p(false);
         }

         e23.f(impl, oo0.a(base, 1.0F));
         if (state.getProducts() == null) {
            impl.X(-2098745078);
            shared.LoadingIndicator(impl, 6);
         } else {
            impl.X(-2098744595);
            shared.SubscriptionList(state, impl, dirty & 0xe | 0x30);
         }

         impl.p(false);
         e23.f(impl, oo0.a(base, 1.0F));
         impl.p(true);
         no0 buttonsPolicy = lo0.a(centerHorizontally, impl, 48);
         int buttonsHash = Long.hashCode(impl.T);
         vc4 buttonsLocals = impl.l();
         hr3 buttonsMaterialized = qq.N(impl, base);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, buttonsPolicy, setMeasurePolicy);
         kr5.v(impl, buttonsLocals, setLocals, buttonsHash, impl);
         q13.L(impl);
         q13.P(impl, buttonsMaterialized, setModifier);
         int stateFlags = dirty & 0xe;
         shared.PurchaseContent(state, scrollState, impl, stateFlags | 0x180);
         shared.FooterSection(state, impl, stateFlags | 0x30);
         // These two impl.p(true) calls pair with the buttons column and the outer column.
         // ProBanner therefore lands inside the box.
         impl.p(true);
         impl.p(true);
         shared.ProBanner(state, impl, dirty << 3 & 0x70 | 0x186);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new jx5(this, state, changed, 4);
      }
   }

   @Override
   public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
   }

   @Override
   public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
   }

   public void FeatureItem(int iconRes, int textRes, os0 composer, int changed) {
      t32 impl = (t32) composer;
      impl.Y(-1565727342);
      int dirty;
      // Same slot rule as ProBanner: iconRes uses bits 1–3 and textRes bits 4–6.
      if ((changed & 6) == 0) {
         dirty = (impl.d(iconRes) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= impl.d(textRes) ? 32 : 16;
      }

      if (impl.O(dirty & 1, (dirty & 0x13) != 18)) {
         float radius = ((n91) impl.j(pt0.h)).Y(5.0F);
         er3 base = er3.a;
         hr3 rowModifier = l20.T(androidx.compose.foundation.layout.b.c(base, 1.0F), 16.0F, 8.0F);
         ey centerVertically = xj1.C;
         x95 rowPolicy = v95.a(xu.p, centerVertically, impl, 48);
         int rowHash = Long.hashCode(impl.T);
         vc4 rowLocals = impl.l();
         hr3 rowMaterialized = qq.N(impl, rowModifier);
         as0.d.getClass();
         impl.a0();
         boolean inserting = impl.S;
         hr2 nodeFactory = LayoutNode.g0;
         if (inserting) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         kg setMeasurePolicy = xj1.S;
         q13.P(impl, rowPolicy, setMeasurePolicy);
         kg setLocals = xj1.R;
         kr5.v(impl, rowLocals, setLocals, rowHash, impl);
         q13.L(impl);
         kg setModifier = xj1.Q;
         q13.P(impl, rowMaterialized, setModifier);
         cq6 boxModifier = new cq6();
         il3 boxPolicy = w20.c(xj1.s_2, false);
         int boxHash = Long.hashCode(impl.T);
         vc4 boxLocals = impl.l();
         hr3 boxMaterialized = qq.N(impl, boxModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, boxPolicy, setMeasurePolicy);
         kr5.v(impl, boxLocals, setLocals, boxHash, impl);
         q13.L(impl);
         q13.P(impl, boxMaterialized, setModifier);
         xj1 boxScope = xj1.M;
         hr3 circleModifier = androidx.compose.foundation.layout.b.g(base, 24.0F);
         // The draw lambda captures radius and is rebuilt whenever impl.c reports it changed.
         boolean radiusChanged = impl.c(radius);
         Object onDraw = impl.L();
         if (radiusChanged || onDraw == ns0.a) {
            onDraw = new bs0(1, radius);
            impl.h0(onDraw);
         }

         tm2.a(circleModifier, (Function1) onDraw, impl, 6);
         qe2.a(uz2.r(iconRes, impl, dirty & 0xe), "feature icon", boxScope.j(base, xj1.w), ColorTokens.accent, impl, 3128, 0);
         impl.p(true);
         c76.b(d23.F(impl, textRes), l20.W(base, 16.0F, 0.0F, 0.0F, 0.0F, 14), ColorTokens.text, 0L, null, 0L, null, 0L, 0, false, 0, 0,
               ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).bodyStyle, impl, 384, 0, 131064);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new nx5(this, iconRes, textRes, changed);
      }
   }

   public void FeatureList(os0 composer, int changed) {
      t32 impl = (t32) composer;
      impl.Y(-1079316313);
      if (impl.O(changed & 1, (changed & 3) != 2)) {
         this.FeatureItem(R.drawable.ic_feature_map, R.string.feature_explore, impl, 384);
         this.FeatureItem(R.drawable.ic_feature_route, R.string.feature_route, impl, 384);
         this.FeatureItem(R.drawable.ic_feature_premium, R.string.feature_premium, impl, 384);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new lx5(this, changed, 0);
      }
   }

   public void FooterSection(QueryState state, os0 composer, int changed) {
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(-1830324674);
      int dirty = (impl.h(state) ? 4 : 2) | changed;
      if (impl.O(dirty & 1, (dirty & 3) != 2)) {
         er3 base = er3.a;
         hr3 rowModifier = l20.U(androidx.compose.foundation.layout.b.c(base, 1.0F), 16.0F, 0.0F, 2);
         ey centerVertically = xj1.C;
         x95 rowPolicy = v95.a(xu.p, centerVertically, impl, 48);
         int rowHash = Long.hashCode(impl.T);
         vc4 rowLocals = impl.l();
         hr3 rowMaterialized = qq.N(impl, rowModifier);
         as0.d.getClass();
         impl.a0();
         boolean inserting = impl.S;
         hr2 nodeFactory = LayoutNode.g0;
         if (inserting) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         kg setMeasurePolicy = xj1.S;
         q13.P(impl, rowPolicy, setMeasurePolicy);
         kg setLocals = xj1.R;
         kr5.v(impl, rowLocals, setLocals, rowHash, impl);
         q13.L(impl);
         kg setModifier = xj1.Q;
         q13.P(impl, rowMaterialized, setModifier);
         hr3 startModifier = y95.a(base);
         il3 startPolicy = w20.c(xj1.v, false);
         int startHash = Long.hashCode(impl.T);
         vc4 startLocals = impl.l();
         hr3 startMaterialized = qq.N(impl, startModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, startPolicy, setMeasurePolicy);
         kr5.v(impl, startLocals, setLocals, startHash, impl);
         q13.L(impl);
         q13.P(impl, startMaterialized, setModifier);
         ProPurchaseScreen shared = SubscriptionFragment.sharedDefaults;
         long accent = ColorTokens.accent;
         int stateFlags = dirty & 0xe;
         shared.RestoreButton(state, accent, impl, stateFlags | 0x1b0);
         impl.p(true);
         hr3 endModifier = y95.a(base);
         il3 endPolicy = w20.c(xj1.x, false);
         int endHash = Long.hashCode(impl.T);
         vc4 endLocals = impl.l();
         hr3 endMaterialized = qq.N(impl, endModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, endPolicy, setMeasurePolicy);
         kr5.v(impl, endLocals, setLocals, endHash, impl);
         q13.L(impl);
         q13.P(impl, endMaterialized, setModifier);
         // The 0L passed here is replaced inside TermsButton.
         shared.TermsButton(state, 0L, impl, stateFlags | 0x180);
         impl.p(true);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new jx5(this, state, changed, 6);
      }
   }

   public void ComparisonRow(QueryState state, int index, yi title, String value, int iconRes, os0 composer, int changed) {
      t32 impl = (t32) composer;
      impl.Y(-540923773);
      // Slots: state uses 4/2, title 256/128, value 2048/1024 and iconRes 16384/8192. index is not
      // checked here; callers always supply 0x30 for it.
      int flags = (impl.h(state) ? 4 : 2) | changed | (impl.f(title) ? 256 : 128);
      int dirty = ((changed & 0xc00) == 0 ? flags | (impl.f(value) ? 2048 : 1024) : flags) | (impl.d(iconRes) ? 16384 : 8192);
      // The mask covers bit 0 and the low check bit of each of the five slots. 9362 is the
      // all-unchanged pattern.
      if (impl.O(dirty & 1, (dirty & 0x2493) != 9362)) {
         er3 base = er3.a;
         hr3 rowModifier = l20.W(androidx.compose.foundation.layout.b.c(base, 1.0F), 0.0F, 16.0F, 0.0F, 0.0F, 13);
         boolean stateChanged = impl.h(state);
         Object onDraw = impl.L();
         if (stateChanged || onDraw == ns0.a) {
            onDraw = new t00(index, state, 6);
            impl.h0(onDraw);
         }

         hr3 drawnModifier = xu.A(rowModifier, (Function1) onDraw);
         ey centerVertically = xj1.C;
         x95 rowPolicy = v95.a(xu.p, centerVertically, impl, 48);
         int rowHash = Long.hashCode(impl.T);
         vc4 rowLocals = impl.l();
         hr3 rowMaterialized = qq.N(impl, drawnModifier);
         as0.d.getClass();
         impl.a0();
         if (impl.S) {
            impl.k(LayoutNode.g0);
         } else {
            impl.k0();
         }

         q13.P(impl, rowPolicy, xj1.S);
         kr5.v(impl, rowLocals, xj1.R, rowHash, impl);
         q13.L(impl);
         q13.P(impl, rowMaterialized, xj1.Q);
         f23 weight = new f23(1.0F, true);
         long textColor = ColorTokens.text;
         bj1 fontsLocal = SubscriptionFragment.localFonts;
         c76.c(title, weight, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, ((SubscriptionFonts) impl.j(fontsLocal)).bodyStyle, impl, dirty >> 6 & 0xe | 0x180,
               262136);
         hr3 valueModifier = androidx.compose.foundation.layout.b.j(l20.U(base, 16.0F, 0.0F, 2), ((n91) impl.j(pt0.h)).R() * 40.0F);
         // The value is highlighted when the row's index argument equals selectedFeature. Its
         // position on screen plays no part.
         long valueColor = index == state.selectedFeature ? ColorTokens.highlight : textColor;
         x76 bodyStyle = ((SubscriptionFonts) impl.j(fontsLocal)).bodyStyle;
         c76.b(value, valueModifier, valueColor, 0L, null, 0L, new f36(3), 0L, 0, false, 0, 0, bodyStyle, impl, dirty >> 9 & 0xe, 0, 130040);
         qe2.a(uz2.r(iconRes, impl, dirty >> 12 & 0xe), "feature icon", null, ColorTokens.accent, impl, 3128, 4);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new mx5(this, state, index, title, value, iconRes, changed);
      }
   }

   public void FeatureComparison(QueryState state, os0 composer, int changed) {
      t32 impl = (t32) composer;
      impl.Y(-2019970644);
      int dirty = (impl.h(state) ? 4 : 2) | changed;
      if (impl.O(dirty & 1, (dirty & 3) != 2)) {
         er3 base = er3.a;
         hr3 headerModifier = l20.W(base, 0.0F, 0.0F, 0.0F, 4.0F, 7);
         x95 headerPolicy = v95.a(xu.p, xj1.B, impl, 0);
         int headerHash = Long.hashCode(impl.T);
         vc4 headerLocals = impl.l();
         hr3 headerMaterialized = qq.N(impl, headerModifier);
         as0.d.getClass();
         impl.a0();
         boolean inserting = impl.S;
         hr2 nodeFactory = LayoutNode.g0;
         if (inserting) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         kg setMeasurePolicy = xj1.S;
         q13.P(impl, headerPolicy, setMeasurePolicy);
         kg setLocals = xj1.R;
         kr5.v(impl, headerLocals, setLocals, headerHash, impl);
         q13.L(impl);
         kg setModifier = xj1.Q;
         q13.P(impl, headerMaterialized, setModifier);
         e23.f(impl, new f23(1.0F, true));
         String freeLabel = d23.F(impl, R.string.app_free);
         long textColor = ColorTokens.text;
         bj1 fontsLocal = SubscriptionFragment.localFonts;
         x76 freeStyle = ((SubscriptionFonts) impl.j(fontsLocal)).smallStyle;
         c76.b(freeLabel, null, textColor, 0L, null, 0L, new f36(3), 0L, 0, false, 0, 0, freeStyle, impl, 384, 0, 130042);
         yi proLabel = TimerComposables.htmlText(R.string.app_pro, 0L, impl, 0, 2);
         hr3 proModifier = androidx.compose.foundation.layout.b.j(base, 54.0F);
         x76 proStyle = ((SubscriptionFonts) impl.j(fontsLocal)).smallStyle;
         c76.c(proLabel, proModifier, textColor, 0L, 0L, new f36(3), 0L, 0, false, 0, 0, null, null, proStyle, impl, 432, 261112);
         impl.p(true);
         hr3 tableModifier = l20.W(y90.g(base, ColorTokens.surface, zr0.a), 16.0F, 0.0F, 16.0F, 16.0F, 2);
         no0 tablePolicy = lo0.a(xj1.E, impl, 0);
         int tableHash = Long.hashCode(impl.T);
         vc4 tableLocals = impl.l();
         hr3 tableMaterialized = qq.N(impl, tableModifier);
         impl.a0();
         if (impl.S) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, tablePolicy, setMeasurePolicy);
         kr5.v(impl, tableLocals, setLocals, tableHash, impl);
         q13.L(impl);
         q13.P(impl, tableMaterialized, setModifier);
         ProPurchaseScreen shared = SubscriptionFragment.sharedDefaults;
         yi mapsTitle = TimerComposables.htmlText(R.string.vector_map, 0L, impl, 0, 2);
         String mapsValue = d23.E(R.string.vector_maps_limit, new Object[]{state.vectorMapsLimit}, impl);
         int stateFlags = dirty & 0xe;
         // 0x30 fills index's slot. Each row's index is fixed by these calls: maps 3, bookmarks 0,
         // tracks 1, online sources 2.
         int rowFlags = stateFlags | 0x30030;
         shared.ComparisonRow(state, 3, mapsTitle, mapsValue, R.drawable.ic_compare_infinity, impl, rowFlags);
         shared.ComparisonRow(state, 0, TimerComposables.htmlText(R.string.bookmarks, 0L, impl, 0, 2), d23.E(R.string.bookmarks_limit, new Object[]{state.bookmarksLimit}, impl),
               R.drawable.ic_compare_infinity, impl, rowFlags);
         shared.ComparisonRow(state, 1, TimerComposables.htmlText(R.string.gps_tracks, 0L, impl, 0, 2), d23.E(R.string.bookmarks_limit, new Object[]{state.tracksLimit}, impl),
               R.drawable.ic_compare_infinity, impl, rowFlags);
         // Adding 0xc00 fills the value slot, because this row's value is a constant dash.
         shared.ComparisonRow(state, 2, TimerComposables.htmlText(R.string.pro_feature_online_sources, 0L, impl, 0, 2), "\u2014",
               R.drawable.ic_compare_checkmark, impl, 0x30c30 | stateFlags);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new jx5(this, state, changed, 3);
      }
   }

   @Override
   public String toString() {
      // Kinds 0 and 1 append the hash code in hex, for example 255 gives "ff". A negative hash
      // keeps a leading "-" because Integer.toString keeps the sign. Kinds without a case fall
      // back to Object.toString.
      switch (this.kind) {
         case 0: {
            int hashCode = this.hashCode();
            xu.r(16);
            String hex = Integer.toString(hashCode, 16);
            hex.getClass();
            return kr5.n("CreationExtras.Key@", hex, "<", r25.a.b(ls6.class).getSimpleName(), ">");
         }
         case 1: {
            int hashCode = this.hashCode();
            xu.r(16);
            String hex = Integer.toString(hashCode, 16);
            hex.getClass();
            return kr5.n("CreationExtras.Key@", hex, "<", r25.a.b(Bundle.class).getSimpleName(), ">");
         }
         case 9:
            return "NO_SOURCE";
         case 14:
            return "SharingStarted.Eagerly";
         case 15:
            return "SharingStarted.Lazily";
         case 18:
            return "ReusedSlotId";
         default:
            return super.toString();
      }
   }

   public void LoadingIndicator(os0 composer, int changed) {
      t32 impl = (t32) composer;
      impl.Y(-461055158);
      int force = changed & 1;
      // With no parameters, only bit 0 of changed is passed on.
      if (impl.O(force, force != 0)) {
         er3 base = er3.a;
         hr3 columnModifier = androidx.compose.foundation.layout.b.c(base, 1.0F);
         no0 columnPolicy = lo0.a(xj1.F, impl, 48);
         int columnHash = Long.hashCode(impl.T);
         vc4 columnLocals = impl.l();
         hr3 columnMaterialized = qq.N(impl, columnModifier);
         as0.d.getClass();
         impl.a0();
         if (impl.S) {
            impl.k(LayoutNode.g0);
         } else {
            impl.k0();
         }

         q13.P(impl, columnPolicy, xj1.S);
         kr5.v(impl, columnLocals, xj1.R, columnHash, impl);
         q13.L(impl);
         q13.P(impl, columnMaterialized, xj1.Q);
         wp4.a(null, ColorTokens.accent, 0.0F, 0L, 0, 0.0F, impl, 48, 61);
         c76.b(d23.F(impl, R.string.loading), l20.W(base, 0.0F, 16.0F, 0.0F, 0.0F, 13), ColorTokens.text, 0L, null, 0L, null, 0L, 0,
               false, 0, 0, ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).bodyStyle, impl, 384, 0, 131064);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new lx5(this, changed, 1);
      }
   }

   public void SubscriptionList(QueryState state, os0 composer, int changed) {
      kg setModifier = xj1.Q;
      kg setLocals = xj1.R;
      kg setMeasurePolicy = xj1.S;
      state.getClass();
      t32 impl = (t32) composer;
      impl.Y(620906592);
      int dirty = (impl.h(state) ? 4 : 2) | changed;
      if (impl.O(dirty & 1, (dirty & 3) != 2)) {
         List products = state.getProducts();
         // Null and empty product lists both return before any row is emitted. Each still installs
         // a restart lambda, with variant 7 and variant 0 respectively.
         if (products == null) {
            dz4 scope = impl.r();
            if (scope != null) {
               scope.d = new jx5(this, state, changed, 7);
            }

            return;
         }

         if (products.isEmpty()) {
            dz4 scope = impl.r();
            if (scope != null) {
               scope.d = new jx5(this, state, changed, 0);
            }

            return;
         }

         Context context = (Context) impl.j(qb.b);
         Locale locale = ((ta3) impl.j(pt0.p)).a;
         // Show cents only when some price is not a whole amount.
         boolean hasFraction = false;
         // Example: 4,990,000 micros leaves a remainder and turns on two decimals for every
         // product. 5,000,000 alone would be shown with no decimals.
         for (Object item : products) {
            if (((ProductItem) item).priceMicros % 1000000L != 0L) {
               hasFraction = true;
               break;
            }
         }

         er3 base = er3.a;
         hr3 rowModifier = androidx.compose.foundation.layout.b.d(androidx.compose.foundation.layout.b.c(l20.S(base), 1.0F),
               76.0F);
         x95 rowPolicy = v95.a(new ao(16.0F, new kg(7, (byte) 0)), xj1.C, impl, 48);
         int rowHash = Long.hashCode(impl.T);
         vc4 rowLocals = impl.l();
         hr3 rowMaterialized = qq.N(impl, rowModifier);
         as0.d.getClass();
         impl.a0();
         boolean inserting = impl.S;
         hr2 nodeFactory = LayoutNode.g0;
         if (inserting) {
            impl.k(nodeFactory);
         } else {
            impl.k0();
         }

         q13.P(impl, rowPolicy, setMeasurePolicy);
         kr5.v(impl, rowLocals, setLocals, rowHash, impl);
         q13.L(impl);
         q13.P(impl, rowMaterialized, setModifier);
         impl.X(-143217248);
         Iterator iterator = products.iterator();
         int index = 0;
         while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
               qq.h0();
               throw null;
            }

            ProductItem product = (ProductItem) item;
            // Selection is matched by position in products, not by product id, so reordering the
            // list moves the selection.
            boolean selected = state.selectedProduct.g() == index;
            // The selected card is 76 tall, which is the full row height. Unselected cards are 60.
            // Titles grow from 10 to 13 and prices from 13 to 17 when a card is selected.
            ku5 height = ug.a(selected ? 76.0F : 60.0F, impl);
            ku5 titleSize = ug.b(a86.c(selected ? q03.C(13) : q03.C(10)), null, impl, 0, 30);
            ku5 priceSize = ug.b(a86.c(selected ? q03.C(17) : q03.C(13)), null, impl, 0, 30);
            long accent = ColorTokens.accent;
            ku5 backgroundColor = ro5.a(selected ? ColorTokens.selectedProductBackground : ColorTokens.productBackground, null, impl, 14);
            q75 role = new q75(3);
            boolean clickInvalid = impl.h(state) | impl.d(index);
            Object onClick = impl.L();
            jp empty = ns0.a;
            if (clickInvalid || onClick == empty) {
               onClick = new f32(state, index, 2);
               impl.h0(onClick);
            }

            hr3 cardModifier = androidx.compose.foundation.layout.b.d(y95.a(androidx.compose.foundation.layout.b.c(tm2.g(base,
                  false, null, role, (Function0) onClick, 11), 1.0F)), ((gf1) height.getValue()).o);
            boolean drawInvalid = impl.f(backgroundColor) | impl.g(selected);
            Object onDraw = impl.L();
            if (drawInvalid || onDraw == empty) {
               onDraw = new af(selected, accent, backgroundColor);
               impl.h0(onDraw);
            }

            hr3 drawnModifier = xu.A(cardModifier, (Function1) onDraw);
            il3 boxPolicy = w20.c(xj1.s_2, false);
            int boxHash = Long.hashCode(impl.T);
            vc4 boxLocals = impl.l();
            hr3 boxMaterialized = qq.N(impl, drawnModifier);
            as0.d.getClass();
            impl.a0();
            if (impl.S) {
               impl.k(nodeFactory);
            } else {
               impl.k0();
            }

            q13.P(impl, boxPolicy, setMeasurePolicy);
            kr5.v(impl, boxLocals, setLocals, boxHash, impl);
            q13.L(impl);
            q13.P(impl, boxMaterialized, setModifier);
            xj1 boxScope = xj1.M;
            hr3 columnModifier = boxScope.j(base, xj1.w).then(androidx.compose.foundation.layout.b.b);
            no0 columnPolicy = lo0.a(xj1.F, impl, 48);
            int columnHash = Long.hashCode(impl.T);
            vc4 columnLocals = impl.l();
            hr3 columnMaterialized = qq.N(impl, columnModifier);
            impl.a0();
            if (impl.S) {
               impl.k(nodeFactory);
            } else {
               impl.k0();
            }

            q13.P(impl, columnPolicy, setMeasurePolicy);
            kr5.v(impl, columnLocals, setLocals, columnHash, impl);
            q13.L(impl);
            q13.P(impl, columnMaterialized, setModifier);
            e23.f(impl, oo0.a(base, 1.0F));
            Set lifetimeIds = PurchaseProducts.lifetimeProductIds;
            String title = product.productId;
            long priceMicros = product.priceMicros;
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

            // Upper-casing uses the screen locale from pt0.p, so language-specific case rules
            // apply.
            String upperTitle = title.toUpperCase(locale);
            upperTitle.getClass();
            c76.b(upperTitle, null, ColorTokens.productTitle, q03.K(4294967296L, ((Number) titleSize.getValue()).floatValue()), null, 0L, new f36(3),
                  0L, 0, false, 0, 0, null, impl, 384, 0, 261098);
            e23.f(impl, oo0.a(base, 0.5F));
            String currencyCode = product.currencyCode;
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
               currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
            }

            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 code, so such a product stops this composable.
            currencyFormat.setCurrency(Currency.getInstance(currencyCode));
            // All prices share one decimal setting, so a single fractional price gives every card
            // two decimals.
            currencyFormat.setMaximumFractionDigits(hasFraction ? 2 : 0);
            double price = priceMicros;
            // Micros to currency units: 4,990,000 becomes 4.99.
            String priceText = currencyFormat.format(price / 1E06);
            String period = product.billingPeriod;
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
               priceText = priceText + "/" + period;
            } else {
               priceText.getClass();
            }

            long priceColor = ColorTokens.productPrice;
            ly1 priceWeight = ly1.s;
            c76.b(priceText, null, priceColor, q03.K(4294967296L, ((Number) priceSize.getValue()).floatValue()), priceWeight, 0L, new f36(3), 0L,
                  0, false, 0, 0, null, impl, 1573248, 0, 261034);
            e23.f(impl, oo0.a(base, 1.0F));
            impl.p(true);
            // The savings badge appears only on the yearly product, and only while it is selected.
            if (tm2.e(product.productId, "com.example.app.subscription.year") && selected) {
               impl.X(-191498594);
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
               } while (!tm2.e(((ProductItem) found).productId, "com.example.app.subscription.month"));

               // found stays null when no month product exists, and the badge then shows 25.
               // Example: a yearly price of 29,990,000 micros over 12 is 2,499,166.7. Divided by a
               // monthly price of 3,990,000, that gives 62.6%, truncated to 62, so the badge shows
               // 38. A monthly price of 0 makes the quotient infinite. The cast then gives
               // Integer.MAX_VALUE and the percent becomes a large negative number.
               ProductItem monthly = (ProductItem) found;
               // Saving of the yearly plan against twelve monthly payments.
               int savePercent = monthly != null ? 100 - (int) (price / 12.0 / monthly.priceMicros * 100.0) : 25;
               Object badgeValue = impl.L();
               if (badgeValue == empty) {
                  badgeValue = new db4(0);
                  impl.h0(badgeValue);
               }

               gu3 badgeState = (gu3) badgeValue;
               String saveText = d23.E(R.string.save_percent, new Object[]{savePercent}, impl);
               hr3 badgeAlign = boxScope.j(base, xj1.t);
               Object onPlaced = impl.L();
               if (onPlaced == empty) {
                  onPlaced = new uh3(badgeState, 1);
                  impl.h0(onPlaced);
               }

               hr3 badgeModifier = l20.U(y90.g(kz6.e0(badgeAlign, (Function1) onPlaced), ColorTokens.accent, zr0.a), 8.0F, 0.0F, 2);
               Object onLayout = impl.L();
               if (onLayout == empty) {
                  onLayout = new uh3(badgeState, 2);
                  impl.h0(onLayout);
               }

               c76.b(saveText, qq.R(badgeModifier, (Function1) onLayout), ColorTokens.onAccent, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                     ((SubscriptionFonts) impl.j(SubscriptionFragment.localFonts)).smallStyle, impl, 384, 0, 131064);
               impl.p(false);
            } else {
               impl.X(-190172414);
               impl.p(false);
            }

            impl.p(true);
            index = nextIndex;
         }

         impl.p(false);
         impl.p(true);
      } else {
         impl.R();
      }

      dz4 scope = impl.r();
      if (scope != null) {
         scope.d = new jx5(this, state, changed, 1);
      }
   }

   /**
    * The type chosen from callable by typeSelector is compared with the type the same selector
    * picks from each of callable.i(). The overridden list keeps the order of callable.i().
    */
   public qz2 buildParameterType(mo2 callable, id0 owner, boolean isReturnType, j8 context, mj target, jf6 predefined, boolean suppressNullability, Function1 typeSelector) {
      tw4 parts = new tw4(owner, isReturnType, context, target, false);
      qz2 type = (qz2) typeSelector.invoke(callable);
      Collection overridden = callable.i();
      overridden.getClass();
      Iterable iterable = (Iterable) overridden;
      ArrayList overriddenTypes = new ArrayList<>(pn0.n0(iterable, 10));
      for (kd0 descriptor : (Iterable<kd0>) iterable) {
         descriptor.getClass();
         overriddenTypes.add((qz2) typeSelector.invoke(descriptor));
      }

      return this.computeType(parts, type, overriddenTypes, predefined, suppressNullability);
   }

   /**
    * Computes qualifiers for every type position of type, from its own annotations, defaults and
    * bounds, merged with the same position in each overridden type. It then hands them to lk1.m
    * along with predefined.
    */
   public qz2 computeType(tw4 parts, qz2 type, List overriddenTypes, jf6 predefined, boolean suppressNullability) {
      ti owner = (ti) parts.q;
      j8 context = (j8) parts.r;
      tr3 typeSystem = tr3.O;
      boolean covariant = parts.o;
      type.getClass();
      ArrayList typeIndices = parts.v(type);
      ArrayList overriddenIndices = new ArrayList<>(pn0.n0(overriddenTypes, 10));
      Iterator iterator = overriddenTypes.iterator();
      while (iterator.hasNext()) {
         overriddenIndices.add(parts.v((wz2) iterator.next()));
      }

      // Only the head type is enhanced when an overridden type differs.
      boolean mismatch = false;
      if (covariant && !overriddenTypes.isEmpty()) {
         for (Object item : overriddenTypes) {
            wz2 overriddenType = (wz2) item;
            overriddenType.getClass();
            n14 checker = ((ap2) context.o).l;
            if (!((o14) checker).a(type, (qz2) overriddenType)) {
               mismatch = true;
               break;
            }
         }
      }

      // When a mismatch is found, only position 0 gets qualifiers. The array then has length 1,
      // whatever the number of type positions.
      int count = mismatch ? 1 : typeIndices.size();
      kp2[] qualifiers = new kp2[count];
      for (int position = 0; position < count; position++) {
         m2 typeInfo = (m2) typeIndices.get(position);
         mj target = (mj) parts.s;
         wz2 indexType = typeInfo.a;
         vf6 typeParameter = typeInfo.c;
         m34 forceFlexibility = m34.FORCE_FLEXIBILITY;
         zt3 mutable = zt3.MUTABLE;
         zt3 readOnly = zt3.READ_ONLY;
         m34 nullable = m34.NULLABLE;
         m34 notNull = m34.NOT_NULL;
         kp2 own;
         ownQualifiers: {
            // A position with no type of its own, whose type parameter has variance IN, takes
            // kp2.e outright. Annotations, defaults and bounds are not read for it.
            if (indexType == null) {
               kg6 variance;
               if (typeParameter != null) {
                  ko6 parameterVariance = typeParameter.x();
                  parameterVariance.getClass();
                  variance = e23.h(parameterVariance);
               } else {
                  variance = null;
               }

               if (variance == kg6.IN) {
                  own = kp2.e;
                  break ownQualifiers;
               }
            }

            boolean noTypeParameter = typeParameter == null;
            Iterable emptyAnnotations = sl1.o;
            Iterable annotations;
            if (indexType != null) {
               annotations = ((qz2) indexType).getAnnotations();
            } else {
               annotations = emptyAnnotations;
            }

            cf6 boundClassifier;
            vf6 boundParameter;
            if (indexType != null && (boundClassifier = typeSystem.e0(indexType)) != null) {
               boundParameter = iy2.K(boundClassifier);
            } else {
               boundParameter = null;
            }

            boolean isBounds = target == mj.TYPE_PARAMETER_BOUNDS;
            // With no type parameter at this position, the owner's annotations are joined to the
            // type's own before both scans. A missing owner, or one with null annotations,
            // contributes nothing.
            if (noTypeParameter) {
               if (!isBounds) {
                  Object ignoredData = context.o;
               }

               Iterable ownerAnnotations;
               if (owner == null || (ownerAnnotations = owner.getAnnotations()) == null) {
                  ownerAnnotations = emptyAnnotations;
               }

               annotations = on0.R0(ownerAnnotations, annotations);
            }

            Object ignoredData = context.o;
            Iterator annotationIterator = annotations.iterator();
            zt3 mutability = null;
            while (annotationIterator.hasNext()) {
               bz1 fqName = oj.d(annotationIterator.next());
               zt3 found;
               if (on0.z0((Iterable) ys2.n, fqName)) {
                  found = readOnly;
               } else if (on0.z0((Iterable) ys2.o, fqName)) {
                  found = mutable;
               } else {
                  continue;
               }

               // Repeating the same mutability annotation keeps it. Only a mix of read-only and
               // mutable clears it.
               if (mutability == null || mutability == found) {
                  mutability = found;
               } else {
                  // Conflicting annotations cancel each other.
                  mutability = null;
                  break;
               }
            }

            oj annotationResolver = ((ap2) context.o).j;
            l2 isTypeUse = new l2(parts, typeInfo, 0);
            n34 nullability = null;
            // Rules for combining annotations: a null candidate, or one equal to the current
            // value, changes nothing. A warning-level candidate never displaces a strict value,
            // and a strict candidate displaces a warning-level one. Two different values at the
            // same level cancel, leaving no nullability, and the loop stops.
            for (Object annotation : annotations) {
               n34 candidate = annotationResolver.g(annotation, (Boolean) isTypeUse.invoke(annotation));
               if (candidate == null) {
                  Object nested = annotationResolver.i(annotation);
                  if (nested != null) {
                     v45 reportLevel = annotationResolver.h(annotation);
                     if (reportLevel == null) {
                        reportLevel = annotationResolver.a.a.a;
                     }

                     // Annotations found through annotationResolver.i take their report level from
                     // h, or from annotationResolver.a.a.a when h gives none. IGNORE drops them,
                     // and WARN marks the resulting nullability as a warning.
                     if (reportLevel == v45.IGNORE) {
                        candidate = null;
                     } else {
                        n34 nestedNullability = annotationResolver.g(nested, (Boolean) isTypeUse.invoke(nested));
                        if (nestedNullability != null) {
                           candidate = n34.a(nestedNullability, null, reportLevel == v45.WARN, 1);
                        } else {
                           candidate = null;
                        }
                     }
                  } else {
                     candidate = null;
                  }
               }

               if (nullability != null) {
                  boolean currentWarning = nullability.b;
                  if (candidate == null || candidate.equals(nullability)) {
                     continue;
                  }

                  boolean candidateWarning = candidate.b;
                  if (candidateWarning && !currentWarning) {
                     continue;
                  }

                  if (candidateWarning || !currentWarning) {
                     nullability = null;
                     break;
                  }
               }

               nullability = candidate;
            }

            if (nullability != null) {
               m34 value = nullability.a;
               own = new kp2(value, mutability, value == notNull && boundParameter != null, nullability.b);
               break ownQualifiers;
            }

            // Type-argument positions outside TYPE_PARAMETER_BOUNDS look up defaults under
            // TYPE_USE. All other positions use the target passed in.
            mj effectiveTarget = !noTypeParameter && !isBounds ? mj.TYPE_USE : target;
            lp2 defaults = typeInfo.b;
            po2 defaultQualifiers;
            if (defaults != null) {
               defaultQualifiers = (po2) defaults.a.get(effectiveTarget);
            } else {
               defaultQualifiers = null;
            }

            n34 boundNullability;
            if (boundParameter != null) {
               boundNullability = tw4.l(boundParameter);
            } else {
               boundNullability = null;
            }

            n34 resultNullability;
            if (boundNullability != null) {
               resultNullability = n34.a(boundNullability, notNull, false, 2);
            } else if (defaultQualifiers != null) {
               resultNullability = defaultQualifiers.a;
            } else {
               resultNullability = null;
            }

            boolean definitelyNotNull = (boundNullability != null ? boundNullability.a : null) == notNull
                  || boundParameter != null && defaultQualifiers != null && defaultQualifiers.c;
            n34 parameterNullability;
            if (typeParameter != null && (parameterNullability = tw4.l(typeParameter)) != null) {
               // A type parameter declared NULLABLE is passed on with forceFlexibility rather than
               // NULLABLE.
               if (parameterNullability.a == nullable) {
                  parameterNullability = n34.a(parameterNullability, forceFlexibility, false, 2);
               }
            } else {
               parameterNullability = null;
            }

            if (parameterNullability != null) {
               m34 parameterValue = parameterNullability.a;
               if (resultNullability != null) {
                  m34 resultValue = resultNullability.a;
                  boolean resultWarning = resultNullability.b;
                  boolean parameterWarning = parameterNullability.b;
                  // A warning-level type-parameter nullability never replaces a strict result. A
                  // strict one always replaces a warning-level result. When both are at the same
                  // level, the greater m34 by compareTo wins, and an equal one leaves the result
                  // as it is. The ">= 0 && > 0" test reduces to "> 0".
                  if ((!parameterWarning || resultWarning) && (!parameterWarning && resultWarning
                        || parameterValue.compareTo(resultValue) >= 0 && parameterValue.compareTo(resultValue) > 0)) {
                     resultNullability = parameterNullability;
                  }
               } else {
                  resultNullability = parameterNullability;
               }
            }

            own = new kp2(resultNullability != null ? resultNullability.a : null, mutability, definitelyNotNull,
                  resultNullability != null && resultNullability.b);
         }

         ArrayList overriddenQualifiers = new ArrayList<>();
         // Each overridden type adds at most one qualifier for this position. An overridden type
         // with no entry at this index, or a null type there, is skipped.
         for (List indices : (ArrayList<List>) overriddenIndices) {
            m2 overriddenInfo = (m2) on0.G0(position, indices);
            wz2 overriddenType;
            kp2 qualifier;
            if (overriddenInfo != null && (overriddenType = overriddenInfo.a) != null) {
               m34 declaredNullability = tw4.m(overriddenType);
               m34 nullabilityValue;
               if (declaredNullability == null) {
                  qz2 enhancedType = q23.o((qz2) overriddenType);
                  if (enhancedType != null) {
                     nullabilityValue = tw4.m(enhancedType);
                  } else {
                     nullabilityValue = null;
                  }
               } else {
                  nullabilityValue = declaredNullability;
               }

               String ignoredPrefix = ep2.a;
               qz2 lowerBound = typeSystem.r(overriddenType);
               oo1 ignoredChecker = jg6.a;
               jl0 lowerClassifier = lowerBound.g0().a();
               nr3 lowerClass;
               if (lowerClassifier instanceof nr3) {
                  lowerClass = (nr3) lowerClassifier;
               } else {
                  lowerClass = null;
               }

               cz1 lowerFqName = lowerClass != null ? ua1.g(lowerClass) : null;
               zt3 overriddenMutability;
               if (ep2.k.containsKey(lowerFqName)) {
                  overriddenMutability = readOnly;
               } else {
                  jl0 upperClassifier = typeSystem.O(overriddenType).g0().a();
                  nr3 upperClass;
                  if (upperClassifier instanceof nr3) {
                     upperClass = (nr3) upperClassifier;
                  } else {
                     upperClass = null;
                  }

                  cz1 upperFqName = upperClass != null ? ua1.g(upperClass) : null;
                  overriddenMutability = ep2.j.containsKey(upperFqName) ? mutable : null;
               }

               boolean overriddenNotNull = typeSystem.A(overriddenType) || ((qz2) overriddenType).j0() instanceof v24;
               // The fourth flag is true when the nullability came only from q23.o and not from
               // the declared type. Such qualifiers count as warnings below.
               qualifier = new kp2(nullabilityValue, overriddenMutability, overriddenNotNull, nullabilityValue != declaredNullability);
            } else {
               qualifier = null;
            }

            if (qualifier != null) {
               overriddenQualifiers.add(qualifier);
            }
         }

         boolean isCovariantHead = position == 0 && covariant;
         boolean hasDefaultValue = position == 0 && owner instanceof eo6 && ((eo6) owner).x != null;
         m34 ownNullability = own.a;
         ArrayList strictNullabilities = new ArrayList<>();
         // The strict pass ignores qualifiers flagged as warnings, both overridden ones and this
         // type's own.
         for (kp2 overriddenQualifier : (ArrayList<kp2>) overriddenQualifiers) {
            m34 value;
            if (overriddenQualifier.d) {
               value = null;
            } else {
               value = overriddenQualifier.a;
            }

            if (value != null) {
               strictNullabilities.add(value);
            }
         }

         Set strictSet = on0.q1(strictNullabilities);
         m34 ownStrict;
         if (own.d) {
            ownStrict = null;
         } else {
            ownStrict = ownNullability;
         }

         m34 strictNullability;
         // A forceFlexibility value of its own always wins, whatever the overridden types say.
         if (ownStrict == forceFlexibility) {
            strictNullability = forceFlexibility;
         } else {
            strictNullability = (m34) s03.C(strictSet, notNull, nullable, ownStrict, isCovariantHead);
         }

         m34 finalNullability = forceFlexibility;
         // Only when the strict pass yields nothing is the choice repeated with warning-level
         // values included. If the own value is forceFlexibility, the result stays
         // forceFlexibility.
         if (strictNullability == null) {
            ArrayList allNullabilities = new ArrayList<>();
            for (kp2 overriddenQualifier : (ArrayList<kp2>) overriddenQualifiers) {
               m34 value = overriddenQualifier.a;
               if (value != null) {
                  allNullabilities.add(value);
               }
            }

            Set allSet = on0.q1(allNullabilities);
            if (ownNullability != forceFlexibility) {
               finalNullability = (m34) s03.C(allSet, notNull, nullable, ownNullability, isCovariantHead);
            }
         } else {
            finalNullability = strictNullability;
         }

         ArrayList mutabilities = new ArrayList<>();
         for (kp2 overriddenQualifier : (ArrayList<kp2>) overriddenQualifiers) {
            zt3 value = overriddenQualifier.b;
            if (value != null) {
               mutabilities.add(value);
            }
         }

         zt3 finalMutability = (zt3) s03.C(on0.q1(mutabilities), mutable, readOnly, own.b, isCovariantHead);
         m34 resultNullability;
         // suppressNullability drops the nullability but keeps mutability. A NULLABLE result is
         // also dropped at the head of a parameter where hasDefaultValue is true.
         if (finalNullability != null && !suppressNullability && (!hasDefaultValue || finalNullability != nullable)) {
            resultNullability = finalNullability;
         } else {
            resultNullability = null;
         }

         boolean definitelyNotNull = false;
         // definitelyNotNull is set only for a NOT_NULL result, and only when this type or at
         // least one overridden qualifier carries the c flag.
         if (resultNullability == notNull) {
            if (own.c) {
               definitelyNotNull = true;
            } else {
               for (kp2 overriddenQualifier : (ArrayList<kp2>) overriddenQualifiers) {
                  if (overriddenQualifier.c) {
                     definitelyNotNull = true;
                     break;
                  }
               }
            }
         }

         // The result is marked as a warning when it exists but differs from the strict-only
         // choice. That is, it rests on warning-level information.
         boolean isWarning = resultNullability != null && strictNullability != finalNullability;
         qualifiers[position] = new kp2(resultNullability, finalMutability, definitelyNotNull, isWarning);
      }

      l2 qualifierProvider = new l2(predefined, qualifiers, 1);
      boolean forWarnings = parts.p;
      return (qz2) lk1.m(type.j0(), qualifierProvider, 0, forWarnings).q;
   }
}
