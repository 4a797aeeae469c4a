/*
 * Resolves a ClassKey to a loaded class model by opening the matching class file. It also keeps a
 * memoized function, created by the storage manager from a KeySelector over this provider, for
 * repeated lookups. collectClass goes through that function, hasNoClass reads the function's
 * backing map first, and readClass does the uncached work.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public final class ClassPackageProvider implements PackageProvider {
    public final MemoizedFunction classCache;
    public ResourceKey lastKey;
    public final ModuleDescriptorRef moduleDescriptor;
    public final CacheStorage storageManager;

    public ClassPackageProvider(CacheStorage storageManager, ContinuationAdapter continuationAdapter, ModuleDescriptorRef moduleDescriptor) {
        super();
        this.storageManager = storageManager;
        this.moduleDescriptor = moduleDescriptor;
        this.classCache = storageManager.createMemoizedFunction(new KeySelector(2, this));
    }

    public final LoadedClassModel readClass(ClassKey classId) {
        // Throws NullPointerException for a null key before any lookup.
        classId.getClass();
        ClassFileTypes classType = ClassFileTypes.CLASS;
        InputStream stream = null;
        // Only keys that match the CLASS file type get a stream; any other key falls through with
        // a null stream and yields null.
        if(classId.matches(classType)) {
            ClassFinder finder = ClassFinder.INSTANCE;
            finder.getClass();
            stream = ClassFileReader.openStream(ClassFinder.findClassFile(classId));
        }
        return stream == null ? null : MapGestureListener.createClassDescriptor(classId, this.storageManager, this.moduleDescriptor, stream);
    }

    @Override
    public final void collectClass(ClassKey classId, ArrayList result) {
        classId.getClass();
        Object found = this.classCache.invoke(classId);
        if(found != null) {
            result.add(found);
        }
    }

    @Override
    public final boolean hasNoClass(ClassKey classId) {
        classId.getClass();
        MemoizedFunction cache = this.classCache;
        // A key that is absent or still computing is checked through readClass, which never
        // touches the cache.
        Object cached = ((ConcurrentHashMap) cache.map).get(classId);
        // Use the cache only for finished entries; otherwise read the class directly.
        return (cached != null && cached != ComputingMarker.COMPUTING ? (ClassModel) cache.invoke(classId) : this.readClass(classId)) == null;
    }

    @Override
    public final Collection listSubpackages(ClassKey packageId, Function1 isRelevantKey) {
        packageId.getClass();
        // Returns the empty collection for every package and never consults isRelevantKey.
        return EmptyCollection.INSTANCE;
    }
}
