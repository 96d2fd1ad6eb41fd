package com.lorrovia.module.reporter.callback;

import android.content.Context;

/**
 * 崩溃信息附加
 */
public interface ReportCallback {
    /**
     * 用户自定义崩溃上报信息获取。
     * 如当前用户信息等
     * @return String 用户自定义崩溃信息携带的上报信息
     */
    String userDetails(Context context);
}
