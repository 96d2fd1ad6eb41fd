package com.lorrovia.module.reporter.handler;

/**
 * 报告上传处理者
 */
public interface UploadHandler {

    /**
     * uploadReport returns void, so the upload result arrives only through this callback.
     */
    interface Callback {
        /**
         * 上传结束后回调这个方法
         * @param result String
         */
        void onUploadFinish(String result);
    }

    /**
     * 上传报告内容
     * @param content String
     * @param callback Callback
     */
    void uploadReport(String content, Callback callback);


}
