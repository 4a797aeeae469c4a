/*
 * Dispatches a four-argument call on classId; in the switch shown, every id reaches the default
 * branch, which resolves a typeface. That branch reads the receiver as a FontLoaderState and the
 * arguments as family, weight, style and synthesis keys. It passes the raw int values of style and
 * synthesis to the resolver, then takes the typeface either from the result's value or from a
 * newly pushed load cache.
 */
package unnamed;

import android.graphics.Typeface;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class Function4Dispatcher implements Function4 {
   public final int classId;
   public final Object receiver;

   public Function4Dispatcher(int classId, Object receiver) {
      this.classId = classId;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
      int classId = this.classId;
      Object receiver = this.receiver;
      RenderTarget target;
      DrawCommand command;
      FontRequest request;
      ComposeScope scope;
      switch (classId) {
         // Cases 0 to 3 (the onboarding's steps that take the state alone) are StepContent.
         default:
            FontLoaderState fontState = (FontLoaderState) receiver;
            FontFamilyKey family = (FontFamilyKey) arg1;
            FontWeightKey weight = (FontWeightKey) arg2;
            FontStyleKey style = (FontStyleKey) arg3;
            FontSynthesisKey synthesis = (FontSynthesisKey) arg4;
            int styleValue = style.value;
            int synthesisValue = synthesis.value;
            FontLoadResult result = ((FontResolverImpl) fontState.resolver).resolve(family, weight, styleValue, synthesisValue);
            Typeface typeface;
            // A FontLoadResult yields its value directly; otherwise a new FontLoadCache is pushed
            // onto fontState.loadCache, linking the previous cache, and its tertiary field is
            // returned.
            if (!(result instanceof FontLoadResult)) {
               Object cached = (fontState.loadCache = new FontLoadCache(result, fontState.loadCache)).tertiary;
               typeface = (Typeface) cached;
            } else {
               Object value = result.value;
               typeface = (Typeface) value;
            }

            return typeface;
      }
   }
}
