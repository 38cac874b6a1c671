/*
 * Shows the user's cached videos. onCreate posts the stored phone number to the server's getCache
 * endpoint, merges the returned records into bill_list, converts them into FileInfo entries and
 * installs a FileListAdapter. deleteListData posts an updateCache request for one record; on
 * success it may delete the local file, then clears bill_list and reloads the whole list from the
 * server. Tapping a row plays its file from the app's Download folder when the record says caching
 * is over. bill_list and mList share positions.
 */
package com.alretor.ui.down;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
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
import com.alretor.ui.down.dowload.DownloadManager;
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

public class MainActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

    private String tag = "MainActivity2";
    private static final String DOWNLOAD_FILE = "Download";
    public static final String CLICK_BEAN_VIDEO_PATH = "click_bean_video_path";
    /**
     * The FileInfo view of bill_list, rebuilt in bindListData; index i here corresponds to record
     * i there.
     */
    private List<FileInfo> mList;
    private ListView lvList;
    private FileListAdapter mAdapter;
    //用于存放查询出来的缓存列表
    private List<Map<String, String>> bill_list = new ArrayList<>();
    private ListView bill_list_wl;
    private String[] mUrls = {"http://www.lifeofpix.com/wp-content/uploads/2016/04/life-of-pix-free-stock-wall-windows-sample.jpg",
            "http://cncspace.newhua.com/down/MTVAlbum_Demo.rar", "http://lt.newhua.com/down2/FlashAlbum_Demo.rar",
            "http://wta.newhua.com/down/weixin6316android780.apk", "http://cncspace.newhua.com/down/kingma_zp.rar"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main11);
        initView();
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroy on the same DownloadManager singleton that FileListAdapter uses to start
        // and pause downloads.
        DownloadManager.instance(this).destroy();
    }


    /**
     * Maps each server record to a FileInfo in order: the id is the list index, the URL comes from
     * downLoadPath, the name from resourcesName and the icon from imagePath; both numeric
     * arguments are passed as 0.
     */
    private List<FileInfo> getList() {
        List<FileInfo> list = new LinkedList<FileInfo>();


        for (int i = 0; i < bill_list.size(); i++) {

            String fileName = bill_list.get(i).get("resourcesName");
            String ifCacheOver = bill_list.get(i).get("ifCacheOver");

            FileInfo info = new FileInfo(i,
                    bill_list.get(i).get("downLoadPath"),
                    fileName, 0, 0, bill_list.get(i).get("imagePath"), ifCacheOver);
            list.add(info);
        }
        return list;
    }

    //调用查询全部的方法 获取mList
    private void getListData() {


        // Defaults to an empty string when no phone is stored, and the request is still sent with
        // that value.
        String phone = (String) SharedPreferencesUtil.getData(this, "phone", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        // Always asks for the first page of 20, so no records beyond those are fetched here.
        params.put("page", "1");
        params.put("pageCount", "20");
        // A new request queue is created on each call rather than kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = NetworkAccessUtils.SERVER_URL + "/mtxx/getCache.json";//查询缓存列表

        Log.e("url", url);

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("getBillList", response.toString());


                        try {
                            // resultCode is compared with the string "0"; a numeric 0 in the JSON
                            // would not be equal to it, and the list would not be rebuilt.
                            if (response.get("resultCode").equals("0")) {
                                List<Map<String, String>> list = JsonUtil.
                                        getList(response.get("data").toString());

                                //先将查出来的数据添加到bill_list中,然后就渲染到列表中去
                                bill_list = addList(list, bill_list);
                                // bindListData replaces mList and the adapter with ones built from
                                // the merged bill_list, so the notify on the next line targets the
                                // new adapter.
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
                Toast.makeText(MainActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                Log.e("getBillList", volleyError.toString());
            }
        }, params);
        //将请求加入队列当中
        requestQueue.add(request);


    }

    /**
     * Posts an updateCache request for the record at position with the given flags.
     * FileListAdapter passes ifRemove "-1", which on success also removes the named file from the
     * Download folder; any other ifRemove reports completion instead. In both success cases the
     * list is cleared and fetched again.
     */
    public void deleteListData(final int position, final String ifRemove, String ifCacheOver) {


        Map<String, String> params = new HashMap<String, String>();
        // cacheId is read from bill_list at call time, so the position must still index the same
        // record when the click happens.
        params.put("cacheId", String.valueOf(bill_list.get(position).get("cacheId")));
        params.put("ifCacheOver",ifCacheOver );
        params.put("ifRemove", ifRemove);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = NetworkAccessUtils.SERVER_URL + "/mtxx/updateCache.json";//更新缓存状态
        Log.e("deleteListData", url + "?cacheId=" + String.valueOf(bill_list.get(position).get("cacheId")) +
                "&ifCacheOver=" + "" + "&pageCount=" + "-1" + "&ifRemove=");

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("getBillList", response.toString());


                        try {
                            if (response.get("resultCode").equals("0")) {
                                // With an empty list the file check and the reload are skipped,
                                // but a success toast is still shown.
                                if (bill_list.size() != 0) {
                                    //先将数据删除
                                    String path = bill_list.get(position).get("resourcesName");
                                    //删除条目时判断文件是否存在 如果存在就删除
                                    if (ifRemove.equals("-1") && !TextUtils.isEmpty(path) && !isFileMissing(path)) {
                                        File file = new File(getFilePath() + "/" + path);
                                        // Canonical-path check: a name such as "../x" resolves
                                        // outside the Download folder and is not deleted.
                                        if (isInDownloadDir(file)) {
                                            deleteFile(file);
                                        }
                                    }
                                    //先清除原有的数据,然后再处理
                                    bill_list.clear();
                                    getListData();
                                }

                                if (ifRemove.equals("-1")) {
                                    Toast.makeText(MainActivity2.this, "删除成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainActivity2.this, "下载完成", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MainActivity2.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MainActivity2.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                Log.e("getBillList", volleyError.toString());
            }
        }, params);
        //将请求加入队列当中
        requestQueue.add(request);


    }

    //将查出来的列表与bill_list拼接
    private List addList(List list, List listToAdd) {

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!listToAdd.contains(list.get(i))) {

                    listToAdd.add(list.get(i));
                }
            }
        }

        return listToAdd;
    }

    /**
     * Creates a new mList and a new adapter on every call rather than updating the previous
     * adapter's list.
     */
    private void bindListData() {
        mList = getList();
        mAdapter = new FileListAdapter(this, mList);
        lvList.setOnItemClickListener(this);
        lvList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        lvList = (ListView) findViewById(R.id.lv_file);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Reads from bill_list rather than mList; both are ordered the same, so the position
        // selects the same record.
        String path = bill_list.get(position).get("resourcesName");

        // Only records flagged "1" open the player. The path it is given is the Download folder
        // plus resourcesName, the same place deleteListData removes files from.
        if (bill_list.get(position).get("ifCacheOver").equals("1")) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra(CLICK_BEAN_VIDEO_PATH, getFilePath() + "/" + path);
            startActivity(intent);
        } else {
            Toast.makeText(this, "下载未完成", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses external app-specific storage when it is mounted or not removable, and internal files
     * otherwise. In both cases it creates the Download subfolder if needed and returns its
     * absolute path, e.g. <externalFilesDir>/Download.
     */
    private String getFilePath() {
        String directoryPath;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // 有SD卡或SD卡不可被移除时文件存储的路径
            directoryPath = getExternalFilesDir(null).getAbsolutePath();

            Log.i(tag, "path = " + directoryPath);
        } else {
            // 没有SD卡时文件存储的路径
            directoryPath = getFilesDir().getAbsolutePath();
        }

        File file = new File(directoryPath, DOWNLOAD_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }


    /**
     * Appending the separator to the base keeps a sibling such as DownloadX from passing the
     * prefix test, and any IOException counts as outside.
     */
    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(getFilePath()).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * filename 拼接后的路径
     *
     * @return 文件是否不存在 不存在返回ture
     */

    public boolean isFileMissing(String str) {
        // Builds the path the same way onItemClick and deleteListData do, so all three agree on
        // where a named file lives.
        String filename = getFilePath() + "/" + str;
        Log.e("filename", filename);
        File file;
        file = new File(filename);
        return !file.exists();
    }

    /**
     * 删除文件或目录
     */
    public void deleteFile(File file) {
        // Recursive: a file is deleted directly, while a directory first has each child deleted so
        // that the final delete can remove it once empty. The results of delete are ignored.
        if (file.exists()) { //判断文件是否存在
            if (file.isFile()) { //判断是否是文件
                file.delete(); //删除文件
            } else if (file.isDirectory()) { //否则如果它是一个目录
                File[] files = file.listFiles(); //声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { //遍历目录下所有的文件
                    this.deleteFile(files[i]); //把每个文件用这个方法进行迭代
                }
            }
            file.delete(); //删除文件夹
        }
    }
}
