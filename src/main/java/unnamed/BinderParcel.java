/*
 * Sends a flag and a binder through a Parcel in the safe-parcel format. writeToParcel opens an
 * object header, writes each value tagged with its field number, then closes the header. CREATOR
 * rebuilds the object from that data.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A boolean (field 1) and a binder (field 2), written as a safe parcel that BinderParcelCreator
 * reads back.
 */
public final class BinderParcel implements Parcelable {
  public static final BinderParcelCreator CREATOR = new BinderParcelCreator();

  private final boolean booleanValue;
  private final IBinder iBinder;

  public BinderParcel(boolean booleanValue, IBinder iBinder) {
    this.booleanValue = booleanValue;
    this.iBinder = iBinder;
  }

  public boolean getBooleanValue() {
    return booleanValue;
  }

  public IBinder getIBinder() {
    return iBinder;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // start is the position beginObjectHeader returns, and finishObjectHeader needs it to close
    // that same header.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeBoolean(dest, 1, booleanValue);
    // With false, a null binder is left out instead of being written as an empty field.
    SafeParcelWriter.writeIBinder(dest, 2, iBinder, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
