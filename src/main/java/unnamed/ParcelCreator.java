package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ParcelableItem; reading is done by its parcel constructor.
 */
final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableItem(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as ParcelableItem[] so callers can cast the result.
        return new ParcelableItem[size];
    }
}
