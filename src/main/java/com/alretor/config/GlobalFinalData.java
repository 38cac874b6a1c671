/*
 * Holds app-wide constants: server and stream addresses, content-type codes, paging and size
 * limits, a share app id, and one mutable static, phone.
 */
package com.alretor.config;

public class GlobalFinalData {

   /**发布域名地址*/
    public static final String RELEASE_SERVER_URL = "http://203.0.113.10:9080";



   /**
    * Built from RELEASE_SERVER_URL and ends in an empty coverPageImage query value, so callers
    * append the poster identifier.
    */
   public static final String IMAGE_URL = RELEASE_SERVER_URL+"/mtxx/getImage.json?coverPageImage="; //电影海报
    public static final String VIDEO_URL = "rtmp://203.0.113.20/oflaDemo/"; //视频地址



    /**
     * The only non-final field here, so any code can overwrite it; it starts empty.
     */
    public static String  phone = "";

    public static final String PAGE_COUNT = "9";

    public static final int PIC_MIN_SIZE = 360000;

    public static final int PIC_MAX_SIZE = 544000;

    public static final int TIME_MESSAGE = 60;

    /*动漫*/
    public static final String TYPE_DONG_MAN = "1";
    /*电影*/
    public static final String TYPE_DIAN_YING = "2";
    /*推荐*/
    public static final String TYPE_TUI_JIAN = "3";

    /*全部*/
    public static final String TYPE_QUAN_BU = "3";

    /*剧集*/
    public static final String TYPE_JU_JI = "4";

    /*微信*/
    public static final String WEI_XIN_SHARE_ID = "YOUR_WECHAT_APP_ID";





}
