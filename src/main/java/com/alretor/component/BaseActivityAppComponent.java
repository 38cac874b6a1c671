/*
 * Activity-scoped Dagger component that needs a built AppComponent, adds ActivityModule and
 * exposes only the activity Context.
 */
package com.alretor.component;

import android.content.Context;

import com.alretor.modules.base.ActivityModule;
import com.alretor.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = AppComponent.class,
        modules = {
                ActivityModule.class,
        }
)
public interface BaseActivityAppComponent {
    Context getActivityContext();
}
