package com.alretor.ui.videoplay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayUtil {

	/**
	 * 播放本地视频(指定第三方播放器播放)
	 *
	 * @param videoPath
	 *            视频路径
	 * @param type
	 *            视频类型 video/* 指定类型
	 */
	@SuppressLint("SdCardPath")
	public static void playLocalVideo(Activity activity, String type,
                                      String videoPath) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri videoUri = Uri.parse("file://" + videoPath);
		// type is used exactly as passed; unlike playNetVideo, an empty type is not replaced here.
		it.setDataAndType(videoUri, type);
		activity.startActivity(it);
	}

	// play local video by thirdPartyVideoPlayer
	@SuppressLint("SdCardPath")
	public static void playLocalVideo(Activity activity, String videoPath) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri videoUri = Uri.parse("file://" + videoPath);
		it.setData(videoUri);
		activity.startActivity(it);
	}

	/**
	 * 播放线上视频(指定第三方播放器播放)
	 *
	 * @param url
	 *            视频路径
	 * @param type
	 *            视频类型 常用 video/* 指定类型，为空时使用 video/*
	 */
	public static void playNetVideo(Activity activity, String type, String url) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		if (TextUtils.isEmpty(type)) {
			type = "video/*";
		}
		Uri videoUri = Uri.parse(url);
		it.setDataAndType(videoUri, type);
		activity.startActivity(it);
	}

	// play network video by thirdPartyVideoPlayer
	public static void playNetVideo(Activity activity, String url) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri videoUri = Uri.parse(url);
		it.setData(videoUri);
		activity.startActivity(it);
	}

	/**
	 * 播放视频使用Android 自带的类
	 *
	 * @param videoPath
	 *            视频路径
	 * @param context
	 *            上下文对象
	 * @param isStart
	 *            是否直接启动
	 */
	public static void playByVideoView(VideoView videoView, String videoPath,
                                       Context context, boolean isStart) {
		Uri uri = Uri.parse(videoPath);
		// Each call attaches a new MediaController built on context, giving the view playback
		// controls.
		videoView.setMediaController(new MediaController(context));
		videoView.setVideoURI(uri);
		// When isStart is false, playback waits for a later start call, such as
		// startPlayVideoView.
		if (isStart) {
			videoView.start();
		}
		videoView.requestFocus();

	}

	/**
	 * 播放视频使用Android 自带的类
	 *
	 *
	 */
	public static void startPlayVideoView(VideoView videoView) {
		videoView.start();
	}
}
