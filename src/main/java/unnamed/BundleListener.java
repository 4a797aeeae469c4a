/*
 * A single-method callback that receives a result Bundle with its request key.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {
    public void onResult(String requestKey, Bundle result);
}
