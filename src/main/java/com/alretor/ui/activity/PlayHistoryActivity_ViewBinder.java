/*
 * Butter Knife's entry point for PlayHistoryActivity: bind returns a
 * PlayHistoryActivity_ViewBinding, which looks up the views when it is built.
 */
package com.alretor.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayHistoryActivity_ViewBinder implements ViewBinder<PlayHistoryActivity> {
    @Override
    public Unbinder bind(Finder finder, PlayHistoryActivity target, Object source) {
        return new PlayHistoryActivity_ViewBinding<>(target, finder, source);
    }
}
