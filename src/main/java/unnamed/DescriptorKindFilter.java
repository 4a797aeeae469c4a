/*
 * Describes a set of kinds as an int bit mask. Each mask e through j comes from successive
 * CoordinateParser.nextMask calls, and named filters combine those masks. The static block
 * reflects over the public static fields to build two name tables. r maps each filter field to its
 * mask, and s maps each single-bit int field to its name. An instance keeps a list of ExcludedSet
 * objects whose masks are cleared from its own mask b. toString uses both tables to name a filter.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// The public static field names are read through reflection and appear in toString().
public final class DescriptorKindFilter {
    /**
     * d is a public static int with value 1, which is a single bit, so the scan below also records
     * it in s under the name "d".
     */
    public static int d = 1;
    public static final CoordinateParser c = new CoordinateParser(20);
    /**
     * Static fields initialize in textual order, so this order of nextMask calls decides which
     * mask each name gets, and r and s are built only after all of them are set.
     */
    public static final int e = CoordinateParser.nextMask();
    public static final int f = CoordinateParser.nextMask();
    public static final int g = CoordinateParser.nextMask();
    public static final int h = CoordinateParser.nextMask();
    public static final int i = CoordinateParser.nextMask();
    public static final int j = CoordinateParser.nextMask();
    /**
     * k is one less than the value of the seventh nextMask call.
     */
    public static final int k = CoordinateParser.nextMask() - 1;
    /**
     * l is the union of the first three masks.
     */
    public static final int l = e | f | g;
    public static final DescriptorKindFilter m = new DescriptorKindFilter(k);
    public static final DescriptorKindFilter n = new DescriptorKindFilter(i | j);
    public static final DescriptorKindFilter o;
    public static final DescriptorKindFilter p;
    public static final DescriptorKindFilter q;
    /**
     * r and s are filled by the static block, so toString cannot run correctly before class
     * initialization finishes.
     */
    public static final ArrayList r;
    public static final ArrayList s;
    /**
     * a is the exclusion list given at construction; b is the requested mask with every excluded
     * bit already removed.
     */
    public final List a;
    public final int b;

    static {
        try {
            new DescriptorKindFilter(e);
            new DescriptorKindFilter(f);
            new DescriptorKindFilter(g);
            o = new DescriptorKindFilter(l);
            new DescriptorKindFilter(h);
            p = new DescriptorKindFilter(i);
            q = new DescriptorKindFilter(j);
            new DescriptorKindFilter(f | i | j);
            // getFields returns only public fields, in no guaranteed order, so the order of
            // entries in r and s is not fixed.
            Field[] fields = DescriptorKindFilter.class.getFields();
            ArrayList arrayList = new ArrayList();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    arrayList.add(field);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (true) {
                KindEntry kindEntry = null;
                if (!it.hasNext()) {
                    break;
                }
                Field field2 = (Field) it.next();
                // The fields are static, so Field.get is passed null.
                Object value = field2.get(null);
                DescriptorKindFilter descriptorKindFilter = null;
                if (value instanceof DescriptorKindFilter) {
                    descriptorKindFilter = (DescriptorKindFilter) value;
                }
                if (descriptorKindFilter != null) {
                    kindEntry = new KindEntry(descriptorKindFilter.b, Objects.requireNonNull(field2.getName()));
                }
                if (kindEntry != null) {
                    arrayList2.add(kindEntry);
                }
            }
            r = arrayList2;
            Field[] fields2 = DescriptorKindFilter.class.getFields();
            ArrayList arrayList3 = new ArrayList();
            for (Field field3 : fields2) {
                if (Modifier.isStatic(field3.getModifiers())) {
                    arrayList3.add(field3);
                }
            }
            ArrayList arrayList4 = new ArrayList();
            Iterator it2 = arrayList3.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                // Only fields of primitive int type pass, so DescriptorKindFilter, List and boxed
                // fields are skipped.
                if (EqualityUtils.areEqual(((Field) next).getType(), Integer.TYPE)) {
                    arrayList4.add(next);
                }
            }
            ArrayList arrayList5 = new ArrayList();
            Iterator it3 = arrayList4.iterator();
            while (it3.hasNext()) {
                Field field4 = (Field) it3.next();
                Object value2 = field4.get(null);
                int mask = ((Integer) value2).intValue();
                KindEntry kindEntry2 = null;
                // x & -x isolates the lowest set bit, so the test passes only for a single-bit
                // value or 0. For example, 4 & -4 = 4 passes, while 6 & -6 = 2 fails.
                if (mask == (mask & (-mask))) {
                    kindEntry2 = new KindEntry(mask, Objects.requireNonNull(field4.getName()));
                }
                if (kindEntry2 != null) {
                    arrayList5.add(kindEntry2);
                }
            }
            s = arrayList5;
        } catch (Throwable thrown) {
            // Any reflection failure, checked or not, propagates unchanged through rethrow and
            // surfaces as a class initialization error.
            throw rethrow(thrown);
        }
    }

    public DescriptorKindFilter(int mask) {
        this(mask, EmptyItems.instance);
    }

    /**
     * Clears every excluded set's mask from the given mask. For example, mask 0b111 with one
     * ExcludedSet of mask 0b010 gives b = 0b101. An empty list leaves the mask unchanged, and a
     * list element of another type throws ClassCastException.
     */
    public DescriptorKindFilter(int mask, List list) {
        this.a = list;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            mask &= ~((ExcludedSet) it.next()).getMask();
        }
        this.b = mask;
    }

    /**
     * True when the given mask shares at least one bit with b, so a mask of 0 always gives false.
     */
    public final boolean a(int mask) {
        return (mask & this.b) != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = null;
        if (obj != null) {
            cls = obj.getClass();
        }
        // Requires the exact same class and compares both the exclusion list and the effective
        // mask.
        if (!DescriptorKindFilter.class.equals(cls)) {
            return false;
        }
        DescriptorKindFilter descriptorKindFilter = (DescriptorKindFilter) obj;
        if (!EqualityUtils.areEqual(this.a, descriptorKindFilter.a)) {
            return false;
        }
        return this.b == descriptorKindFilter.b;
    }

    @Override
    public final int hashCode() {
        // Combines the same two values that equals compares, so equal filters have equal hash
        // codes.
        return this.a.hashCode() * 31 + this.b;
    }

    @Override
    public final String toString() {
        Object next;
        Iterator it = r.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // An exact mask match takes the first matching name in r. When several filter fields
            // share a mask, which name wins depends on getFields order.
            if (((KindEntry) next).mask == this.b) {
                break;
            }
        }
        KindEntry kindEntry = (KindEntry) next;
        String str = kindEntry != null ? kindEntry.name : null;
        if (str == null) {
            ArrayList arrayList = s;
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                KindEntry kindEntry2 = (KindEntry) it2.next();
                // Without an exact match, the name of every single-bit int field whose bit is in b
                // is collected. For example, b = e | f prints both names joined by " | ", along
                // with any other single-bit field that shares those bits.
                String str2 = a(kindEntry2.mask) ? kindEntry2.name : null;
                if (str2 != null) {
                    arrayList2.add(str2);
                }
            }
            str = ListAppender.join(arrayList2, " | ", null, null, null, 62);
        }
        return StringBuilderUtils.builderOf("DescriptorKindFilter(", str, ", ").append(this.a).append(')').toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
