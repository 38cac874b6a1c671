/*
 * Declares the application-wide Dagger graph built from AppModule and HttpModule: the getters
 * expose the application and the UserApi to components that depend on this one, and each inject
 * method fills the fields of one exact class. Because it is @Singleton, scoped bindings are cached
 * per built component, so two built components hold two separate sets of instances.
 * DaggerAppComponent is the generated implementation.
 */
package com.alretor.component;

import com.alretor.aliplayer.PlayerActivity;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.modules.HttpModule;
import com.alretor.modules.base.AppModule;
import com.alretor.ui.MainActivity;
import com.alretor.ui.activity.LoginActivity;
import com.alretor.ui.activity.OpenVipActivity;
import com.alretor.ui.activity.OutLineActivity;
import com.alretor.ui.activity.PlayHistoryActivity;
import com.alretor.ui.activity.RegisterActivity;
import com.alretor.ui.activity.VLCPlayerActivity;
import com.alretor.ui.activity.WXEntryActivity;
import com.alretor.ui.fragment.DianYingFragment;
import com.alretor.ui.fragment.DongManFragment;
import com.alretor.ui.fragment.JuJiFragment;
import com.alretor.ui.fragment.MineFragment;
import com.alretor.ui.fragment.MovieFragment;
import com.alretor.ui.fragment.QuanBuFragment;
import com.alretor.ui.fragment.TuiJianFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 全局单例注入
 *
 */
@Singleton
@Component(
        modules = {
                AppModule.class,
                HttpModule.class,
        }
)
public interface AppComponent {
    // Dagger picks the injector by the parameter's static type, so a subclass passed to any inject
    // method here gets only the members of the declared class.
    void inject(AppApplication application);

    // Provision methods like this one are the only bindings that BaseActivityAppComponent and
    // BaseFragmentAppComponent can reach from this component.
    AppApplication getApplication();

    UserApi getUserApi();

    void inject(MainActivity mainActivity);

    // This PlayerActivity is the one in the aliplayer package, not com.alretor.app.
    void inject(PlayerActivity playerActivity);

    void inject(LoginActivity loginActivity);

    void inject(OpenVipActivity openVipActivity);

    void inject(OutLineActivity outLineActivity);

    void inject(PlayHistoryActivity playHistoryActivity);

    void inject(RegisterActivity registerActivity);

    void inject(VLCPlayerActivity vlcPlayerActivity);

    void inject(WXEntryActivity wxEntryActivity);

    void inject(DianYingFragment dianYingFragment);

    void inject(DongManFragment dongManFragment);

    void inject(JuJiFragment juJiFragment);

    void inject(MineFragment mineFragment);

    void inject(MovieFragment movieFragment);

    void inject(QuanBuFragment quanBuFragment);

    void inject(TuiJianFragment tuiJianFragment);

}
