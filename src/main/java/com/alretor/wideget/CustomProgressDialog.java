/*
 * A loading dialog that shows a message next to a frame animation. The constructor stores the tip
 * text and drawable id, and onCreate, which the first show triggers, binds the views and loads
 * both. The animation starts on focus changes.
 */
package com.alretor.wideget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretor.R;

public class CustomProgressDialog extends Dialog {
    private ImageView mImageView;
    private AnimationDrawable mAnimation;
    private Context mContext;
    private TextView mLoadingTv;
    private String mLoadingTip;
    private int mResid;

    /**
     * 构造方法
     */
    public CustomProgressDialog(Context context, int theme, String content, int id) {
        super(context, theme);
        mContext = context;
        mLoadingTip = content;
        mResid = id;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mImageView.setBackgroundResource(mResid);
        // The cast requires mResid to name an animation-list drawable, or it throws
        // ClassCastException.
        mAnimation = (AnimationDrawable) mImageView.getBackground();
        mLoadingTv.setText(mLoadingTip);
    }

    /**
     * 显示进度信息
     *
     * @param content
     */
    public void setContent(String content) {
        mLoadingTv.setText(content);
        mLoadingTv.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setContentView(R.layout.custom_dialog);
        mLoadingTv = (TextView) findViewById(R.id.tvContent);
        mImageView = (ImageView) findViewById(R.id.ivImage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on both gaining and losing focus. Calling start on an animation that is
        // already running does nothing.
        mAnimation.start();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public synchronized void dismiss() {
        // 仅在显示时关闭
        if (isShowing()) {
            super.dismiss();
        }
    }

    public synchronized void show(String message) {
        // The text is set after super.show() because the first show runs onCreate, which binds
        // mLoadingTv.
        super.show();
        mLoadingTv.setText(message);
    }

    public synchronized void showGeneralMsg() {
        super.show();
        mLoadingTv.setText("请稍候...");
    }

}
