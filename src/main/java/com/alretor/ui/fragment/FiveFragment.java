package com.alretor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页"更多"标签页
 */
public class FiveFragment extends Fragment {

}
