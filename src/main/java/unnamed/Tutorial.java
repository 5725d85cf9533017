package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the tutorial: a title, a text and a picture. Passed to its page as a Parcelable.
 */
public final class Tutorial implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ParcelCreator();

	public String title;
	public String content;
	/** drawable resource of the picture */
	public int pictureRes;

	Tutorial(Parcel parcel, byte unused) {
		this.title = parcel.readString();
		this.content = parcel.readString();
		this.pictureRes = parcel.readInt();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.title);
		parcel.writeString(this.content);
		parcel.writeInt(this.pictureRes);
	}
}
