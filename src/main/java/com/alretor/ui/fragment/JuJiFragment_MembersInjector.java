/*
 * Fills JuJiFragment's injected field. injectMembers runs the BaseFragment injector first, then
 * sets userApi from its provider, asking again on each call.
 */
package com.alretor.ui.fragment;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JuJiFragment_MembersInjector implements MembersInjector<JuJiFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public JuJiFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    // Active only with assertions enabled; otherwise a null argument fails later, inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(JuJiFragment instance) {
    // A null fragment is rejected before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before userApi.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<JuJiFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new JuJiFragment_MembersInjector(supertypeInjector, userApiProvider);
  }
}
