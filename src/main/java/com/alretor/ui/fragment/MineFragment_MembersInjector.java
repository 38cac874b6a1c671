/*
 * Fills a MineFragment's injected members. It first runs the BaseFragment injector on the
 * instance, then sets userApi from its provider, so superclass fields are set before the subclass
 * field. The constructor and the create factory only store the two collaborators, and the asserts
 * check them for null only when assertions are enabled.
 */
package com.alretor.ui.fragment;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public MineFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      // A null instance fails at once with an explicit message, before the supertype injector is
      // reached.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<MineFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new MineFragment_MembersInjector(supertypeInjector, userApiProvider);
  }
}
