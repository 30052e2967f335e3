package app.auth;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * The auth flow's LiveData: its value is set from the main thread or from a worker thread (a login
 * link's login runs on one), where the value goes through the main thread.
 */
public class MainThreadLiveData<T> extends MutableLiveData<T> {
    public MainThreadLiveData() {
    }

    public MainThreadLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value);
        else postValue(value);
    }
}
