package injection;

import android.content.Context;

import java.util.Objects;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

public final class ContextModule {

    public static Context provideContext(ApplicationContextModule appModule) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
        // Throws NullPointerException here if the module holds no context, instead of passing null
        // on.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
