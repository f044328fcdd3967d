/*
 * Maps the back end's result codes to user messages; 1000 means success, and a code not listed
 * comes back with its number, e.g. 1002 gives "未知错误:1002".
 */
package com.garraro.wlj.util;

/**
 * 后台返回码说明
 */
public class ErrorCodeUtil {

    public static String getErrorTip(int rstCode) {
        switch (rstCode) {
            case 1000:
                return "操作成功";
            case 1001:
                return "帐号名或密码错误";
            case 1010:
                return "该用户已经是您的家庭成员了";
            case 1015:
                return "未找到相关数据";
            case 1024:
                return "该帐户名已被使用";
            case 1025:
                return "暂无记录";
            default:
                return "未知错误:" + rstCode;
        }
    }
}
