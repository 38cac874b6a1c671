/*
 * Dagger factory that calls the module's provideActionApi with a Retrofit from its provider each
 * time get is called. It throws NullPointerException if the module returns null.
 */
package com.alretor.modules;

import com.alretor.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideActionApiFactory implements Factory<UserApi> {
  private final HttpModule module;
  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideActionApiFactory(HttpModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts check the arguments only when assertions are enabled; otherwise a null is
    // stored as is.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    UserApi provided = module.provideActionApi(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserApi> create(HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideActionApiFactory(module, retrofitProvider);
  }
}
