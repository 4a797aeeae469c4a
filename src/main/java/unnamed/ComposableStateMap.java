/*
 * Saveable state registry that keeps values in a StateStore and passes content rendering and key
 * release to an inner StateContentHost. Lookups and inserts go straight to the store. Content runs
 * the inner host's Content inside a Compose restart group, then attaches a disposable effect keyed
 * on the key. getValues scans an open-addressed set whose metadata packs eight control bytes per
 * long.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposableStateMap implements MutableStore, StateContentHost {
   public final StateStore delegate;
   public final StateContentHost internals;
   public final ScatterSetImpl cache;

   public ComposableStateMap(MutableStore globals, Map values, StateContentHost internals) {
      CallbackDispatcher2 canBeSaved = new CallbackDispatcher2(9, globals);
      StateSaver saver = StateSavers.DEFAULT;
      StateStore store = new StateStore(values, canBeSaved);
      this.delegate = store;
      this.internals = internals;
      ScatterSetImpl empty = ScatterSets.EMPTY;
      this.cache = new ScatterSetImpl();
   }

   @Override
   public final boolean containsKey(Object key) {
      return this.delegate.containsKey(key);
   }

   // Releases every cached key before handing out the stored values.
   @Override
   public final Map getValues() {
      ScatterSetImpl cache = this.cache;
      Object[] elements = cache.elements;
      long[] metadata = cache.metadata;
      // lastIndex is the index of the last metadata word to scan; an array of length 1 gives -1
      // and skips the scan.
      int lastIndex = metadata.length - 2;
      if (lastIndex >= 0) {
         int i = 0;
         while (true) {
            long slot = metadata[i];
            // The test is false only when all eight control bytes in the word are empty or deleted
            // markers, so words with no stored element are skipped.
            if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
               // For i below lastIndex, i - lastIndex is negative, its complement is non-negative,
               // and the shift gives 0, so count is 8. At i equal to lastIndex the shift gives 1,
               // so the last word checks 7 slots.
               int count = 8 - (~(i - lastIndex) >>> 31);
               for (int j = 0; j < count; j++) {
                  // A control byte under 128 marks a full slot, whose element sits at word index
                  // times 8 plus j; shifting by 8 brings the next byte down.
                  if ((0xffL & slot) < 128L) {
                     Object value = elements[(i << 3) + j];
                     this.internals.release(value);
                  }
                  slot >>= 8;
               }
               // Only the last word has fewer than 8 slots, so the scan ends after it.
               if (count != 8) {
                  break;
               }
            }
            if (i == lastIndex) {
               break;
            }
            i++;
         }
      }

      return this.delegate.getValues();
   }

   @Override
   public final Object getOrNull(String key) {
      return this.delegate.getOrNull(key);
   }

   @Override
   public final StoreEntry getOrPut(String key, Function0 defaultValue) {
      return this.delegate.getOrPut(key, defaultValue);
   }

   @Override
   public final void Content(Object key, ComposeLambda content, ComposeContext context, int changed) {
      ComposeContextImpl composer = (ComposeContextImpl) context;
      composer.startRestartGroup(-858296452);
      int dirty;
      // For each parameter a two-bit field (masks 6, 48, 384) says whether the caller already
      // knows it changed. If not, the composer is asked, and 4/2, 32/16 or 256/128 record changed
      // or unchanged.
      if ((changed & 6) == 0) {
         dirty = (composer.changed(key) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.changed(content) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.changed(this) ? 256 : 128;
      }

      // 146 is the unchanged marks 2, 16 and 128 together. If all three parameters are marked
      // unchanged, the body may be skipped, subject to shouldExecute; otherwise it runs.
      if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
         this.internals.Content(key, content, composer, dirty & 126);
         boolean invalid = composer.changed(this) | composer.changed(key);
         Object effect = composer.rememberedValue();
         // The effect lambda is rebuilt only when this host or the key changed, or when no value
         // has been remembered yet.
         if (invalid || effect == ComposeSlots.EMPTY) {
            effect = new LambdaSwitch(this, key, 22);
            composer.updateRememberedValue(effect);
         }

         ContinuationUtils.disposableEffect(key, (Function1) effect, composer);
      } else {
         composer.skipToGroupEnd();
      }

      UpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Stores how to rerun this call with the same key, content and flags if the scope is
         // invalidated.
         scope.block = new RestartLambda(this, key, content, changed, 8);
      }
   }

   @Override
   public final void release(Object key) {
      this.internals.release(key);
   }
}
