package com.lorlero.depend.version;

import android.os.Handler;

public abstract class DownloadCallback extends Handler {
    /**
     * 进度
     * @param currentSize
     * @param totalSize
     */
    public abstract void onProgress(long currentSize, long totalSize);

    /**
     * 错误回调
     * @param message
     */
    public abstract void onError(String message);

    /**
     * 成功回调
     * @param path
     * @param message
     */
    public abstract void onSuccess(String path, String message);
}
