/*
 * Scans a QR code with the camera. When the result is accepted, it opens PrepareToFace2 with that
 * result and closes itself. onCreate sets up the ZXingView and its delegate. onStart starts the
 * camera, spotting and the scan frame, and onStop stops the camera. Rejected results show a prompt
 * toast, vibrate and restart spotting.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.toolss.UtilVer;

public class SweepCodeActivity extends BaseActivity {
    private QRCodeView mQRCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_code);
        ButterKnife.bind(this);
        // The layout's zxingview must be a ZXingView, or this cast throws.
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.changeToScanQRCodeStyle();
        mQRCodeView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                UtilVer.logStr("mQRCodeView = " + result + "  length = " + result.length());
                // Accepts only results that pass checkStringValue and are exactly 64 characters
                // long. For example, a 63-character result goes to the else branch.
                if (UtilVer.checkStringValue(result)&&result.length()==64){
                    Intent intent = new Intent(SweepCodeActivity.this, PrepareToFace2.class)
                            .putExtra("result",result);
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack, so going back from
                    // PrepareToFace2 skips it.
                    finish();
                }else {
                    UtilVer.showToast(MyApp.getContext(),"请扫描服务人员二维码");
                    vibrate();
                    // Spotting restarts so the next code shown can be read.
                    mQRCodeView.startSpot();
                }
                }

            @Override
            public void onScanQRCodeOpenCameraError() {
                alertText(SweepCodeActivity.this,"打开相机出错");
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }
        });

    }

    public void BtnBack() {
        onBackPressed();
    }


    /**
     * The camera is opened here each time the activity becomes visible and is released in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 20-millisecond buzz signals a rejected scan.
        vibrator.vibrate(20);
    }
}
