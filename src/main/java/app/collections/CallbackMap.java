/*
 * A HashMap of integer request keys to callback id strings that Android can parcel into saved
 * instance state and rebuild from it.
 */
package app.collections;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The page callback ids waiting for an answer, keyed by the request they belong to; kept across
 * a saved instance state.
 */
public final class CallbackMap extends HashMap<Integer, String> implements Parcelable {

    public CallbackMap() {
    }

    /**
     * Reads in the order writeToParcel writes: the entry count, then each key followed by its
     * value.
     */
    public CallbackMap(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            put(in.readInt(), in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A HashMap's iteration order is not fixed, but the reader puts each pair back by its key,
        // so the order does not matter.
        dest.writeInt(size());
        for (Map.Entry<Integer, String> entry : entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<CallbackMap> CREATOR = new Creator<CallbackMap>() {
        @Override
        public CallbackMap createFromParcel(Parcel source) {
            return new CallbackMap(source);
        }

        @Override
        public CallbackMap[] newArray(int size) {
            return new CallbackMap[size];
        }
    };
}
