/*
 * Shows search results for one title. The title bar shows the "movieName" extra from the launching
 * intent, the results list lives in a fragment added to id_content, and the back area closes the
 * screen.
 */
package com.alretor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.ui.BaseActivity;
import com.alretor.ui.fragment.DianYingFragment;

/**
 * 搜索结果：按启动时带来的"movieName"查影片，列表由DianYingFragment显示(它读取本页的"movieName")
 */
public class SearchActivity extends BaseActivity {

    private RelativeLayout layoutBack;
    private TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("movieName"));
        // The activity itself is the click listener, so taps on the back area arrive in onClick
        // below.
        layoutBack.setOnClickListener(this);

        // 重建时FragmentManager会自己恢复片段，不再重复添加
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.id_content, new DianYingFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the back area is handled here, and any other
        // id falls through to default and does nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            default:
                break;
        }
    }
}
