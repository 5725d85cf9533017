package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for Tutorial; reading is done by its parcel constructor.
 */
final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Tutorial(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as Tutorial[] so callers can cast the result.
        return new Tutorial[size];
    }
}
