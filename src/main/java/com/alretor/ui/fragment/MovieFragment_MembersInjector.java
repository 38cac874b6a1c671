/*
 * Fills a MovieFragment's injected members. It runs the BaseFragment injector first and then
 * assigns userApi from its provider, so the inherited fields are ready before the subclass field.
 * The constructor and the create factory only keep the two collaborators, and the asserts check
 * them for null only when assertions are enabled.
 */
package com.alretor.ui.fragment;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieFragment_MembersInjector implements MembersInjector<MovieFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserApi> userApiProvider;

  public MovieFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(MovieFragment instance) {
    if (instance == null) {
      // A null instance is rejected with an explicit message before any injection starts.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userApi = userApiProvider.get();
  }

  public static MembersInjector<MovieFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, Provider<UserApi> userApiProvider) {
    return new MovieFragment_MembersInjector(supertypeInjector, userApiProvider);
  }
}
