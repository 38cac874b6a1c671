/*
 * Lists rows fetched from the getCache endpoint and lets the user delete one, while relaying
 * download-service state and video-play requests. onCreate starts the request; its response merges
 * rows into bill_list, which getList turns into FileInfo items for a new DownAdapter.
 * deleteListData asks the server to update one row, deletes the matching local file only if it
 * lies inside the Download folder, then clears and refetches the list. DownloadService is driven
 * by intents carrying a "flag" extra, and its getFlag value (1 or 2) decides what the pause toggle
 * and the back button send.
 */
package com.alretor.utils.down;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.ui.BaseActivity;
import com.alretor.ui.down.DownAdapter;
import com.alretor.ui.down.dowload.DownloadService;
import com.alretor.ui.down.entity.FileInfo;
import com.alretor.ui.videoplay.VideoPlayActivity;
import com.alretor.utils.JsonUtil;
import com.alretor.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /**
     * Broadcast actions this screen listens for between onStart and onStop; MyReceiver handles
     * each one.
     */
    public static final String ACTION_DOWNLOAD_FAIL = "my_download_fail";
    public static final String ACTION_DOWNLOAD_PROGRESS = "my_download_progress";
    public static final String ACTION_DOWNLOAD_SUCCESS = "my_download_success";
    /**
     * A broadcast with this action and a click_bean_video_path extra opens VideoPlayActivity; it
     * is listened for from onCreate until onDestroy.
     */
    public static final String SEND_PLAY_VIDEO_NOTICE = "send_play_video_notice";
    private ListView lvList;
    private DownAdapter mAdapter;
    private List<FileInfo> mList;
    MyReceiver receiver;
    String url="";
    private List<Map<String, String>> 		train_list = new ArrayList<Map<String, String>>();
    /**
     * Rows from the server, each a map with keys such as cacheId, resourcesName, downLoadPath and
     * imagePath; the index in this list is the FileInfo id and the position used by
     * deleteListData.
     */
    private List<Map<String, String>> 		bill_list = new ArrayList<Map<String, String>>();
	private BroadcastReceiver brreceiver;
	private String clickVideoPath;
	private String tag="downactivity";
	/**
	 * Name of the subfolder under the app's files directory that getFilePath creates and returns.
	 */
	private static final String DOWNLOAD_FILE="Download";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_down);
		// Created here but registered only in onStart, so it exists before the first registration.
		receiver = new MyReceiver();
        initView();
	// Registers the video-play receiver; onDestroy unregisters it, so the two calls must stay
	// paired.
	initData();
	// Only sends the request; mAdapter stays null until the first successful response calls
	// bindListData.
	getListData();
        setWidgetListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(ACTION_DOWNLOAD_SUCCESS);
        filter.addAction(ACTION_DOWNLOAD_FAIL);
        // Unregistered in onStop; keeping register and unregister in matching lifecycle calls
        // matters because unregistering a receiver that is not registered throws.
        this.registerReceiver(receiver, filter);
    }


	@Override
    protected void onStop() {
        super.onStop();
        this.unregisterReceiver(receiver);
    }

	public void startDownloadService(String url) {
		// A live service with a non-zero flag means work is under way, so a second start is
		// refused.
		if (DownloadService.getInstance() != null && DownloadService.getInstance().getFlag() != 0) {
			Toast.makeText(this, "已经在下载", Toast.LENGTH_SHORT).show();
		} else {
			//第一次开始下载
			Intent it = new Intent(this, DownloadService.class);
			// The service reads flag to choose its action; start also carries the url extra.
			it.putExtra("flag", "start");
			it.putExtra("url",	url);
			this.startService(it);
			Toast.makeText(this, "开始下载...", Toast.LENGTH_SHORT).show();
		}
	}
    public void pauseDownloadService() {
        String flag = null;
        // With no service instance f is 0, and the method returns without sending anything.
        int f = DownloadService.getInstance() != null ? DownloadService.getInstance().getFlag() : 0;
        if (DownloadService.getInstance() != null) {
            // Flag 2 sends resume and flag 1 sends pause, so repeated calls alternate between the
            // two; any other flag sends nothing.
            if (f == 2) {
                flag = "resume";
            } else if (f == 1) {
                flag = "pause";
            } else
                return;
        } else return;

		Intent it = new Intent(this, DownloadService.class);
        it.putExtra("flag", flag);
        this.startService(it);
    }

	/**
	 * Uses the same flag extra as start and pause; called when the user cancels from the
	 * back-press dialog.
	 */
	void stopDownloadService() {
		Intent it = new Intent(this, DownloadService.class);
		it.putExtra("flag",	"stop");
		this.startService(it);
	}

	/**
	 * Empty, yet bindListData sets this as the list's listener, so row taps do nothing here.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Hands the file to another app through an ACTION_VIEW intent typed video/mp4; NEW_TASK lets
     * the viewer start in its own task.
     */
    private void openFile(File f) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = "video/mp4";
            intent.setDataAndType(Uri.fromFile(f), type);
            startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        int f = DownloadService.getInstance() != null ? DownloadService.getInstance().getFlag() : 0;
        // Flags 1 and 2 mean unfinished work, so the user chooses between cancelling it and
        // leaving it running before the screen closes.
        if (f == 1 || f == 2) {
            new AlertDialog.Builder(this).setTitle("确定退出程序？").setMessage("你有未完成的下载任务").setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //取消下载
                    stopDownloadService();
                    DownActivity.super.onBackPressed();
                }
            }).setPositiveButton("后台下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // f was read before the dialog opened; when it was 2, a resume is sent before
                    // leaving.
                    if (f == 2) {
                        Intent it = new Intent(DownActivity.this, DownloadService.class);
                        it.putExtra("flag", "resume");
                        DownActivity.this.startService(it);
                    }
                    DownActivity.super.onBackPressed();
                }
            }).create().show();
        } else {
            // With no unfinished work, any existing service instance is stopped directly before
            // leaving.
            if (DownloadService.getInstance() != null)
                DownloadService.getInstance().stopSelf();
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        lvList = (ListView)findViewById(R.id.lv_file);
    }

	private void initData() {
		//实现video点击回调的广播
		brreceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(SEND_PLAY_VIDEO_NOTICE)) {

					// The path is also kept in clickVideoPath; a missing or empty path is ignored.
					clickVideoPath = intent.getStringExtra("click_bean_video_path");
					if (!TextUtils.isEmpty(clickVideoPath)){
						Intent intent2 = new Intent(DownActivity.this,VideoPlayActivity.class);
						intent2.putExtra("click_bean_video_path",clickVideoPath);
						startActivity(intent2);
					}

				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(SEND_PLAY_VIDEO_NOTICE);
		registerReceiver(brreceiver, filter);
	}

	private void setWidgetListener() {
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(brreceiver);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private List<FileInfo> getList(){
        List<FileInfo> list = new LinkedList<>();
        for(int i = 0;i<bill_list.size();i++){
			String fileName=bill_list.get(i).get("resourcesName");
			// The loop index becomes the FileInfo id, and the two zeros and the empty string are
			// the same for every row.
			FileInfo info = new FileInfo(i, bill_list.get(i).get("downLoadPath"),fileName ,0, 0,bill_list.get(i).get("imagePath"),"");
			list.add(info);
		}
        return list;
    }
	private void getListData(){
		// The stored phone is sent as the phone parameter; it defaults to an empty string.
		String phone = (String) SharedPreferencesUtil.getData(this, "phone", "");
		Map<String, String> params = new HashMap();
		params.put("phone", phone);
		params.put("page", "1");
		// Always page 1 with pageCount 20; no other page is requested.
		params.put("pageCount", "20");
		// A new request queue is created on every call.
		RequestQueue mQueue = Volley.newRequestQueue(this);
		String url= NetworkAccessUtils.SERVER_URL + "/mtxx/getCache.json";
		Log.e("url",url);
		NormalPostRequest normalPostRequest =	new NormalPostRequest(url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("getBillList", response.toString() );
				try {
					// resultCode is compared with the String "0", so it matches only when sent as
					// a JSON string; a missing key throws JSONException, which is caught and
					// printed.
					if(response.get("resultCode").equals("0")){
						List<Map<String,String>> list = JsonUtil.getList(response.get("data").toString());
						// addList appends only rows not already present by Map.equals, so
						// refetching does not duplicate entries.
						bill_list = addList(list,bill_list);
						// Rebuilds the adapter from the whole bill_list rather than updating the
						// old one.
						bindListData();
						mAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(DownActivity.this,"当前网络不可用",Toast.LENGTH_SHORT).show();
				Log.e("getBillList", volleyError.toString());
			}
		}, params);
		mQueue.add(normalPostRequest);
	}

	public void deleteListData(final int position){
		Map<String, String> params = new HashMap();
		// The cacheId of the row at position identifies what the server updates; ifRemove is sent
		// as -1 with an empty ifCacheOver.
		params.put("cacheId", String.valueOf(bill_list.get(position).get("cacheId")));
		params.put("ifCacheOver", "");
		params.put("ifRemove", "-1");
		RequestQueue mQueue = Volley.newRequestQueue(this);
		String url= NetworkAccessUtils.SERVER_URL + "/mtxx/updateCache.json";
		Log.e("deleteListData",url+"?"+"cacheId=" +String.valueOf(bill_list.get(position).get("cacheId"))+"&ifCacheOver=&pageCount=-1&ifRemove=");
		NormalPostRequest normalPostRequest =	new NormalPostRequest(url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("getBillList", response.toString() );
				try {
					if(response.get("resultCode").equals("0")){
						// position is read again when the response arrives, so it indexes
						// bill_list as it stands then.
						String path=bill_list.get(position).get("resourcesName");
						if(!isFileMissing(path)){
							File file =new File(getFilePath() + "/" + path);
							// The name comes from the server; only a file whose canonical path
							// lies inside the Download folder is deleted.
							if (isInDownloadDir(file)) {
								deleteFile(file);
							}
						}
						// Cleared first because addList never removes rows, so otherwise the
						// deleted row would survive the refetch.
						bill_list.clear();
						getListData();
						Toast.makeText(DownActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(DownActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(DownActivity.this,"当前网络不可用",Toast.LENGTH_SHORT).show();
				Log.e("getBillList", volleyError.toString());
			}
		}, params);
		mQueue.add(normalPostRequest);
	}

	private boolean isInDownloadDir(File file) {
		try {
			// Canonical paths resolve .. segments and symbolic links, so with base /data/Download
			// a name of ../x resolves to /data/x and fails the check.
			String base = new File(getFilePath()).getCanonicalPath();
			String target = file.getCanonicalPath();
			// The trailing separator keeps a sibling such as Download2, and the base folder
			// itself, from matching; an empty name resolves to the base and returns false.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			// If either path cannot be resolved, nothing is deleted.
			return false;
		}
	}

	/**
	 * Mutates and returns listToAdd itself; a null list leaves it unchanged, and duplicates inside
	 * list are added only once because each add is checked with contains.
	 */
	private List addList(List list,List listToAdd){
		if(list!=null){
			for(int i =0;i<list.size();i++){
				if(!listToAdd.contains(list.get(i))){
					listToAdd.add(list.get(i));
				}
			}
		}
		return listToAdd;
	}

    private void bindListData() {
       mList = getList();
        // A new adapter over the fresh FileInfo list replaces any earlier one.
        mAdapter = new DownAdapter(this, mList);
        lvList.setOnItemClickListener(this);
        lvList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

	/**
	 * 创建下载文件的路径
	 * @return
	 */
	private String getFilePath() {
		String path;
		// External app storage is used when mounted or not removable; otherwise internal files
		// storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			path = getExternalFilesDir(null).getAbsolutePath();
			Log.i(tag, "path = " + path);
		} else {
			path = getFilesDir().getAbsolutePath();
		}
		File downloadFile = new File(path, DOWNLOAD_FILE);
		// The folder is created if absent, on each call, before its path is returned.
		if (!downloadFile.exists()) {
			downloadFile.mkdirs();
		}
		path = downloadFile.getAbsolutePath();
		return path;

	}
	/**
	 * 下载目录中不存在该文件时返回 true
	 */
	public boolean isFileMissing(String path){
		// Joins with "/" as deleteListData does, so both build the same path for a given name.
		String fileName=getFilePath() + "/" +path;
		Log.e("filename",fileName);
		File file = new File(fileName);
		if (!file.exists()) {
			return true;
		}
		return false;
	}
	/**
	 * 删除文件或目录
	 * @param  file 要删除的文件
	 */
	public  void deleteFile(File file) {
		// 判断文件是否存在
		if (file.exists()) {
			// 如果是文件，就删除
			if (file.isFile())
			{
				file.delete();
				// 如果是目录就遍历其下内容
			}
			else if (file.isDirectory()) {
				// 拿到其下内容
				File[] files = file.listFiles();
				// Children are removed first because a directory must be empty before its own
				// delete can succeed.
				for (int i = 0; i < files.length; i++) {
					// 迭代删除
					deleteFile(files[i]);
				}
				file.delete();
			}
		}

}

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Success and failure each show a toast; the progress branch only reads the progress
			// extra.
			if (action.equals(ACTION_DOWNLOAD_PROGRESS)) {
				//Note Service发送过来的下载进度
				int progress = intent.getExtras().getInt("progress");
			} else if (action.equals(ACTION_DOWNLOAD_SUCCESS)) {
                Toast.makeText(DownActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                File file = (File) intent.getExtras().getSerializable("file");
			} else if (action.equals(ACTION_DOWNLOAD_FAIL)) {
                Toast.makeText(DownActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
