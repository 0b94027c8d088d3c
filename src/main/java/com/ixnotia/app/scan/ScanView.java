package com.ixnotia.app.scan;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * 扫码结果回调（主线程）。
 */
public interface ScanView {
    /**
     * 识别到码。bundle 中 "cropRect"（Rect）为识别所用的取景框在画面中的位置。
     */
    void onScanResult(Result rawResult, Bundle bundle);

    /**
     * 无法扫码（没有摄像头、摄像头打不开等），e.getMessage() 为提示文字。
     */
    void onScanFailed(Exception e);
}
