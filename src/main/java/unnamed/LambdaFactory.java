/*
 * Bundles several unrelated callbacks behind one five-argument function and chooses among them by
 * kind. Kinds 0 and 1 both compute change flags and then either draw a ChangeRow or skip it. Kind
 * 2 builds a sync repository for events or snapshots and, for snapshots, wraps it in a ColorSet.
 * Any other kind sends selected text to another app's text-processing activity. Arguments are cast
 * per kind, so callers must pass the types that branch expects.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

public final class LambdaFactory implements Function5 {
    public final int kind;

    public LambdaFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Set only when the computed flags fail the skip test below, and passed to shouldExecute
        // together with the lowest flag bit.
        boolean z = false;
        switch (this.kind) {
            case 0:
                ChangeEntry changeEntry = (ChangeEntry) obj;
                ChangeSource changeSource = (ChangeSource) obj2;
                Function0 function0 = (Function0) obj3;
                Composer composer = (Composer) obj4;
                int intValue = ((Integer) obj5).intValue();
                int flags;
                // Each argument owns a bit pair. If the caller left that pair clear, the composer
                // is asked whether the value changed, by identity (changedInstance) when the
                // caller set the next bit up and by changed otherwise; the function argument
                // always uses changedInstance. The pair then becomes 4, 32 or 256 on a change and
                // 2, 16 or 128 when unchanged.
                if ((intValue & 6) == 0) {
                    flags = (((intValue & 8) == 0 ? ((ComposerImpl) composer).changed(changeEntry) : ((ComposerImpl) composer).changedInstance(changeEntry)) ? 4 : 2) | intValue;
                } else {
                    flags = intValue;
                }
                if ((intValue & 48) == 0) {
                    flags |= ((intValue & 64) == 0 ? ((ComposerImpl) composer).changed(changeSource) : ((ComposerImpl) composer).changedInstance(changeSource)) ? 32 : 16;
                }
                if ((384 & intValue) == 0) {
                    flags |= ((ComposerImpl) composer).changedInstance(function0) ? 256 : 128;
                }
                // Worked case: caller flags of 0 with nothing changed give 2 | 16 | 128 = 146, and
                // 146 & 1171 = 146, which is not 1170, so z becomes true. Reaching 1170 also needs
                // the caller's 1024 bit set and the lowest bit clear.
                if ((flags & 1171) != 1170) {
                    z = true;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, z)) {
                    // The mask 1022 keeps bits 1 through 9, so the lowest bit and anything at 1024
                    // or above are dropped before the flags reach ChangeRow.
                    ChangeComposables.ChangeRow(changeEntry, changeSource, function0, composerImpl, flags & 1022);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps and result as kind 0.
            case 1:
                ChangeEntry changeEntry2 = (ChangeEntry) obj;
                ChangeSource changeSource2 = (ChangeSource) obj2;
                Function0 function02 = (Function0) obj3;
                Composer composer2 = (Composer) obj4;
                int intValue2 = ((Integer) obj5).intValue();
                int flags2;
                if ((intValue2 & 6) == 0) {
                    flags2 = (((intValue2 & 8) == 0 ? ((ComposerImpl) composer2).changed(changeEntry2) : ((ComposerImpl) composer2).changedInstance(changeEntry2)) ? 4 : 2) | intValue2;
                } else {
                    flags2 = intValue2;
                }
                if ((intValue2 & 48) == 0) {
                    flags2 |= ((intValue2 & 64) == 0 ? ((ComposerImpl) composer2).changed(changeSource2) : ((ComposerImpl) composer2).changedInstance(changeSource2)) ? 32 : 16;
                }
                if ((384 & intValue2) == 0) {
                    flags2 |= ((ComposerImpl) composer2).changedInstance(function02) ? 256 : 128;
                }
                if ((flags2 & 1171) != 1170) {
                    z = true;
                }
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(flags2 & 1, z)) {
                    ChangeComposables.ChangeRow(changeEntry2, changeSource2, function02, composerImpl2, flags2 & 1022);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                BaseItem baseItem = (BaseItem) obj;
                SyncConfig syncConfig = (SyncConfig) obj2;
                DataSyncMode dataSyncMode = (DataSyncMode) obj3;
                String str = (String) obj4;
                ExecutorService executorService = (ExecutorService) obj5;
                // These getClass() calls throw NullPointerException early for a null item, config,
                // mode or executor.
                baseItem.getClass();
                syncConfig.getClass();
                dataSyncMode.getClass();
                executorService.getClass();
                // Ordinal 0 builds the "events" binding and ordinal 1 the "snapshots" binding. The
                // two differ in their mappers, their ordering and the 0/1 index passed to the
                // item-bound and config-bound helpers.
                int ordinal = dataSyncMode.ordinal();
                ChartsBinding chartsBinding;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any other ordinal goes to throwInternal, and the return null after it
                        // runs only if that call returns.
                        MultiTypeHelper.throwInternal();
                        return null;
                    }
                    chartsBinding = new ChartsBinding("snapshots", str, new PostHogSurveyMapper(7), new ActionDispatcher2(19), new ActionDispatcher2(20), new ActionDispatcher2(21), new ItemBoundAction(baseItem, 0), new ItemBoundQuery(baseItem, 0), new ActionDispatcher2(22), new ConfigBoundAction(syncConfig, 0), SnapshotOrdering.INSTANCE, new ActionDispatcher2(23), new ActionDispatcher2(24));
                } else {
                    chartsBinding = new ChartsBinding("events", str, new ActionDispatcher2(25), new ActionDispatcher2(27), new ActionDispatcher2(28), new ActionDispatcher2(29), new ItemBoundAction(baseItem, 1), new ItemBoundQuery(baseItem, 1), new PostHogSurveyMapper(0), new ConfigBoundAction(syncConfig, 1), EventOrdering.INSTANCE, new PostHogSurveyMapper(1), new PostHogSurveyMapper(2));
                }
                SyncRepository syncRepository = new SyncRepository(baseItem, chartsBinding, executorService);
                // Only SNAPSHOT mode goes on to build a ColorSet; every other mode returns the
                // bare repository.
                if (dataSyncMode != DataSyncMode.SNAPSHOT) {
                    return syncRepository;
                }
                ColorSet colorSet = new ColorSet(baseItem, syncRepository, str, executorService);
                // When the item is a StyledItem, it also keeps a reference to the new ColorSet, so
                // later reads of styledItem.colorSet see this instance. Either way the ColorSet is
                // returned.
                StyledItem styledItem = baseItem instanceof StyledItem ? (StyledItem) baseItem : null;
                if (styledItem == null) {
                    return colorSet;
                }
                styledItem.colorSet = colorSet;
                return colorSet;
            default:
                // obj5 holds a packed range in value, and MapPoint2.start and end unpack it to
                // slice the text in obj4; for example, start 2 and end 5 on "abcdefg" give "cde".
                String selectedText = ((CharSequence) obj4).subSequence(MapPoint2.start(((MapPoint2) obj5).value), MapPoint2.end(((MapPoint2) obj5).value)).toString();
                // Targets the exact activity named in the ResolveInfo in obj2, by package and
                // class name. The text is marked read-only when obj3 is true.
                Intent className = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", ((Boolean) obj3).booleanValue()).setClassName(((ResolveInfo) obj2).activityInfo.packageName, ((ResolveInfo) obj2).activityInfo.name);
                className.putExtra("android.intent.extra.PROCESS_TEXT", selectedText);
                ((Context) obj).startActivity(className);
                return Unit.INSTANCE;
        }
    }
}
