package com.garraro.wlj;

import com.garraro.wlj.bean.HouseWrapperBean;

/**
 * The app's settings. Minimal here: the back-end setting and the current house; the full class comes
 * with the data layer.
 */
public class AppConfig {

    /** The app's back-end (the stand-in on this machine); the clouds' clients derive their URLs from it. */
    public static final String SERVER_URL = "http://127.0.0.1:18090/";

    public static HouseWrapperBean.House mHouse;
}
