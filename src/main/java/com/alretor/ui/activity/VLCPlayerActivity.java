/*
 * Empty activity that takes all of its behaviour from BaseActivity.
 */
package com.alretor.ui.activity;

import com.alretor.ui.BaseActivity;

public class VLCPlayerActivity extends BaseActivity {

}
