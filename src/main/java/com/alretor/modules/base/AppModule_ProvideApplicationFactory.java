/*
 * Dagger factory that answers each get() by calling AppModule.provideApplication, so it yields
 * whatever application object the module was built with.
 */
package com.alretor.modules.base;

import com.alretor.app.AppApplication;

import dagger.internal.Factory;

public final class AppModule_ProvideApplicationFactory implements Factory<AppApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppApplication get() {
    AppApplication provided = module.provideApplication();
    // A null application, such as one from a module constructed with null, is rejected here with a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppApplication> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
