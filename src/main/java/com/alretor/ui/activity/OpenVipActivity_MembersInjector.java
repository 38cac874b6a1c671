/*
 * Sets OpenVipActivity's injected fields for Dagger. injectMembers hands the instance to the
 * BaseActivity injector first, then stores the UserApi from the provider in userApi. create only
 * wraps the constructor.
 */
package com.alretor.ui.activity;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenVipActivity_MembersInjector implements MembersInjector<OpenVipActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public OpenVipActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // the failure shows up later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(OpenVipActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first, so BaseActivity's fields are ready before the subclass
    // field.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<OpenVipActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new OpenVipActivity_MembersInjector(supertypeInjector, userApiProvider);
  }
}
