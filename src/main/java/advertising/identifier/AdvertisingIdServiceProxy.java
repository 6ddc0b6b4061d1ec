package advertising.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy
  extends BaseProxy
  implements AdvertisingIdService
{
  public AdvertisingIdServiceProxy(IBinder paramIBinder)
  {
    // The interface descriptor string is passed to the base proxy, which writes it into each
    // request parcel.
    super(paramIBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }
  
  public final String getId()
    throws RemoteException
  {
    Parcel localParcel = transact(1, obtainData());
    String str = localParcel.readString();
    // The string is read before the reply parcel is recycled. After recycling, the parcel must not
    // be touched.
    localParcel.recycle();
    return str;
  }
  
  public final boolean isAdTrackingLimited()
    throws RemoteException
  {
    Parcel localParcel = transact(6, obtainData());
    boolean bool = ParcelHelper.readBoolean(localParcel);
    localParcel.recycle();
    return bool;
  }
  
  public final boolean setAdTrackingLimited(boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel = obtainData();
    ParcelHelper.writeBoolean(localParcel, paramBoolean);
    localParcel = transact(2, localParcel);
    // The returned value is the service's reply, not the argument passed in.
    paramBoolean = ParcelHelper.readBoolean(localParcel);
    localParcel.recycle();
    return paramBoolean;
  }
}
