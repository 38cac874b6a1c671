/*
 * Dagger MembersInjector that fills RegisterActivity's injected field. injectMembers first lets
 * the BaseActivity injector fill the inherited members, then sets userApi from its Provider.
 * create is a static shortcut to the constructor.
 */
package com.alretor.ui.activity;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public RegisterActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    // The asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so inherited members are in place before this class's own field is
    // set.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new RegisterActivity_MembersInjector(supertypeInjector, userApiProvider);
  }
}
