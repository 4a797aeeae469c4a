/*
 * Gathers unrelated helpers behind one class: a straight-line Path, native library file names, tab
 * indicator bounds, MediaCodec creation and startup, a subtitle parser factory that accepts no
 * format, and a per-priority configuration map. The largest part rewrites callable descriptors:
 * transformDescriptors works out annotations and context for each descriptor, then calls
 * buildParameterType once for the receiver, once for each value parameter and once for the return
 * type. buildParameterType collects the chosen type from the callable and from everything it
 * overrides, and computeType merges their nullability and mutability qualifiers position by
 * position. No instance state is shared between these paths; the kind field only matters to
 * toString.
 */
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
 * toString returns. Every other member behaves the same whatever kind holds. The subscription
 * screen's composables were moved to SubscriptionScreenUi.
 */
public class ProPurchaseScreen implements c01, bu4, kd5, tr5, l54, hy5, pl3
{
   // Selects the text returned by toString().
   public final int kind;

   /**
    * Any int is accepted; kinds that toString does not list fall back to Object.toString.
    */
   public ProPurchaseScreen(int kind) {
      this.kind = kind;
   }

   /**
    * The argument is not read; kind 8 has no case in toString, so such instances print as
    * Object.toString does.
    */
   public ProPurchaseScreen(lk1 source) {
      this.kind = 8;
   }

   // iconOrDefault and iconForName (map icons by name) moved to IconTypeResolver.

   public static Path linePath(float startX, float startY, float endX, float endY) {
      // Builds a new Path with one segment from the start point to the end point, so callers can
      // draw a line without building the Path themselves.
      Path path = new Path();
      path.moveTo(startX, startY);
      path.lineTo(endX, endY);
      return path;
   }

   /**
    * A name that already starts with "lib" and ends with ".so" is returned as is, so it never gets
    * wrapped twice; "libfoo.so" stays "libfoo.so". Any other name goes through
    * System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
    */
   public static String libFileName(String name) {
      if (name.startsWith("lib") && name.endsWith(".so")) {
         return name;
      }

      return System.mapLibraryName(name);
   }

   /**
    * A null tab gives an empty RectF at the origin. Width is at least the value i43.t returns for
    * 24 with the tab's context: with content width 10, a 30 minimum, left 100 and right 200, the
    * center x is 150, the half width is 15, and the rect runs from 135 to 165.
    */
   public static RectF tabBounds(TabLayout tabLayout, View tab) {
      if (tab == null) {
         return new RectF();
      }

      // The narrowed bounds apply only when the layout's T flag is off and the tab is a c26; any
      // other view gets its full left, top, right and bottom.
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
         // The content is centered vertically on the tab, so the top is half the content height
         // above the tab's center y.
         int contentTop = centerY - contentHeight / 2;
         int contentBottom = centerX / 2 + centerY;
         return new RectF(centerX - halfWidth, contentTop, halfWidth + centerX, contentBottom);
      }

      return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
   }

   /**
    * The codec name comes from the ul3 held in config.b, and it labels the trace section around
    * the platform call.
    */
   public static MediaCodec createCodec(ll config) throws IOException {
      String codecName = ((ul3) config.b).a;
      Trace.beginSection("createCodec:" + codecName);
      MediaCodec codec = MediaCodec.createByCodecName(codecName);
      Trace.endSection();
      return codec;
   }

   /**
    * Descriptors are handled in order and the output keeps that order, one entry per input. An
    * entry is replaced only when enhancement produced something; otherwise the original object is
    * added. A failed version check returns null for the whole call, not for one entry.
    */
   public ArrayList transformDescriptors(j8 context, Collection descriptors) {
      ia5 typePredicate = ia5.w;
      context.getClass();
      Iterable iterable = (Iterable) descriptors;
      ArrayList result = new ArrayList<>(pn0.n0(iterable, 10));
      for (kd0 descriptor : (Iterable<kd0>) iterable) {
         enhance: {
            // Only mo2 descriptors are rewritten, and of those the ones where j() is 2 and a().i()
            // has exactly one element are left alone.
            if (descriptor instanceof mo2 && (descriptor.j() != 2 || descriptor.a().i().size() != 1)) {
               // When the container is an s23 with a non-empty lazy list y, each entry there is
               // wrapped as an o23 and added to the descriptor's own annotations. If the combined
               // list is empty, xj1.H stands for no annotations.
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

                  if (extraAnnotations != null && !extraAnnotations.isEmpty()) {
                     ArrayList converted = new ArrayList<>(pn0.n0(extraAnnotations, 10));
                     for (m15 annotation : (List<m15>) extraAnnotations) {
                        converted.add(new o23(context, annotation, true));
                     }

                     ArrayList combined = on0.R0(((z1) descriptor).getAnnotations(), converted);
                     annotations = combined.isEmpty() ? xj1.H : new wj(0, combined);
                  } else {
                     annotations = ((z1) descriptor).getAnnotations();
                  }
               }

               // The child context carries these annotations, and each receiver or parameter
               // context below layers that element's own annotations on top of it.
               j8 childContext = en3.u(context, annotations);
               sq4 backing;
               id0 annotationOwner;
               // For a zo2 whose rq4 backing K is present and its s flag is false, the backing is
               // used as the annotation owner; its annotations and value parameters then feed the
               // types.
               if (descriptor instanceof zo2 && (backing = ((rq4) descriptor).K) != null && !backing.s) {
                  annotationOwner = backing;
               } else {
                  annotationOwner = descriptor;
               }

               // A receiver type is built only when the descriptor declares a receiver. Its
               // per-element annotations come from the owner's wo2.T entry, but only if the owner
               // is a c22.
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

               // The predefined signature is found by a key made of the owner's class name, a dot
               // and the member signature from l23.k. The class name comes from the ep2 mapping of
               // its fq name if one exists, otherwise from of0.x.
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
                  predefined = (rn4) qn4.d.get(key);
                  if (predefined != null) {
                     String version = predefined.c;
                     // A found entry with a non-null version must pass fw5.T0 against "2."; if it
                     // fails, qh1.p reports "Check failed." and the method returns null. If it
                     // passes, the entry's d field replaces it.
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

               // Parameter nullability is suppressed only when all three hold: the gp2.o setting
               // for xo2.a is STRICT, the descriptor is a c22, and its wo2.U entry equals
               // Boolean.TRUE.
               boolean suppressNullability = gp2.o.invoke(xo2.a) == v45.STRICT && descriptor instanceof c22
                     && tm2.e(descriptor.l(wo2.U), Boolean.TRUE);
               // The types are taken from the annotation owner's parameters, one per parameter and
               // in its order. The predefined info is looked up by each parameter's t index, so a
               // missing index gives null info.
               Iterable valueParameters = annotationOwner.E();
               valueParameters.getClass();
               ArrayList parameterTypes = new ArrayList<>(pn0.n0(valueParameters, 10));
               for (eo6 parameter : (Iterable<eo6>) valueParameters) {
                  jf6 parameterInfo;
                  if (predefined != null) {
                     ArrayList parametersInfo = predefined.b;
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

               // A pq4 that passes d74.G has its type treated as a FIELD target; every other
               // return type uses METHOD_RETURN_TYPE.
               mj returnTarget = property != null && d74.G(property) ? mj.FIELD : mj.METHOD_RETURN_TYPE;
               jf6 returnInfo = predefined != null ? predefined.a : null;
               ia5 returnSelector = ia5.u;
               mo2 callable = (mo2) descriptor;
               qz2 returnType = buildParameterType(callable, annotationOwner, true, childContext, returnTarget, returnInfo, false, returnSelector);
               qz2 originalReturnType = descriptor.getReturnType();
               originalReturnType.getClass();

               // Any matching type among return, receiver or parameters needs the extra info.
               boolean hasMatchingType = jg6.c(originalReturnType, typePredicate, null);
               // The checks stop at the first hit: return type first, then the declared receiver,
               // then each declared parameter in order.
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
               // The extra info pair is made only when a matching type was found, and it is passed
               // on to callable.v as its last argument.
               if (hasMatchingType) {
                  mb1 infoKey = ih0.e;
                  w91 infoValue = new w91();
                  extraInfo = new ga4(infoKey, infoValue);
               } else {
                  extraInfo = null;
               }

               // When the receiver, the return and every parameter come back null and no extra
               // info is needed, the labeled break skips the rewrite and the original descriptor
               // is added.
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

               // The rewrite needs full types, so each null slot takes the declared type instead.
               // With parameter results [null, T], the list passed on is [declared type of
               // parameter 0, T].
               if (receiverType == null) {
                  j23 declaredReceiver = descriptor.M();
                  if (declaredReceiver != null) {
                     receiverType = declaredReceiver.b();
                  } else {
                     receiverType = null;
                  }
               }

               ArrayList enhancedParameters = new ArrayList<>(pn0.n0(parameterTypes, 10));
               int index = 0;
               for (Object item : parameterTypes) {
                  int nextIndex = index + 1;
                  // The counter is an int. This guard throws only if it wraps below zero, which
                  // would take more than Integer.MAX_VALUE entries.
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

               // The result of v replaces the loop variable, and that new object is what gets
               // added to the result list.
               descriptor = callable.v(receiverType, enhancedParameters, returnType, extraInfo);
            }
         }

         result.add(descriptor);
      }

      return result;
   }

   /**
    * Only the left and right edges change: each comes from mi.c applied to the start and end tab
    * edges and the fraction. Top and bottom are kept from the drawable's current bounds.
    */
   public void updateIndicator(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
      RectF startBounds = tabBounds(tabLayout, startTab);
      RectF endBounds = tabBounds(tabLayout, endTab);
      indicator.setBounds(mi.c((int) startBounds.left, (int) endBounds.left, fraction), indicator.getBounds().top,
            mi.c((int) startBounds.right, (int) endBounds.right, fraction), indicator.getBounds().bottom);
   }

   /**
    * Creates, configures and starts a codec, timing each stage in its own trace section. If any
    * step throws an IOException or RuntimeException, the codec is released, when one was created,
    * and the same exception is rethrown. On success the running codec is wrapped in an oa5
    * together with config.g.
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

   /**
    * Always returns -1, whatever the input.
    */
   @Override
   public long b(jr1 input) {
      return -1L;
   }

   /**
    * No format is ever reported as supported.
    */
   @Override
   public boolean c(uy1 format) {
      return false;
   }

   /**
    * Each call returns a new bu holding Long.MIN_VALUE + 1.
    */
   @Override
   public kg5 d() {
      return new bu(-9223372036854775807L);
   }

   /**
    * Every call throws, which fits c returning false for all formats.
    */
   @Override
   public jy5 e(uy1 format) {
      throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
   }

   /**
    * Returns 1 for every format.
    */
   @Override
   public int f(uy1 format) {
      return 1;
   }

   /**
    * Builds one kt per priority: DEFAULT gets 30000 and 86400000 (one day in milliseconds),
    * HIGHEST gets 1000 and 86400000, and VERY_LOW gets 86400000 twice plus a DEVICE_IDLE flag set.
    * The map is accepted only if it has an entry for every to4 value; otherwise qh1.p reports the
    * gap and null is returned.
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
               // The only flagged entry, wrapped as an unmodifiable set so later changes to the
               // list cannot reach it.
               Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(tc5.DEVICE_IDLE)));
               if (idleFlags != null) {
                  kt veryLowConfig = new kt(86400000L, 86400000L, idleFlags);
                  configs.put(to4.VERY_LOW, veryLowConfig);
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

   /**
    * Does nothing; the position is ignored.
    */
   @Override
   public void h(long position) {
   }

   /**
    * Scroll limits and scroll progress are both ignored.
    */
   @Override
   public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
   }

   @Override
   public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
   }

   /**
    * Kinds 0 and 1 print the identity hash in hex followed by a type name in angle brackets; a
    * hash of 255 gives "CreationExtras.Key@ff<Bundle>" for kind 1. A negative hash keeps its minus
    * sign, because Integer.toString is signed.
    */
   @Override
   public String toString() {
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

   /**
    * The same selector picks the type from the callable and from each callable it overrides, so
    * computeType compares matching positions. The tw4 bundles the owner, the return flag, the
    * context and the target, with its last flag set to false.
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
    * Each type is flattened by parts.v into a list of positions; entry 0 is the type itself and
    * later entries are nested positions, and the overridden types are flattened the same way. For
    * every position, the own qualifiers from annotations or defaults are merged with the
    * overridden ones. The resulting array, together with the predefined info, is applied to the
    * type through lk1.m.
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
      // The overridden types are compared against this type only in the covariant case. Any failed
      // check from the context's checker sets the mismatch.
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
            // A position with no type of its own, whose type parameter has IN variance, gets kp2.e
            // and skips all annotation work.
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
            // At a position with no type parameter, the owner's annotations are combined with the
            // type's own, so declaration annotations also count there.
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

               // Repeating the same kind keeps it, so two read-only annotations still give
               // read-only.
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
            for (Object annotation : annotations) {
               // Each annotation is resolved directly first. If that fails, a nested annotation
               // from i() is resolved: with report level IGNORE it counts as nothing, and with
               // WARN it is marked as a warning. The report level comes from h(), or the
               // resolver's default when h() gives none.
               n34 candidate = annotationResolver.g(annotation, (Boolean) isTypeUse.invoke(annotation));
               if (candidate == null) {
                  Object nested = annotationResolver.i(annotation);
                  if (nested != null) {
                     v45 reportLevel = annotationResolver.h(annotation);
                     if (reportLevel == null) {
                        reportLevel = annotationResolver.a.a.a;
                     }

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

               // Merge rules: a null or equal candidate is skipped. A warning candidate never
               // replaces a non-warning result, while a non-warning candidate does replace a
               // warning result. Two different results with the same warning state cancel each
               // other, and the loop stops.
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
               // NOT_NULL from annotations counts as definitely-not-null only when the position's
               // classifier is itself a type parameter.
               own = new kp2(value, mutability, value == notNull && boundParameter != null, nullability.b);
               break ownQualifiers;
            }

            // When no annotation decided nullability, defaults are looked up. Positions that have
            // a type parameter use the TYPE_USE target, except inside type parameter bounds.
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
            // The classifier's own type-parameter nullability comes before the default qualifiers
            // when both exist. A NULLABLE parameter bound is weakened to FORCE_FLEXIBILITY.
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
                  // The parameter value replaces the result when the result is a warning and the
                  // parameter is not. If both have the same warning state, it replaces the result
                  // only when it comes later in enum order. A warning parameter never overrides a
                  // non-warning result.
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
         for (List indices : (ArrayList<List>) overriddenIndices) {
            // Each overridden type contributes a qualifier at this position only if it has an
            // entry with a type here. Positions it lacks are skipped and do not count as null.
            m2 overriddenInfo = (m2) on0.G0(position, indices);
            wz2 overriddenType;
            kp2 qualifier;
            if (overriddenInfo != null && (overriddenType = overriddenInfo.a) != null) {
               m34 declaredNullability = tw4.m(overriddenType);
               m34 nullabilityValue;
               // When the declared type has no nullability, the enhanced form from q23.o is used
               // instead. The qualifier is then flagged as a warning, because its value differs
               // from the declared one.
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
               // The lower bound's class in ep2.k makes the type read-only; failing that, the
               // upper bound's class in ep2.j makes it mutable; otherwise it has no mutability.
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
         // Warning-level qualifiers, own or overridden, are left out of this strict pass. An own
         // FORCE_FLEXIBILITY wins outright; every other case goes to s03.C with NOT_NULL,
         // NULLABLE, the own value and whether this is the covariant head.
         if (own.d) {
            ownStrict = null;
         } else {
            ownStrict = ownNullability;
         }

         m34 strictNullability;
         if (ownStrict == forceFlexibility) {
            strictNullability = forceFlexibility;
         } else {
            strictNullability = (m34) s03.C(strictSet, notNull, nullable, ownStrict, isCovariantHead);
         }

         m34 finalNullability = forceFlexibility;
         // Only if the strict pass gives nothing are warning-level values considered too. If the
         // own value is FORCE_FLEXIBILITY, the result stays FORCE_FLEXIBILITY.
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
         // Nullability is dropped entirely when suppression is on. It is also dropped when
         // position 0 of a parameter with a default value x would become NULLABLE.
         if (finalNullability != null && !suppressNullability && (!hasDefaultValue || finalNullability != nullable)) {
            resultNullability = finalNullability;
         } else {
            resultNullability = null;
         }

         boolean definitelyNotNull = false;
         // Definitely-not-null needs a NOT_NULL result plus the flag, either on the own qualifier
         // or on any overridden one.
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

         // Marks the result as a warning when a nullability was chosen but the strict pass alone
         // would have chosen a different one.
         boolean isWarning = resultNullability != null && strictNullability != finalNullability;
         qualifiers[position] = new kp2(resultNullability, finalMutability, definitelyNotNull, isWarning);
      }

      // Only positions up to count get qualifiers; after a mismatch that is position 0 alone.
      // parts.p decides whether lk1.m applies them in warning mode.
      l2 qualifierProvider = new l2(predefined, qualifiers, 1);
      boolean forWarnings = parts.p;
      return (qz2) lk1.m(type.j0(), qualifierProvider, 0, forWarnings).q;
   }
}
