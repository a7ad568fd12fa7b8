/*
 * Stand-in for the camera QR scanner library: instead of the camera, it decodes the picture a test
 * hands it (the camera's view), with zxing core, and answers the code's text as codedContent.
 */
package com.karics.library.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {
    /** What the camera sees; a test sets it. */
    public static Bitmap cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cameraView == null) {
            return;
        }
        int width = cameraView.getWidth();
        int height = cameraView.getHeight();
        int[] pixels = new int[width * height];
        cameraView.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            setResult(RESULT_OK, new Intent().putExtra("codedContent", result.getText()));
        } catch (Exception noCode) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
