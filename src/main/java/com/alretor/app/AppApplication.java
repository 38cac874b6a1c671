/*
 * Sets up process-wide state when the app starts. It records the instance and whether the package
 * is debuggable, sets the server address from resources, and initializes the global data, image
 * loading and JSON helpers. It then builds the Dagger component that activities later reach
 * through getAppComponent. NetworkAccessUtils.init runs before any injection because HttpModule
 * reads SERVER_URL when it builds Retrofit.
 */
package com.alretor.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.component.AppComponent;
import com.alretor.component.DaggerAppComponent;
import com.alretor.config.GlobalFinalData;
import com.alretor.modules.base.AppModule;
import com.alretor.utils.AppGlobalDataUtil;
import com.alretor.utils.ImageLoadUtil;
import com.alretor.utils.JsonUtils;

/**
 * 全局Application,初始化服务器地址、全局数据、图片加载、Json工具和依赖注入
 */
public class AppApplication extends Application {

    public static AppApplication mInstance;

    /**是否为调试模式(可调试的安装包),调试模式下把错误日志保存到SD卡*/
    public static boolean isDebugMode = false;

    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The debuggable flag is set only for debuggable packages, so masking it gives true only
        // for them.
        isDebugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        //服务器地址
        NetworkAccessUtils.init(getString(R.string.server_url));
        AppGlobalDataUtil.init(this);
        ImageLoadUtil.init();
        JsonUtils.init();

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.inject(this);
    }

    public static AppApplication getAppInstance() {
        return mInstance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * 当前登录的手机号(登录后保存在内存中)
     */
    public String getPhoneNumber() {
        return GlobalFinalData.phone;
    }
}
