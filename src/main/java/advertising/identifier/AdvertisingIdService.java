/*
 * Declares the remote calls that read the advertising ID and read or set the ad-tracking-limited
 * flag over a binder.
 */
package advertising.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService
  extends IInterface
{
  String getId()
    throws RemoteException;
  
  boolean isAdTrackingLimited()
    throws RemoteException;
  
  boolean setAdTrackingLimited(boolean limited)
    throws RemoteException;
}
