/*
 * Dagger MembersInjector for WXEntryActivity that follows the same order as the register injector:
 * BaseActivity's members first, then userApi from its Provider. The constructor asserts that both
 * dependencies are non-null, which is checked only when assertions are enabled. injectMembers
 * rejects a null instance with a NullPointerException.
 */
package com.alretor.ui.activity;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public WXEntryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the Provider again, so whether instances share one UserApi depends on the
    // Provider's binding.
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<WXEntryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new WXEntryActivity_MembersInjector(supertypeInjector, userApiProvider);
  }
}
