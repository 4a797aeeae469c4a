/*
 * A single-method test of whether two ArrayLists match; implementers define the rule.
 */
package unnamed;

import java.util.ArrayList;

public interface ListMatcher {
    boolean matches(ArrayList arrayList, ArrayList arrayList2);
}
