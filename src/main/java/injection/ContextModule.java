package injection;

import android.content.Context;

import java.util.Objects;

import fi.ContextFactory;
import rh.AppModule;

public final class ContextModule implements ContextFactory {

    public static Context provideContext(AppModule appModule) {
        Context context = appModule.context;
        // Throws NullPointerException here if AppModule holds no context, instead of passing null
        // on.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
