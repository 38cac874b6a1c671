package com.alretor.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 主页"会员"标签页
 */
public class ThirdFragment extends Fragment {

}
