package advertising.identifier;

import android.os.Parcel;

/**
 * Booleans travel in parcels as an int: 1 for true, 0 for false.
 */
public class ParcelHelper {

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
