/*
 * Rebuilds a BinderParcel from a SafeParcel-encoded Parcel by reading a boolean from field 1 and
 * an IBinder from field 2, and creates typed arrays for it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderParcelCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fallbacks used when a field is absent: false and null.
        boolean booleanValue = false;
        IBinder iBinder = null;
        // Fields may arrive in any order; unknown ids are skipped, and a repeated id overwrites
        // the earlier value.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                booleanValue = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                iBinder = SafeParcelReader.readIBinder(parcel, readHeader);
            }
        }
        // Throws if reading did not stop exactly at the end position given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderParcel(booleanValue, iBinder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of length size with every element null.
        return new BinderParcel[size];
    }
}
