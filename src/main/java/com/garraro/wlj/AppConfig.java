package com.garraro.wlj;

/**
 * 应用配置
 */
public class AppConfig {

    /** 后台服务地址，所有接口、图片和上传地址都由它拼出 */
    public static final String SERVER_URL = "http://127.0.0.1:18090/";

    /** 乐橙视频播放token，由TokenUtil.getPlayToken()获取 */
    public static String mPlayToekn;
}
