package com.oblenix.vehicle.httpUtils.listener;

/**
 * Progress callback. done turns true once the download or upload has finished.
 */
public interface ProgressListener {
    /**
     * 已读的长度（已下载 或已上传）
     *
     * @param read      已读的长度
     * @param count     总长度
     * @param done      是否下载或上传完成
     */
    void onProgress(long read, long count, boolean done);
}
