/*
 * Dagger module that stores the given BaseFragment and provides that same instance as the
 * fragment-scoped BaseFragment binding.
 */
package com.alretor.modules.base;

import com.alretor.scope.FragmentScope;
import com.alretor.ui.BaseFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private BaseFragment mFragment;

    /**
     * 获取BaseFragment
     */
    public FragmentModule(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Provides
    @FragmentScope
    BaseFragment provideFragment() {
        return mFragment;
    }
}
