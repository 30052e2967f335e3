/*
 * Carries an image uri and its selected flag across a Parcel, and the Parcel constructor must read
 * the fields in the order writeToParcel writes them: uri, then selected.
 */
package images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image returned by the multi image editor; selected images are also saved to the gallery.
 */
public final class ImageItem implements Parcelable {
    public final Uri uri;
    public boolean selected;

    public ImageItem(Uri uri, boolean selected) {
        this.uri = uri;
        this.selected = selected;
    }

    public ImageItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        // The boolean travels as an int, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        selected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
