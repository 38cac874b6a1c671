/*
 * Butter Knife's entry point for OutLineActivity: bind returns an OutLineActivity_ViewBinding that
 * has already looked up the views.
 */
package com.alretor.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OutLineActivity_ViewBinder implements ViewBinder<OutLineActivity> {
    @Override
    public Unbinder bind(Finder finder, OutLineActivity target, Object source) {
        return new OutLineActivity_ViewBinding<>(target, finder, source);
    }
}
