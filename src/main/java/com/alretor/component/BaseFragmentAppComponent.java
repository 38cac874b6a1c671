/*
 * Fragment-scoped Dagger component that needs a built AppComponent, adds FragmentModule and
 * exposes only the BaseFragment.
 */
package com.alretor.component;

import com.alretor.modules.base.FragmentModule;
import com.alretor.scope.FragmentScope;
import com.alretor.ui.BaseFragment;

import dagger.Component;

@FragmentScope
@Component(
        dependencies = AppComponent.class,
        modules = {
                FragmentModule.class,
        }
)
public interface BaseFragmentAppComponent {
    BaseFragment getFragment();
}
