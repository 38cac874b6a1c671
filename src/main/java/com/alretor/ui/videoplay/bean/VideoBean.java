/*
 * Plain holder for one media-store video. LocalVideoUtil fills the name, path and thumbnail, and
 * the grid adapter reads them to draw a cell and to send the path on tap.
 */
package com.alretor.ui.videoplay.bean;

import android.graphics.Bitmap;

/****
 *
 * 本地视频：媒体库里的一条视频记录及其缩略图
 *
 */

public class VideoBean {

	private String name;      // 文件名
	private String path;      // 文件路径
	private Bitmap thumbnail; // 缩略图,取不到时为null

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
}
