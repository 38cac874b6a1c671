/*
 * Sets OutLineActivity's injected fields for Dagger. injectMembers runs the BaseActivity injector
 * on the instance first, then assigns userApi from its provider. create is a static factory that
 * only calls the constructor.
 */
package com.alretor.ui.activity;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutLineActivity_MembersInjector implements MembersInjector<OutLineActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public OutLineActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    // The null checks take effect only when assertions are enabled. Otherwise a null argument
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(OutLineActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so the inherited members are set before userApi.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<OutLineActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new OutLineActivity_MembersInjector(supertypeInjector, userApiProvider);
  }
}
