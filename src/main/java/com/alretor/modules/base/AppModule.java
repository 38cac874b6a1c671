/*
 * Dagger module that hands out the AppApplication given to its constructor; the @Singleton
 * provider returns that same stored object on every call.
 */
package com.alretor.modules.base;

import com.alretor.app.AppApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private AppApplication mApplication;

    /**
     * 获取全局的Application
     */
    public AppModule(AppApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    AppApplication provideApplication() {
        return mApplication;
    }
}
