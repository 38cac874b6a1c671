package com.alretor.modules.base;

import com.alretor.scope.FragmentScope;
import com.alretor.ui.BaseFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private BaseFragment mContext;

    /**
     * 获取BaseFragment
     */
    public FragmentModule(BaseFragment context) {
        mContext = context;
    }

    @Provides
    @FragmentScope
    BaseFragment provideActivityContext() {
        return mContext;
    }
}
