/*
 * Dagger members injector for TuiJianFragment: injectMembers first runs the BaseFragment injector
 * on the instance, then fills userApi from its provider. The constructor's null checks are plain
 * asserts, so they only fire when assertions are enabled.
 */
package com.alretor.ui.fragment;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TuiJianFragment_MembersInjector implements MembersInjector<TuiJianFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public TuiJianFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(TuiJianFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so base-class fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<TuiJianFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new TuiJianFragment_MembersInjector(supertypeInjector, userApiProvider);
  }
}
