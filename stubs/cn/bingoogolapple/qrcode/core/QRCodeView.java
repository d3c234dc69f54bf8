// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core). Device stand-in: there is no camera,
// so the "camera frame" is the image file named by system property ygdj.scan.image. startSpot decodes it on
// a background thread and hands the text to Delegate.onScanQRCodeSuccess on the main thread; a frame holding
// no code gives no result (the scanner keeps waiting), a missing or unset file is onScanQRCodeOpenCameraError.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class QRCodeView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mRectPaint = new Paint();
    private Delegate mDelegate;
    private File mFrameFile;
    private boolean mSpotAble;
    private boolean mShowScanRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(BGAQRCodeUtil.dp2px(context, 2));
    }

    /** Returns the text of the code in the frame, or null when it holds none. Called off the main thread. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The scan box is square in both styles here, so only the QR style exists. */
    public void changeToScanQRCodeStyle() {
    }

    public void startCamera() {
        String path = System.getProperty("ygdj.scan.image");
        mFrameFile = path == null ? null : new File(path);
        if (mFrameFile == null || !mFrameFile.isFile()) {
            mFrameFile = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        mFrameFile = null;
    }

    public void startSpot() {
        mSpotAble = true;
        final File frame = mFrameFile;
        if (frame == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = Files.readAllBytes(frame.toPath());
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (IOException e) {
                    // An unreadable frame is a frame without a code.
                }
                final String result = bitmap == null ? null : processBitmapData(bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && mSpotAble && mFrameFile != null && mDelegate != null) {
                            mSpotAble = false;
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void showScanRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowScanRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mRectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean isDark);
    }
}
