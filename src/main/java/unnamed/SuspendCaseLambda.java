/*
 * One class carries several unrelated suspend blocks, chosen by caseIndex, each working on a
 * single captured value. invoke builds a fresh copy bound to the given completion through create
 * and runs that copy's invokeSuspend with Unit. The branches read a Realm object from a native
 * handle, build and store a text classifier, close a Realm and its extra resource in a fixed
 * order, cancel an open write transaction, or shrink a bitmap to at most 512 pixels per side and
 * cache it. Branches with nothing to return yield Unit.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.ChartsHelper;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SuspendCaseLambda extends SuspendLambdaBase2 implements Function2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend, and fixes the runtime type
     * capturedValue must have, for example a Bitmap for the default branch.
     */
    public final int caseIndex;
    public final Object capturedValue;

    public SuspendCaseLambda(Object value, CoroutineContinuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.capturedValue = value;
    }

    @Override
    public final CoroutineContinuation create(Object result, CoroutineContinuation completion) {
        // create ignores its first argument and copies capturedValue with a cast to the type its
        // index expects, so a mismatched value fails here with ClassCastException. Any index
        // outside 2 to 8 yields a copy with index 9.
        switch (this.caseIndex) {
            // Cases 0 (a collections backup) and 1 (a database write) moved to BackupWriteTask and
            // RealmWriteTask.
            case 2:
                return new SuspendCaseLambda((GLMapStorageFile) this.capturedValue, completion, 2);
            case 3:
                return new SuspendCaseLambda((NativeHandleHolder) this.capturedValue, completion, 3);
            case 4:
                return new SuspendCaseLambda((MainActivity) this.capturedValue, completion, 4);
            case 5:
                return new SuspendCaseLambda((TextClassifierHolder) this.capturedValue, completion, 5);
            case 6:
                return new SuspendCaseLambda((RealmQueryable) this.capturedValue, completion, 6);
            case 7:
                return new SuspendCaseLambda((GLMapRelation) this.capturedValue, completion, 7);
            case 8:
                return new SuspendCaseLambda((RealmHolder) this.capturedValue, completion, 8);
            default:
                return new SuspendCaseLambda((Bitmap) this.capturedValue, completion, 9);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every branch does the same thing: scope reaches create, which ignores it, and the new
        // copy starts with Unit as its result.
        switch (this.caseIndex) {
            case 2:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendCaseLambda) this.create((CoroutineScopeOwner) scope, (CoroutineContinuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseIndex) {
            // Cases 0 and 1 moved to BackupWriteTask and RealmWriteTask.
            // case 2 (sending a queued trip file) moved to QueuedFileSender.
            case 3: {
                // Each branch first passes the incoming result to AppHelpers.throwOnFailure before
                // it touches capturedValue.
                AppHelpers.throwOnFailure(result);
                return io.realm.kotlin.internal.interop.RealmInteropBridge.fromNativeHandle(((NativeHandleHolder) this.capturedValue).handle.getValue());
            }
            // case 4 (the map mover's "not enough space" dialog) moved to MainActivity.showNotEnoughSpaceDialog.
            case 5: {
                AppHelpers.throwOnFailure(result);
                TextClassifierHolder holder = (TextClassifierHolder) this.capturedValue;
                // The new classifier is stored on the holder and also returned as the block's
                // result.
                return holder.textClassifier = TextClassifierProvider.create(holder.context, holder.localeSource);
            }
            case 6: {
                AppHelpers.throwOnFailure(result);
                RealmHolder wrapper = ((RealmQueryable) this.capturedValue).realmHolder;
                // The transaction check runs before anything is torn down.
                wrapper.checkNotInTransaction("Cannot close in a transaction block");
                // Order matters from here on: the wrapper's SuspendTaskRunner runs, then the
                // coroutine scope is cancelled, then a close task is launched on the scheduler's
                // dispatcher, then the realm reference is closed, and only after that is the extra
                // resource released and the close logged.
                MapGestureListener.runBlocking(new SuspendTaskRunner(wrapper, null, 19));
                CoroutineScopes.cancel(((RealmQueryable) this.capturedValue).coroutineScope, null);
                RealmOwner scheduler = ((RealmQueryable) this.capturedValue).scheduler;
                TaskDispatcher worker = scheduler.dispatcher;
                SchedulerTask closeTask = new SchedulerTask(scheduler, null, 0);
                // Dereferencing worker makes a null dispatcher fail here with
                // NullPointerException, before closeTask is launched.
                worker.getClass();
                ContinuationUtils.launchOn(worker, closeTask);
                ((RealmQueryable) this.capturedValue).realmReference.close();
                // A null resourceHolder.value releases nothing. Otherwise the value is released
                // according to its runtime type, with AutoCloseable checked first.
                Object ref = ((RealmQueryable) this.capturedValue).resourceHolder.value;
                if(ref != null) {
                    if(ref instanceof AutoCloseable) {
                        try {
                            ((AutoCloseable)ref).close();
                        } catch(Exception e) {
                            // Passes the checked exception from close through unchanged instead of
                            // wrapping it.
                            throw rethrow(e);
                        }
                    } else if(ref instanceof ExecutorService) {
                        ExecutorService service = (ExecutorService)ref;
                        // The shared common pool is never shut down, and an already terminated
                        // service is skipped.
                        if(service != ForkJoinPool.commonPool() && !service.isTerminated()) {
                            int terminated = 0;
                            service.shutdown();
                            boolean temp = false;
                            // Waits in one-day slices until the service terminates. The first
                            // interrupt triggers shutdownNow once, and waiting then continues.
                            while(!temp) {
                                try {
                                    temp = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch(InterruptedException e) {
                                    if(terminated == 0) {
                                        service.shutdownNow();
                                        terminated = 1;
                                    }
                                }
                            }

                            if(terminated != 0) {
                                // Restores the interrupt flag that the catch cleared, so callers
                                // still see that an interrupt happened.
                                Thread.currentThread().interrupt();
                            }
                        }
                    } else if(ref instanceof TypedArray) {
                        ((TypedArray)ref).recycle();
                    } else if(ref instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever)ref).release();
                    } else if(ref instanceof MediaDrm) {
                        ((MediaDrm)ref).release();
                    } else {
                        // Any other non-null type is handed to ToggleOption.throwIllegalArgument,
                        // and the branch returns null without logging.
                        ToggleOption.throwIllegalArgument();
                        return null;
                    }
                }

                AppLogger logger = ((RealmQueryable) this.capturedValue).logger;
                // The message embeds capturedValue through its toString.
                logger.debug("Realm closed: " + this.capturedValue);
                break;
            }
            // case 7 (a relation's page data: its lines' charts) moved to RelationChartsLoad.
            case 8: {
                AppHelpers.throwOnFailure(result);
                RealmHolder holder = (RealmHolder) this.capturedValue;
                // Cancels the writer only while a transaction is open. Otherwise the branch just
                // returns Unit.
                if(holder.transactionState.isInTransaction()) {
                    holder.getWriter().cancel();
                }

                break;
            }
            default: {
                AppHelpers.throwOnFailure(result);
                Bitmap bitmap = (Bitmap) this.capturedValue;
                int targetWidth = bitmap.getWidth();
                int targetHeight = bitmap.getHeight();
                // Scales so that the longer side becomes 512 and the aspect ratio is kept. For
                // example, 2048x1024 gives scale 0.25 and 512x256, and 1000x333 gives 512x170. A
                // 300x200 bitmap keeps its size.
                if(targetWidth > 512 || targetHeight > 512) {
                    float scale = 512.0f / ((float)Math.max(targetWidth, targetHeight));
                    targetWidth = MathUtils3.roundToInt(((float)targetWidth) * scale);
                    targetHeight = MathUtils3.roundToInt(((float)targetHeight) * scale);
                }

                // A new ARGB_8888 bitmap is made even when no scaling is needed, so the cached
                // result never shares pixels with the input.
                Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                scaledBitmap.getClass();
                // A null source rect draws the whole input, stretched into the target rectangle.
                new Canvas(scaledBitmap).drawBitmap(bitmap, null, new Rect(0, 0, targetWidth, targetHeight), null);
                // The scaled bitmap goes to BitmapCache under the key "profile_picture" through
                // both store and put.
                BitmapCache.store("profile_picture", scaledBitmap);
                BitmapCache.put("profile_picture", scaledBitmap);
                return scaledBitmap;
            }
        }

        // Branches 6 and 8 break out of the switch to reach this Unit result.
        return Unit.INSTANCE;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original exception propagate as is. The RuntimeException
        // return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
