/*
 * Fills a PlayerActivity's injectable members: the BaseActivity injector runs first on the same
 * instance, then userApi is set from the provider. DaggerAppComponent builds it with create and
 * calls it from its inject(PlayerActivity).
 */
package com.alretor.aliplayer;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public PlayerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null is stored and
    // the failure shows up later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are filled first, so this class's own field is set last.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<PlayerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new PlayerActivity_MembersInjector(supertypeInjector, userApiProvider);
  }
}
