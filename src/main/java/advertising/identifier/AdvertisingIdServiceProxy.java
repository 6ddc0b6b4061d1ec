/*
 * Implements AdvertisingIdService by writing each call into a Parcel and sending it through
 * BaseProxy's transact with a fixed transaction code. The value is read from the reply Parcel,
 * which is recycled before the value is returned.
 */
package advertising.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy
  extends BaseProxy
  implements AdvertisingIdService
{
  public AdvertisingIdServiceProxy(IBinder binder)
  {
    // The descriptor string is handed to BaseProxy along with the binder.
    super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }
  
  public final String getId()
    throws RemoteException
  {
    Parcel reply = transact(1, obtainData());
    String id = reply.readString();
    reply.recycle();
    return id;
  }
  
  public final boolean isAdTrackingLimited()
    throws RemoteException
  {
    // Each method uses its own fixed transaction code: 1 for the ID, 6 for reading the flag and 2
    // for setting it.
    Parcel reply = transact(6, obtainData());
    boolean limited = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return limited;
  }
  
  public final boolean setAdTrackingLimited(boolean limited)
    throws RemoteException
  {
    Parcel data = obtainData();
    ParcelHelper.writeBoolean(data, limited);
    // The boolean argument is written into the request before transact, and the reply carries the
    // result flag.
    Parcel reply = transact(2, data);
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
}
