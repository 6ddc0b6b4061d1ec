package advertising.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote calls to the advertising ID service; each can throw RemoteException when the binder call
 * fails.
 */
public abstract interface AdvertisingIdService
  extends IInterface
{
  public abstract String getId()
    throws RemoteException;
  
  public abstract boolean isAdTrackingLimited()
    throws RemoteException;
  
  public abstract boolean setAdTrackingLimited(boolean paramBoolean)
    throws RemoteException;
}
