/*
 * Shows local videos in a three-column grid and opens VideoPlayActivity when a
 * SEND_PLAY_VIDEO_NOTICE broadcast carries a non-empty click_bean_video_path extra. onCreate sets
 * the layout and finds the grid. initData then registers the receiver, loads thumbnails through
 * LocalVideoUtil and attaches a VideoGridViewAdapter. onDestroy unregisters the receiver.
 */
package com.alretor.ui.videoplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.alretor.R;
import com.alretor.ui.videoplay.adapter.VideoGridViewAdapter;
import com.alretor.ui.videoplay.bean.VideoBean;
import com.alretor.ui.videoplay.utils.LocalVideoUtil;

import java.util.ArrayList;

/****
 *
 * 展示本地视频
 *
 */

public class VideoScanActivity extends Activity {
	
	private GridView gridVideo;
	private BroadcastReceiver receiver;
	private String clickVideoPath;

	public static final String SEND_PLAY_VIDEO_NOTICE="send_play_video_notice";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_scan);
		
		// initView must run before initData, because initData calls setNumColumns and setAdapter
		// on gridVideo, which would still be null otherwise.
		initView();
		initData();
		setWidgetListener();
	}

	private void initView() {
		gridVideo = (GridView) findViewById(R.id.main_gridVideo);
	}
	
	private void initData() {
		receiver=new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only broadcasts with this action start playback, and a missing or empty path is
				// ignored; the path is passed on under the same extra key.
				if(intent.getAction().equals(SEND_PLAY_VIDEO_NOTICE)){
					clickVideoPath =intent.getStringExtra("click_bean_video_path");
					if(!TextUtils.isEmpty(clickVideoPath)) {
						Intent i = new Intent(VideoScanActivity.this, VideoPlayActivity.class);
						i.putExtra("click_bean_video_path",clickVideoPath);
						startActivity(i);
					}
				}
			}
		};

		IntentFilter filter=new IntentFilter();
		filter.addAction(SEND_PLAY_VIDEO_NOTICE);
		registerReceiver(receiver, filter);
		
		ArrayList<VideoBean> mVideoList = new ArrayList<VideoBean>();
		mVideoList.addAll(LocalVideoUtil.getVideoBeansThumbnail(this,
				getContentResolver()));

		// The same column count goes to both the grid and the adapter, so they agree on the
		// layout.
		int numColumns=3;
		gridVideo.setNumColumns(numColumns);
		VideoGridViewAdapter adapterGridVideo = new VideoGridViewAdapter(this, mVideoList,numColumns);
		gridVideo.setAdapter(adapterGridVideo);


	}

	private void setWidgetListener() {

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(receiver);
	}
	
}
