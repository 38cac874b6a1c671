/*
 * Fills DianYingFragment's injected field. injectMembers first runs the BaseFragment injector,
 * then sets userApi from the provider, asking the provider again on each call.
 */
package com.alretor.ui.fragment;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DianYingFragment_MembersInjector implements MembersInjector<DianYingFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public DianYingFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument surfaces later as
    // a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(DianYingFragment instance) {
    // A null fragment is rejected before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<DianYingFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new DianYingFragment_MembersInjector(supertypeInjector, userApiProvider);
  }
}
