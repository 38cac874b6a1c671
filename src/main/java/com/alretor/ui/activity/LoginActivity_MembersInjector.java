/*
 * Dagger member injector for LoginActivity: injectMembers first applies the BaseActivity injector,
 * then sets userApi from its provider, asking the provider for a value on each call.
 */
package com.alretor.ui.activity;

import com.alretor.api.UserApi;
import com.alretor.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    private final MembersInjector<BaseActivity> supertypeInjector;

    private final Provider<UserApi> userApiProvider;

    public LoginActivity_MembersInjector(
            MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
        // Java asserts run only when assertions are enabled; otherwise a null argument is stored
        // and only fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert userApiProvider != null;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are filled before userApi, so BaseActivity state is set first.
        supertypeInjector.injectMembers(instance);
        instance.userApi = userApiProvider.get();
    }

    public static MembersInjector<LoginActivity> create(
            MembersInjector<BaseActivity> supertypeInjector, Provider<UserApi> userApiProvider) {
        return new LoginActivity_MembersInjector(supertypeInjector, userApiProvider);
    }
}
