/*
 * Implements AppComponent: the Builder collects AppModule and HttpModule, and the constructor's
 * initialize call wires every provider and injector once. Providers are wrapped in ScopedProvider,
 * so the application, OkHttpClient, Retrofit and UserApi are each created on first get and then
 * reused by this component. The activity and fragment injectors each receive a no-op supertype
 * injector and that one UserApi provider, while MainActivity, VLCPlayerActivity and AppApplication
 * only go through a no-op injector.
 */
package com.alretor.component;

import com.alretor.aliplayer.PlayerActivity;
import com.alretor.aliplayer.PlayerActivity_MembersInjector;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.modules.HttpModule;
import com.alretor.modules.HttpModule_ProvideActionApiFactory;
import com.alretor.modules.HttpModule_ProvideOkHttpClientFactory;
import com.alretor.modules.HttpModule_ProvideRetrofitFactory;
import com.alretor.modules.base.AppModule;
import com.alretor.modules.base.AppModule_ProvideApplicationFactory;
import com.alretor.ui.MainActivity;
import com.alretor.ui.activity.LoginActivity;
import com.alretor.ui.activity.LoginActivity_MembersInjector;
import com.alretor.ui.activity.OpenVipActivity;
import com.alretor.ui.activity.OpenVipActivity_MembersInjector;
import com.alretor.ui.activity.OutLineActivity;
import com.alretor.ui.activity.OutLineActivity_MembersInjector;
import com.alretor.ui.activity.PlayHistoryActivity;
import com.alretor.ui.activity.PlayHistoryActivity_MembersInjector;
import com.alretor.ui.activity.RegisterActivity;
import com.alretor.ui.activity.RegisterActivity_MembersInjector;
import com.alretor.ui.activity.VLCPlayerActivity;
import com.alretor.ui.activity.WXEntryActivity;
import com.alretor.ui.activity.WXEntryActivity_MembersInjector;
import com.alretor.ui.fragment.DianYingFragment;
import com.alretor.ui.fragment.DianYingFragment_MembersInjector;
import com.alretor.ui.fragment.DongManFragment;
import com.alretor.ui.fragment.DongManFragment_MembersInjector;
import com.alretor.ui.fragment.JuJiFragment;
import com.alretor.ui.fragment.JuJiFragment_MembersInjector;
import com.alretor.ui.fragment.MineFragment;
import com.alretor.ui.fragment.MineFragment_MembersInjector;
import com.alretor.ui.fragment.MovieFragment;
import com.alretor.ui.fragment.MovieFragment_MembersInjector;
import com.alretor.ui.fragment.QuanBuFragment;
import com.alretor.ui.fragment.QuanBuFragment_MembersInjector;
import com.alretor.ui.fragment.TuiJianFragment;
import com.alretor.ui.fragment.TuiJianFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Injectors are created once in initialize and reused for every inject call of their type.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private MembersInjector<PlayerActivity> playerActivityMembersInjector;

  private MembersInjector<PlayHistoryActivity> playHistoryActivityMembersInjector;

  private MembersInjector<OutLineActivity> outLineActivityMembersInjector;

  private MembersInjector<OpenVipActivity> openVipActivityMembersInjector;

  private MembersInjector<WXEntryActivity> wxEntryActivityMembersInjector;

  private MembersInjector<MovieFragment> movieFragmentMembersInjector;

  private MembersInjector<DianYingFragment> dianYingFragmentMembersInjector;

  private MembersInjector<DongManFragment> dongManFragmentMembersInjector;

  private MembersInjector<TuiJianFragment> tuiJianFragmentMembersInjector;

  private MembersInjector<JuJiFragment> juJiFragmentMembersInjector;

  private MembersInjector<QuanBuFragment> quanBuFragmentMembersInjector;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  /**
   * Each of these providers caches its first result, so every get on this component returns the
   * same object.
   */
  private Provider<AppApplication> provideApplicationProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<UserApi> provideActionApiProvider;

  /**
   * Private so components are made only through Builder.build, which has already checked appModule
   * and filled in httpModule.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned before it is handed to the factory that needs it, and
   * the injectors come last because they capture provideActionApiProvider; moving one of these
   * lines earlier would pass a null reference.
   */
  private void initialize(final Builder builder) {

    // The application comes from the module supplied to the builder and is cached after the first
    // get.
    this.provideApplicationProvider =
        ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // One OkHttpClient per component, handed on to the Retrofit factory below.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(HttpModule_ProvideOkHttpClientFactory.create(builder.httpModule));

    // Chained scoped providers: Retrofit is built from the client provider, and UserApi below from
    // the Retrofit provider, so each of the three is cached once per component.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            HttpModule_ProvideRetrofitFactory.create(
                builder.httpModule, provideOkHttpClientProvider));

    // Example: inject(PlayerActivity) calls get here through PlayerActivity_MembersInjector; on
    // the first request UserApi is built and cached, and a later getUserApi() returns that same
    // object.
    this.provideActionApiProvider =
        ScopedProvider.create(
            HttpModule_ProvideActionApiFactory.create(
                builder.httpModule, provideRetrofitProvider));

    // MembersInjectors.noOp stands in as the BaseActivity supertype injector, so nothing is set
    // from the supertype side; the UserApi provider is the only dependency passed.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    // PlayerActivity's userApi therefore receives the shared component-wide UserApi, not a new
    // one.
    this.playerActivityMembersInjector =
        PlayerActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.playHistoryActivityMembersInjector =
        PlayHistoryActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.outLineActivityMembersInjector =
        OutLineActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.openVipActivityMembersInjector =
        OpenVipActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.wxEntryActivityMembersInjector =
        WXEntryActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    // Fragments follow the activity pattern: a no-op supertype injector plus the shared UserApi
    // provider.
    this.movieFragmentMembersInjector =
        MovieFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.dianYingFragmentMembersInjector =
        DianYingFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.dongManFragmentMembersInjector =
        DongManFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.tuiJianFragmentMembersInjector =
        TuiJianFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.juJiFragmentMembersInjector =
        JuJiFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.quanBuFragmentMembersInjector =
        QuanBuFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);

    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideActionApiProvider);
  }

  @Override
  public void inject(AppApplication application) {
    // AppApplication has no injector field here, so this call only passes the instance to a no-op
    // injector.
    MembersInjectors.<AppApplication>noOp().injectMembers(application);
  }

  @Override
  public AppApplication getApplication() {
    // Returns the cached application from the scoped provider.
    return provideApplicationProvider.get();
  }

  @Override
  public UserApi getUserApi() {
    // The same cached UserApi that is handed to every injector built in initialize.
    return provideActionApiProvider.get();
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // MainActivity gets no fields set by this component.
    MembersInjectors.noOp().injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(VLCPlayerActivity vlcPlayerActivity) {
    // VLCPlayerActivity likewise receives nothing from this component.
    MembersInjectors.noOp().injectMembers(vlcPlayerActivity);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    // Delegates to the injector built in initialize; a null activity makes it throw a
    // NullPointerException.
    playerActivityMembersInjector.injectMembers(playerActivity);
  }

  @Override
  public void inject(PlayHistoryActivity playHistoryActivity) {
    playHistoryActivityMembersInjector.injectMembers(playHistoryActivity);
  }

  @Override
  public void inject(OutLineActivity outLineActivity) {
    outLineActivityMembersInjector.injectMembers(outLineActivity);
  }

  @Override
  public void inject(OpenVipActivity openVipActivity) {
    openVipActivityMembersInjector.injectMembers(openVipActivity);
  }

  @Override
  public void inject(WXEntryActivity wxEntryActivity) {
    wxEntryActivityMembersInjector.injectMembers(wxEntryActivity);
  }

  @Override
  public void inject(MovieFragment movieFragment) {
    movieFragmentMembersInjector.injectMembers(movieFragment);
  }

  @Override
  public void inject(DianYingFragment dianYingFragment) {
    dianYingFragmentMembersInjector.injectMembers(dianYingFragment);
  }

  @Override
  public void inject(DongManFragment dongManFragment) {
    dongManFragmentMembersInjector.injectMembers(dongManFragment);
  }

  @Override
  public void inject(TuiJianFragment tuiJianFragment) {
    tuiJianFragmentMembersInjector.injectMembers(tuiJianFragment);
  }

  @Override
  public void inject(JuJiFragment juJiFragment) {
    juJiFragmentMembersInjector.injectMembers(juJiFragment);
  }

  @Override
  public void inject(QuanBuFragment quanBuFragment) {
    quanBuFragmentMembersInjector.injectMembers(quanBuFragment);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  /**
   * Collects the modules before build; appModule is required and httpModule defaults to a new
   * instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    public AppComponent build() {
      // Fails fast rather than wiring providers around a missing AppModule.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (httpModule == null) {
        // The default HttpModule is stored on the builder, so a second build call reuses it.
        this.httpModule = new HttpModule();
      }
      // Each build returns a new component with its own cached instances, even when the same
      // builder is used.
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected at once; calling this again replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Optional; when it is never called, build supplies a default HttpModule.
     */
    public Builder httpModule(HttpModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
