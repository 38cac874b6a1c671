/*
 * Starts playback through VideoPlayUtil in onCreate when the intent carries a path, and stops the
 * VideoView in onDestroy before the base class tears down.
 */
package com.alretor.ui.videoplay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import com.alretor.R;
import com.alretor.ui.videoplay.utils.VideoPlayUtil;

/****
 *
 * 播放本地视频(路径由"click_bean_video_path"带来)
 *
 */

public class VideoPlayActivity extends Activity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);

		videoView = (VideoView) findViewById(R.id.videoView);
		String videoPath = getIntent().getStringExtra("click_bean_video_path");
		// A null or empty extra skips playback and leaves the view blank.
		if (!TextUtils.isEmpty(videoPath)) {
			VideoPlayUtil.playByVideoView(videoView, videoPath, this, true);
		}
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}

}
