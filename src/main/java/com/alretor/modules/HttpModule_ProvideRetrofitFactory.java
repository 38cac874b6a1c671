/*
 * Supplies a Retrofit instance to Dagger's object graph. Each get() asks the OkHttpClient provider
 * for a client, hands it to HttpModule.provideRetrofit and returns the result.
 */
package com.alretor.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideRetrofitFactory(
      HttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit provided = module.provideRetrofit(okHttpClientProvider.get());
    // A null from the module fails here with a NullPointerException, so null never reaches code
    // that asked for a non-nullable Retrofit.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(
      HttpModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}
