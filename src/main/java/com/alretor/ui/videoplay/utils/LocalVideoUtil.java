/*
 * Reads every video in the external media store, newest first by date added, into VideoBean
 * objects with name, path and a mini thumbnail.
 */
package com.alretor.ui.videoplay.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alretor.ui.videoplay.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoUtil {

	/**
	 * 从媒体库取出所有视频(新添加的在前)，并带上各自的缩略图
	 *
	 * @param context
	 *            上下文对象
	 * @param contentResolver
	 *            用来查询媒体库
	 * @return 视频列表，没有视频(或查不到)时为空列表
	 */
	public static List<VideoBean> getVideoBeansThumbnail(Context context,
			ContentResolver contentResolver) {
		List<VideoBean> videoBeans = new ArrayList<VideoBean>();
		String[] projection = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA };
		Cursor cursor = contentResolver.query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		// A null cursor yields an empty list rather than an exception.
		if (cursor == null) {
			return videoBeans;
		}
		try {
			while (cursor.moveToNext()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
				// which aborts the whole scan; the finally block still closes the cursor.
				long id = cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				VideoBean bean = new VideoBean();
				bean.setName(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
				bean.setPath(cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
				// 媒体库生成的小缩略图
				bean.setThumbnail(MediaStore.Video.Thumbnails.getThumbnail(
						contentResolver, id,
						MediaStore.Video.Thumbnails.MINI_KIND, null));
				// Each row's thumbnail is loaded by a blocking call above, so the total time grows
				// with the number of videos.
				videoBeans.add(bean);
			}
		} finally {
			cursor.close();
		}
		return videoBeans;
	}
}
