/*
 * Butter Knife's entry point for OpenVipActivity: bind returns an OpenVipActivity_ViewBinding,
 * which looks up the views.
 */
package com.alretor.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenVipActivity_ViewBinder implements ViewBinder<OpenVipActivity> {
    @Override
    public Unbinder bind(Finder finder, OpenVipActivity target, Object source) {
        return new OpenVipActivity_ViewBinding<>(target, finder, source);
    }
}
