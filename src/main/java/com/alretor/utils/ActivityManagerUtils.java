/*
 * Keeps three static lists of activities (general, order and webview) so groups of screens can be
 * finished together. getInstance creates the singleton and any list that is null, so it must be
 * called first: order_list_add and webview_list_add use their lists directly, and addtoList does
 * nothing until then. finishAllActivity finishes every tracked activity and sets all three lists
 * to null, so getInstance is needed again afterwards.
 */
package com.alretor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtils {
	public static List<Activity> list = null;
	public static List<Activity> order_list = null;
	public static List<Activity> webview_list = null;
	private static ActivityManagerUtils manager_utils = null;

	private ActivityManagerUtils() {
	}

	public static ActivityManagerUtils getInstance() {
		if (manager_utils == null) {

			manager_utils = new ActivityManagerUtils();
		}
		if (list == null) {
			// 初始化页面List
			list = new ArrayList<Activity>();
		}
		if (order_list == null) {
			// 初始化订单List
			order_list = new ArrayList<Activity>();
		}

		if (webview_list == null) {
			// 初始化webview的list
			webview_list = new ArrayList<Activity>();
		}
		return manager_utils;
	}

	public static void order_list_add(Activity activity) {
		order_list.add(activity);

	}

	/**
	 * Finishes every order activity but leaves them in the list; null entries are skipped.
	 */
	public static void order_list_del() {
		if (order_list != null) {
			for (Activity activity : order_list) {
				if (activity != null) {
					activity.finish();
				}
			}

		}
	}

	/**
	 * Finishes and removes only the first entry that is the same object; returning right after
	 * remove keeps the loop from continuing over the changed list.
	 */
	public static void order_list_del(Activity activity) {
		if (order_list != null) {
			for (Activity activity_stop : order_list) {
				if (activity_stop == activity) {
					activity_stop.finish();
					order_list.remove(activity_stop);
					return;
				}
			}
		}

	}

	public static void addtoList(Activity activity) {
		if (manager_utils != null && list != null) {
			list.add(activity);
			return;
		}
	}

	/**
	 * Finishes the matching activity but does not remove it from list.
	 */
	public static void deleteActivity(Activity activity) {
		if (manager_utils != null && list != null) {
			for (Activity activity_stop : list) {
				if (activity_stop == activity) {
					activity_stop.finish();
					return;
				}
			}
		}
	}

	public void finishAllActivity() {
		if (!StringUtils.isEmpty(list)) {
			// finish 会把页面移出 list, 所以遍历它的副本
			for (Activity activity : new ArrayList<Activity>(list)) {
				activity.finish();
			}
		}
		if (!StringUtils.isEmpty(webview_list)) {
			for (Activity activity : webview_list) {
				activity.finish();
			}
		}
		if (!StringUtils.isEmpty(order_list)) {
			for (Activity activity : order_list) {
				activity.finish();
			}
		}
		// Once these are null, the add methods need getInstance to be called again before use.
		list = null;
		webview_list = null;
		order_list = null;

	}

	/**
	 * Unlike finishAllActivity, this finishes only the general list and keeps all three lists.
	 */
	public static void delActivity() {
		if (manager_utils != null && list != null) {
			// finish 会把页面移出 list, 所以遍历它的副本
			for (Activity activity : new ArrayList<Activity>(list)) {
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}

	public static void webview_list_add(Activity activity) {
		webview_list.add(activity);

	}

	public static void webview_list_del() {
		if (webview_list != null) {
			for (Activity activity : webview_list) {
				if (activity != null) {
					activity.finish();
				}
			}

		}
	}

	public static void webview_list_del(Activity activity) {
		if (webview_list != null) {
			for (Activity activity_stop : webview_list) {
				if (activity_stop == activity) {
					activity_stop.finish();
					webview_list.remove(activity_stop);
					return;
				}
			}
		}

	}
}
