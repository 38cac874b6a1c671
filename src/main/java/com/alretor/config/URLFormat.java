/*
 * Relative endpoint paths for the server API, each starting with mtxx/ and none with a leading
 * slash, unlike IMAGE_URL in GlobalFinalData, which adds its own slash after RELEASE_SERVER_URL.
 * Most end in .json; VersionInfo and GET_VIP_LIST_INFO keep a .do part.
 */
package com.alretor.config;

/**
 * Has only string constants and no methods, so it is read through static references such as
 * URLFormat.LOGIN; TEST and GET_MOVIE_LIST_BY_TYPE hold the same path.
 */
public class URLFormat {
    /*获取版本信息*/
    public static final String VersionInfo = "mtxx/getVersionInfo.do.json";

    //获取所有vip的价格
    public static final String GET_VIP_LIST_INFO = "mtxx/getAllVip.do";

    /*实战演示接口*/
    public static final String TEST = "mtxx/movie.json";

    /*获取首页除轮播图之外的影视列表*/
    public static final String GET_MOVIE_LIST = "mtxx/movieOfIndex.json";

    /*获取电影详情*/
    public static final String GET_MOVIE_DETAIL = "mtxx/show.json";

    /*获取首页轮播图列表*/
    public static final String GET_AD_LIST = "mtxx/indexPicture.json";

    /*登录接口*/
    public static final String LOGIN = "mtxx/login.json";

    /*获取用户信息*/
    public static final String GET_USER_INFO = "mtxx/getUserInfo.json";

    /*验证手机号并发送验证码*/
    public static final String GET_PHONE_CODE = "mtxx/checkAndSendCode.json";

    /*验证验证码注册*/
    public static final String REGISTER = "mtxx/checkAndRegistered.json";

    /*更新密码 发送手机号 验证码 密码*/
    public static final String  updatePassword = "mtxx/updatePassword.json";

    //按类型获取影视列表
    public static final String GET_MOVIE_LIST_BY_TYPE = "mtxx/movie.json";

    //支付宝支付的订单信息
    public static final String PAY_FOR_ZFB = "mtxx/getPayInfo.json";

    //付款成功后 更新时间
    public static final String UPDATE_AFTER_PAY = "mtxx/updateDays.json";


    //从云端获取用户播放缓存
    public static final String getCache = "mtxx/getCache.json";


    //保存缓存到云端
    public static final String saveCache = "mtxx/saveCache.json";


    //更新缓存 新增一条缓存项或更新一条缓存项
    public static final String updateCache = "mtxx/updateCache.json";

}
