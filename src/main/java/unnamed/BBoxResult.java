package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Answer to LocationServiceInterface.requestBBox (descriptor com.garvobex.galileo.services.IBBoxResult):
 * the box of the route ahead in map units (origin x, y and size x, y).
 */
public interface BBoxResult extends IInterface {
    void onViewportChanged(double x, double y, double width, double height) throws RemoteException;
}
