/*
 * Dagger factory whose get calls the module's provideOkHttpClient each time and rejects a null
 * result with NullPointerException. create is a static shortcut for the constructor.
 */
package com.alretor.modules;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  public HttpModule_ProvideOkHttpClientFactory(HttpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(HttpModule module) {
    return new HttpModule_ProvideOkHttpClientFactory(module);
  }
}
