/*
 * Dagger module that stores the context passed to its constructor and provides it as the
 * activity-scoped Context binding.
 */
package com.alretor.modules.base;

import android.content.Context;

import com.alretor.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private Context mContext;

    /**
     * 获取ActivityContext
     */
    public ActivityModule(Context context) {
        mContext = context;
    }

    @Provides
    @ActivityScope
    Context provideActivityContext() {
        return mContext;
    }
}
