/*
 * Sets PlayHistoryActivity's injected fields for Dagger. injectMembers passes the instance to the
 * BaseActivity injector first, then assigns userApi from its provider. create is a static factory
 * that only calls the constructor.
 */
package com.alretor.ui.activity;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayHistoryActivity_MembersInjector implements MembersInjector<PlayHistoryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public PlayHistoryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(PlayHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<PlayHistoryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new PlayHistoryActivity_MembersInjector(supertypeInjector, userApiProvider);
  }
}
