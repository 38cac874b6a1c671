/*
 * Integer codes for handler messages and other int-tagged events, plus two string keys;
 * BaseActivity sends NO_NET through its handler when haveNet finds no network.
 */
package com.alretor.config;

public class HandTag {

    /*启动页面的事务管理*/
    public static final int LAUNCH_GUIDE = 0;
    /**
     * Handlers dispatch on these raw values, so changing one must be matched everywhere it is sent
     * and handled.
     */
    public static final int GOTO_INDEX = 1;
    public static final int LAUNCH_TIME_OUT = 3;
   /*加载网络成功*/
   public static final int UP_SUCCESSFUL = 2;
   /*加载网络失败*/
    public static final int UP_FAILURE = 4;


    /*************更新版本*************/

    public static final int UPDATE_VERSION = 3;

    /**
     * 跳转到的标识*/
    public static final int GO_START = 1;

    /**
     * 跳转到主页面的标识位*/
    public static final int GO_MAIN = 8;

    /**ListView开始刷新*/
    public static final int REFRESH_START = 8;

    /**ListView刷新结束*/
    public static final int REFRESH_END = 9;

    /**广告页面倒计时事务*/
    public static final int SHOW_AD_TIMER=3;

    /**
     * 设置图片显示*/
    public static final int SET_IMAGE = 10;



    /**打开相册*/
    public static final int OPEN_PHOTO_ALBUM = 102;

    /** 拍照*/
    public static final int TAKING_PICTURE = 101;
    /**
     * 定时器*/
    public static final int TIMER = 2;

    /**
     * Two String constants rather than ints, so they suit keys or actions passed by name, not
     * handler message codes.
     */
    public static final String REFRESH_UI = "refreshUI";

    public static final String REFRESH_UI_PRODUCT = "refreshUIProduct";

    public static final int LOGIN_REQUEST_CODE = 45;
    /**显示时间*/
    public static final int SHOW_TIME = 5;

    /**无网络*/
    public static final int NO_NET = 18;

}
