/*
 * Feeds a grid of local videos. Each cell shows the video's name and a square thumbnail sized from
 * the screen width, and a tap broadcasts the video's path under "click_bean_video_path" with the
 * action named by VideoScanActivity. Cells are recycled through a ViewHolder stored as the view's
 * tag.
 */
package com.alretor.ui.videoplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.ui.videoplay.VideoScanActivity;
import com.alretor.ui.videoplay.bean.VideoBean;

import java.util.List;

/****
 *
 * 本地视频网格：缩略图和文件名，点击发广播通知播放
 *
 */

public class VideoGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<VideoBean> mList;
	private int itemWidth; // 每格的宽度,缩略图为正方形

	public VideoGridViewAdapter(Context context, List<VideoBean> list,
			int numColumns) {
		this.mContext = context;
		this.mList = list;
		// Uses integer division of the screen width: 1080 px over 3 columns gives 360 px per cell.
		// A numColumns of 0 throws ArithmeticException.
		this.itemWidth = context.getResources().getDisplayMetrics().widthPixels
				/ numColumns;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty grid.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_video_grid, parent, false);
			holder = new ViewHolder();
			holder.ivVideoThumb = (ImageView) convertView
					.findViewById(R.id.ivVideoThumb);
			holder.tvVideoName = (TextView) convertView
					.findViewById(R.id.tvVideoName);
			// The square size is set only when a cell is first inflated; recycled cells keep it.
			holder.ivVideoThumb.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth, itemWidth));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VideoBean bean = mList.get(position);
		// A video without a thumbnail shows the default image, which also replaces any bitmap left
		// by the previous occupant of a recycled cell.
		if (bean.getThumbnail() != null) {
			holder.ivVideoThumb.setImageBitmap(bean.getThumbnail());
		} else {
			holder.ivVideoThumb.setImageResource(R.mipmap.default_image);
		}
		holder.tvVideoName.setText(bean.getName());
		// 每次绑定都重设监听,复用的格子播放的是当前这一条
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VideoScanActivity.SEND_PLAY_VIDEO_NOTICE);
				intent.putExtra("click_bean_video_path", bean.getPath());
				mContext.sendBroadcast(intent);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView ivVideoThumb;
		TextView tvVideoName;
	}
}
