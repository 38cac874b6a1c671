/*
 * Process-wide singleton holding activities in a Stack. addActivity2Stack pushes onto the top, and
 * removeActivity deletes only the first matching entry, so an activity added twice stays once
 * after one removal.
 */
package com.alretor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityManage {

    private static ActivityManage instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManage() {
    }

    public static synchronized ActivityManage getInstance() {
        if (instance == null) {
            instance = new ActivityManage();
        }
        return instance;
    }

    /**
     * 把Activity加入栈中
     */
    public void addActivity2Stack(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 把Activity移出栈
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
