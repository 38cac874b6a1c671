/*
 * Supplies rows for a list view backed by a list of maps. getView inflates a list_down_item row
 * only when no recycled view is offered. It looks up the row's name, size, type, time, play button
 * and icon views once and keeps them in a ViewHolder stored as the row's tag. A recycled row
 * reuses that holder.
 */
package com.alretor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretor.R;

import java.util.List;
import java.util.Map;

public class VideoDownAdpter extends ArrayAdapter {
    public class ViewHolder {
        public TextView name;
        public TextView size;
        public TextView type;
        public TextView time;
        public Button btnplay;
        public ImageView ivicon;
    }

    /**
     * The same list is passed to ArrayAdapter and also kept as list. The inflater is built once
     * from the context and reused for every row.
     */
    public VideoDownAdpter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.list = objects;
        inflater = LayoutInflater.from(mContext);
    }

    private Context mContext;
    private LayoutInflater inflater;
    private static final String tag = "debugInfo";

    private List<Map<String, Object>> list;
    public String path;
    private Handler mHandler;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_down_item, null);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.train_name);
            viewHolder.size = (TextView) convertView
                    .findViewById(R.id.train_size);
            viewHolder.type = (TextView) convertView
                    .findViewById(R.id.train_type);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.train_time);
            viewHolder.btnplay = (Button) convertView
                    .findViewById(R.id.btn_play);
            viewHolder.ivicon = (ImageView) convertView
                    .findViewById(R.id.msg_item_iv);
            // The tag links the row to its looked-up views, so a recycled row skips the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

}
