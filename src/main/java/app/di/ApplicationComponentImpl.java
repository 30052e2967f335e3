/*
 * Application-scoped dependency graph. The constructor wraps one ComponentProvider per dependency
 * in DoubleCheck, so each dependency is created on its first get and reused for the component's
 * life. A ComponentProvider reads the other providers from the component only when get runs, so
 * the order of the assignments below does not matter. The network services and the account, auth,
 * endpoint and database objects all come from these providers, and the injection methods and
 * accessors hand out the cached instances.
 */
package app.di;

import android.accounts.AccountManager;
import android.content.Context;

import app.api.ApiService;
import app.api.ApiV3;
import app.network.ServerSetting;
import app.auth.AuthRepository;
import app.dao.PendingDao;
import app.endpoint.EndpointSyncer;
import app.flags.ViewHelper;
import app.introduction.IntroductionViewModel;

import account.AccountService;
import account.AccountTokenHelper;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import appdata.AppDataManager;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

import com.ixtadex.inspect4all.common.database.AppDatabase;
import com.ixtadex.inspect4all.installed.IncontrolApplicationWrapper;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import injection.Callbacks;
import injection.ContextModule;

import interceptors.ContextAuthenticator;
import interceptors.ContextInterceptor;
import interceptors.DefaultInterceptor;

import java.util.Objects;

import accounts.AccountHelper;

import javax.inject.Provider;

import endpoint.EndpointRepository;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;

/**
 * Application-wide component holding the scoped providers of the shared dependencies.
 */
public final class ApplicationComponentImpl extends ApplicationComponentBase {
  public final AppDataManager appModule;

  public final ViewHelper databaseModule;

  public final ApplicationContextModule contextModule;

  public final Callbacks networkModule;

  /**
   * Passed to each ComponentProvider so that get can reach the sibling providers.
   */
  public final ApplicationComponentImpl self = this;

  public Provider<AccountService> accountRepositoryProvider;

  public Provider<ApiV3> apiV3Provider;

  public Provider<AppDatabase> databaseProvider;

  public Provider<EndpointRepository> endpointRepositoryProvider;

  public Provider<PendingDao> endpointDaoProvider;

  public Provider<EndpointSyncer> sessionRepositoryProvider;

  public Provider<IntroductionViewModel> utilityProvider;

  public Provider<AuthRepository> remoteDataSourceProvider;

  public Provider<AccountHelper> preferencesProvider;

  public ApplicationComponentImpl(AppDataManager appModule, ApplicationContextModule contextModule,
      ViewHelper databaseModule, Callbacks networkModule) {
    this.appModule = appModule;
    this.contextModule = contextModule;
    this.networkModule = networkModule;
    this.databaseModule = databaseModule;
    // Ids select the switch case in ComponentProvider.get: 0 AccountService, 1 ApiV3, 2
    // EndpointSyncer, 3 AuthRepository, 4 AccountHelper, 5 EndpointRepository, 6 PendingDao, 7
    // AppDatabase, 8 IntroductionViewModel.
    this.apiV3Provider = DoubleCheck.provider(new ComponentProvider<ApiV3>(self, 1));
    this.accountRepositoryProvider = DoubleCheck.provider(new ComponentProvider<AccountService>(self, 0));
    this.sessionRepositoryProvider = DoubleCheck.provider(new ComponentProvider<EndpointSyncer>(self, 2));
    this.preferencesProvider = DoubleCheck.provider(new ComponentProvider<AccountHelper>(self, 4));
    this.remoteDataSourceProvider = DoubleCheck.provider(new ComponentProvider<AuthRepository>(self, 3));
    this.databaseProvider = DoubleCheck.provider(new ComponentProvider<AppDatabase>(self, 7));
    this.endpointDaoProvider = DoubleCheck.provider(new ComponentProvider<PendingDao>(self, 6));
    this.endpointRepositoryProvider = DoubleCheck.provider(new ComponentProvider<EndpointRepository>(self, 5));
    this.utilityProvider = DoubleCheck.provider(new ComponentProvider<IntroductionViewModel>(self, 8));
  }

  @Override
  public final void injectApplication(IncontrolApplicationWrapper wrapper) {
    // The same AccountService instance that getState returns.
    wrapper.tokenHelper = accountRepositoryProvider.get();
  }

  @Override
  public final AccountService getState() {
    return accountRepositoryProvider.get();
  }

  @Override
  public final ApiV3 getContent() {
    return apiV3Provider.get();
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new retained builder on each call, bound to this component.
    return new ServiceComponentBuilder(self);
  }

  /**
   * Creates the dependency selected by {@code id}.
   */
  public static final class ComponentProvider<T> implements Provider<T> {
    public final ApplicationComponentImpl component;

    public final int id;

    public ComponentProvider(ApplicationComponentImpl component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    public final T get() {
      // The casts are unchecked, so the id must agree with the provider's type parameter or a
      // ClassCastException surfaces where the value is used. Any id outside 0 to 8 throws
      // AssertionError.
      switch (id) {
        case 0:
          {
            Context context = ContextModule.provideContext(component.contextModule);
            // The first use of an AccountService also builds the ApiV3 through case 1 if it does
            // not exist yet.
            ApiV3 apiV3 = component.apiV3Provider.get();
            AccountManager manager = AccountManager.get(context);
            return (T) new AccountTokenHelper(manager, apiV3);
          }
        case 1:
          {
            // Two services on the same base URL: one plain, one with the context-based interceptor and authenticator.
            ContextModule.provideContext(component.contextModule);
            // The plain client has DefaultInterceptor only.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new DefaultInterceptor());
            OkHttpClient client = builder.build();
            Retrofit.Builder restBuilder = new Retrofit.Builder();
            restBuilder.client(client);
            restBuilder.baseUrl(ServerSetting.baseUrl("https://api.example/mobileapi/v3/"));
            restBuilder.addConverterFactory(GsonConverterFactory.create());
            ApiService service = (ApiService) restBuilder.build().create(ApiService.class);
            Context context = ContextModule.provideContext(component.contextModule);
            OkHttpClient.Builder contextBuilder = new OkHttpClient.Builder();
            contextBuilder.addInterceptor(new DefaultInterceptor());
            // Application interceptors run in the order they are added, so DefaultInterceptor sees
            // each request before ContextInterceptor.
            contextBuilder.addInterceptor(new ContextInterceptor(context));
            // OkHttp calls the authenticator when a response demands authentication, such as a
            // 401, and the authenticator returns either a new request to retry or null to give up.
            contextBuilder.authenticator(new ContextAuthenticator(context));
            OkHttpClient contextClient = contextBuilder.build();
            Retrofit.Builder contextRestBuilder = new Retrofit.Builder();
            contextRestBuilder.client(contextClient);
            contextRestBuilder.baseUrl(ServerSetting.baseUrl("https://api.example/mobileapi/v3/"));
            contextRestBuilder.addConverterFactory(GsonConverterFactory.create());
            ApiService contextService = (ApiService) contextRestBuilder.build().create(ApiService.class);
            // The plain service comes first and the context-aware service second.
            return (T) new ApiV3(service, contextService);
          }
        case 2:
          // For example, the first call to sessionRepositoryProvider.get runs this case, which
          // builds the ApiV3 through case 1; every later call returns that same EndpointSyncer.
          return (T) new EndpointSyncer(component.apiV3Provider.get());
        case 3:
          {
            ApiV3 apiV3 = component.apiV3Provider.get();
            // The AuthRepository shares the cached ApiV3 and AccountHelper with every other user
            // of them.
            AccountHelper accountHelper = component.preferencesProvider.get();
            return (T) new AuthRepository(apiV3, accountHelper);
          }
        case 4:
          {
            Context context = ContextModule.provideContext(component.contextModule);
            return (T) new AccountHelper(context);
          }
        case 5:
          {
            // Chain of scoped lookups: case 5 needs case 6, which needs the database from case 7,
            // so building the first EndpointRepository also obtains the database.
            PendingDao endpointDao = component.endpointDaoProvider.get();
            return (T) new EndpointRepository(endpointDao);
          }
        case 6:
          {
            AppDatabase database = component.databaseProvider.get();
            PendingDao endpointDao = database.userDao();
            // A null DAO throws NullPointerException here instead of being cached.
            Objects.requireNonNull(endpointDao, "Cannot return null from a non-@Nullable @Provides method");
            return (T) endpointDao;
          }
        case 7:
          {
            Context context = ContextModule.provideContext(component.contextModule);
            // The database instance comes from AppDatabase.getInstance for the application context.
            return (T) AppDatabase.Companion.getInstance(context);
          }
        case 8:
          return (T) new IntroductionViewModel();
        default:
          throw new AssertionError(id);
      }
    }
  }
}
