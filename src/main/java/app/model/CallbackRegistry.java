/*
 * Keeps a parcelable map from integer ids to callback id strings, so pending callbacks can be
 * written to and restored from a Parcel. putCallback registers an id and refuses to overwrite it
 * with a different value, except for id 10. takeCallback hands out the value once and then removes
 * it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.collections.CallbackMap;

public final class CallbackRegistry implements Parcelable {

    public static final Creator<CallbackRegistry> CREATOR = new Creator<CallbackRegistry>() {
        @Override
        public CallbackRegistry createFromParcel(Parcel source) {
            return new CallbackRegistry(source);
        }

        @Override
        public CallbackRegistry[] newArray(int size) {
            return new CallbackRegistry[size];
        }
    };
    public CallbackMap callbacks;

    public CallbackRegistry() {
        callbacks = new CallbackMap();
    }

    /**
     * Returns the stored value and deletes it. A second take for the same id logs a warning and
     * returns an empty string.
     */
    public final String takeCallback(final int id) {
        final String callbackId = callbacks.get(id);

        if (callbackId == null) {
            Log.w("WebView", "Trying to get a non existing callback");
            return "";
        }

        callbacks.remove(id);
        return callbackId;
    }

    public final void putCallback(final String callbackId, final int id) {
        // a callback stored under id 10 may always be replaced
        if (id == 10) {
            callbacks.remove(id);
        }

        final String callback = callbacks.get(id);

        // Storing the same value again is allowed: put("a", 3) twice succeeds, but put("b", 3)
        // afterwards throws. For id 10 the earlier removal lets put("b", 10) replace put("a", 10).
        if (callback != null && !callback.equals(callbackId)) {
            throw new IllegalStateException("Trying to replace a callback with a different id");
        }

        callbacks.put(id, callbackId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(this.callbacks, flags);
    }

    public CallbackRegistry(final Parcel in) {
        this.callbacks = in.readParcelable(CallbackMap.class.getClassLoader());
    }
}
