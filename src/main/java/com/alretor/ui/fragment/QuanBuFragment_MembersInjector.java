/*
 * Dagger-generated injector for QuanBuFragment. injectMembers rejects a null instance, runs the
 * BaseFragment injector, then sets userApi by calling the provider's get() for each injection.
 * create is a static factory that builds the same object as the constructor.
 */
package com.alretor.ui.fragment;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuanBuFragment_MembersInjector implements MembersInjector<QuanBuFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public QuanBuFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(QuanBuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<QuanBuFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new QuanBuFragment_MembersInjector(supertypeInjector, userApiProvider);
  }
}
