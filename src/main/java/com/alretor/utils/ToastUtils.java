package com.alretor.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alretor.R;
import com.alretor.app.AppApplication;

/**
 * toast封装类
 */
public class ToastUtils {
	/**
	 * Shared by all callers of isFastDoubleClick, so clicks on different views count against one
	 * timer.
	 */
	private static long lastClickTime;
	private static long lastToastTime;
	private static final long TOAST_GAP_TIME = 2000;     //2秒

	/**
	 * Toast自定义在中间显示
	 *
	 * @param context  调用者的上下文
	 * @param msg      消息内容
	 * @param duration 显示时长
	 */
	public static void show(Context context, String msg, int duration) {
		showCenter(context, msg, duration);
	}

	/**
	 * 隔两秒显示
	 * @param context
	 * @param msg
	 * @param duration
	 */
	public static void showGapTime(Context context, String msg, int duration) {
		long currentTime = System.currentTimeMillis();
		// A message inside the 2000 ms gap is dropped, not queued. With lastToastTime at 0, the
		// first call always shows.
		if ((currentTime - lastToastTime) >= TOAST_GAP_TIME) {
			lastToastTime = currentTime;
			showCenter(context, msg, duration);
		}
	}

	/**
	 * Toast自定义在中间显示,重载
	 *
	 * @param context  调用者的上下文
	 * @param msg      消息内容
	 * @param duration 显示时长
	 */
	public static void show(Context context, int msg, int duration) {
		showCenter(context, msg, duration);
	}

	/**
	 * Toast显示时间长
	 *
	 * @param context 调用者的上下文
	 * @param msg     消息内容
	 */
	public static void showLong(Context context, String msg) {
		showCenter(context, msg, Toast.LENGTH_LONG);

	}

	/**
	 * Toast显示时间短
	 *
	 * @param context 调用者的上下文
	 * @param msg     消息内容
	 */
	public static void showShort(Context context, String msg) {
		showCenter(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Toast显示时间短
	 *
	 * @param msg 消息内容
	 */
	public static void showShort(String msg) {
		// Quietly does nothing until the application instance exists.
		if (AppApplication.mInstance != null) {
			showCenter(AppApplication.mInstance, msg, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 指定的一段时间内快速多次点击
	 *
	 * @return
	 */
	public static boolean isFastDoubleClick(long times) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Returns true without moving lastClickTime, so the window counts from the last accepted
		// click. With times = 500, clicks at 0, 300 and 600 ms give false, true, false. A clock
		// step backward gives timeD <= 0, which counts as a new click.
		if (0 < timeD && timeD < times) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 自定义短时间居中显示
	 *
	 * @param context 上下文
	 * @param msg     显示信息
	 */
	public static void showShortCenter(Context context, String msg) {
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
		tvContent.setText(msg);

		// The text in makeText is hidden once setView replaces the view; the inflated layout is
		// what shows.
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 自定义前置图标短时间居中显示
	 *
	 * @param context 上下文
	 * @param msg     显示信息
	 * @param image   图标
	 */
	public static void showShortCenter(Context context, String msg, int image) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

		// A text toast has no view of its own on current Android, so the toast layout is used.
		// Index 0 puts the icon before the text.
		LinearLayout toastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		((TextView) toastView.findViewById(R.id.tvContent)).setText(msg);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(image);
		toastView.addView(iconView, 0);
		toast.setView(toastView);

		toast.show();
	}

	/**
	 * Toast自定义在中间显示
	 *
	 * @param context  调用者的上下文
	 * @param msg      消息内容
	 * @param duration 显示时长
	 */
	public static void showCenter(Context context, String msg, int duration) {
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
		tvContent.setText(msg);

		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Toast自定义在中间显示,重载
	 *
	 * @param context  调用者的上下文
	 * @param msg      消息内容
	 * @param duration 显示时长
	 */
	public static void showCenter(Context context, int msg, int duration) {
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
		tvContent.setText(msg);

		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	public static void shortToast(Context ctx, String Message)
	{
		View layout = LayoutInflater.from(ctx).inflate(R.layout.toast_layout,
				null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
		tvContent.setText(Message);
		// No gravity is set, so this toast uses the default position, not centered.
		Toast toast = new Toast(ctx);

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.setView(layout);
		toast.show();
	}

	public static void longToast(Context ctx, String Message)
	{
		View layout = LayoutInflater.from(ctx).inflate(R.layout.toast_layout,
				null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
		tvContent.setText(Message);
		Toast toast = new Toast(ctx);
		toast.setDuration(Toast.LENGTH_LONG);

		toast.setView(layout);
		toast.show();
	}

	public static void toast(Context ctx, String Message, int duration)
	{
		View layout = LayoutInflater.from(ctx).inflate(R.layout.toast_layout,
				null);
		TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
		tvContent.setText(Message);
		Toast toast = new Toast(ctx);
		toast.setDuration(duration);

		toast.setView(layout);
		toast.show();
	}
}
