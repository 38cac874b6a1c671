package com.alretor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页"产品"标签页
 */
public class SecondFragment extends Fragment {

}
