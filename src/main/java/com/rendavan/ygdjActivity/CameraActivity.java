/*
 * Runs a camera screen that takes one photo, checks that it holds exactly one face, and hands a
 * marked copy back through EventBus. A tap on the capture button takes a snapshot. onPictureTaken
 * renders it through preview_image, saves it as JPEG and passes the file to compressFile, whose
 * Luban callback reloads the result and runs DetectionBitmap. On a single face the photo panel
 * replaces the camera panel, and confirming posts an Event carrying faceBitmap and finishes;
 * otherwise a toast asks for a retake. The progress bar doubles as a busy flag from capture until
 * the compression callback, and the lifecycle methods start, stop and destroy the CameraView in
 * step with the activity.
 */
package com.rendavan.ygdjActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ImageUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.Event;
import com.rendavan.toolss.FileUtils;
import com.rendavan.toolss.UtilVer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;

public class CameraActivity extends BaseActivity {
    // Views are bound by CameraActivity$$ViewBinder
    CameraView cameraView;
    ImageView image;
    ImageView preview_image;
    ImageView cameraClose;
    ImageView cameraCapture;
    ImageView cameraFac;
    LinearLayout showCamera;
    TextView imageNo;
    TextView imageOk;
    LinearLayout showImage;
    RadioGroup cbAll;
    ImageView cameraFlash;
    ProgressBar cameraProgress;
    LinearLayout cameraTop;

    /**
     * Holds the current working image, reassigned at each stage: first the decoded capture, then
     * the view's drawing cache, then the compressed file's bitmap, and finally its RGB_565 copy
     * from DetectionBitmap.
     */
    Bitmap bitmap;
    /**
     * Set only when DetectionBitmap finds exactly one face, and imageOk sends nothing while it is
     * null. Neither a rejected capture nor the discard button resets it.
     */
    Bitmap faceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_2);

        // Must come before every listener setup below, because each handler is attached to a field
        // that stays null until the binder fills it.
        ButterKnife.bind(this);

        cameraView.setPlaySounds(false);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                super.onCameraOpened(options);
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
            }

            @Override
            public void onCameraError(CameraException exception) {
                super.onCameraError(exception);
                // Hiding the progress bar on error re-enables the capture button, which ignores
                // taps while the bar is visible.
                cameraProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPictureTaken(byte[] picture) {
                super.onPictureTaken(picture);

                // The decoded bytes are shown in preview_image and read back through its drawing
                // cache. The bitmap saved below is therefore the view's rendering, at the view's
                // size and scaling, not the raw picture.
                bitmap = ImageUtils.bytes2Bitmap(picture);
                preview_image.setImageBitmap(bitmap);
                preview_image.setDrawingCacheEnabled(true);
                bitmap = preview_image.getDrawingCache();
                // The preview is cleared only after the cache has been read. Compression then runs
                // asynchronously, and the progress bar stays visible until compressFile's listener
                // hides it.
                preview_image.setImageBitmap(null);
                File file = new File(FileUtils.generateImgePath());
                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
                compressFile(file);
            }

            @Override
            public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
                UtilVer.logStr("newValue = " + newValue);
            }
        });
        // A tap on the preview focuses at the tapped point and shows the library's focus marker.
        cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);

        cameraClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cameraCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible progress bar means a capture is still being processed. This check
                // drops further taps until the compression callback or a camera error hides it
                // again.
                if (cameraProgress.getVisibility() == View.GONE) {
                    cameraView.captureSnapshot();
                    cameraProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        cameraFac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the back and front cameras. The flash bar (cameraTop) is shown
                // only for the back camera, and the flash choice panel is closed on every switch.
                cameraView.setFacing(cameraView.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
                cameraTop.setVisibility(cameraView.getFacing() == Facing.BACK ? View.VISIBLE : View.INVISIBLE);
                cbAll.setVisibility(View.GONE);
            }
        });


        imageNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards the shown photo and returns to the live camera; faceBitmap is not
                // cleared here.
                showImage.setVisibility(View.GONE);
                showCamera.setVisibility(View.VISIBLE);
            }
        });
        imageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an accepted photo the tap does nothing. Otherwise it posts an Event with
                // code 6 and the face-marked bitmap on the default EventBus, then closes the
                // activity.
                if (faceBitmap != null) {
                    EventBus.getDefault().post(new Event(6, faceBitmap));
                    finish();
                }
            }
        });

        cbAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to a flash mode and its icon; cb_4 selects torch but
                // reuses the flash-on icon. Any other checked id changes nothing.
                switch (checkedId) {
                    case R.id.cb_1:
                        cameraView.setFlash(Flash.OFF);
                        cameraFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off));
                        break;
                    case R.id.cb_2:
                        cameraView.setFlash(Flash.AUTO);
                        cameraFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_auto));
                        break;
                    case R.id.cb_3:
                        cameraView.setFlash(Flash.ON);
                        cameraFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_on));
                        break;
                    case R.id.cb_4:
                        cameraView.setFlash(Flash.TORCH);
                        cameraFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_on));
                        break;
                }
            }
        });
        cameraFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE means the panel is closed, so this branch slides it in while fading it in
                // over 500 ms, and the else branch runs the reverse. Visibility is flipped in
                // onAnimationStart, so the next click already sees the new state and takes the
                // other branch.
                if (cbAll.getVisibility() == View.GONE) {
                    AnimationSet set = new AnimationSet(true);
                    // Starting at -getWidth() puts the panel one panel-width left of its resting
                    // place: a 300 px panel starts at offset -300 and ends at 0. While its width
                    // is still 0, for example before it has been laid out, only the fade shows.
                    TranslateAnimation trans = new TranslateAnimation(-cbAll.getWidth(), 0, 0, 0);
                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    set.addAnimation(trans);
                    set.addAnimation(alpha);
                    set.setInterpolator(new LinearInterpolator());
                    set.setDuration(500);
                    cbAll.startAnimation(set);
                    trans.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            cbAll.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    AnimationSet set = new AnimationSet(true);
                    TranslateAnimation trans = new TranslateAnimation(0, -cbAll.getWidth(), 0, 0);
                    AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                    set.addAnimation(trans);
                    set.addAnimation(alpha);
                    set.setInterpolator(new LinearInterpolator());
                    set.setDuration(500);
                    cbAll.startAnimation(set);
                    trans.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The panel is marked GONE as soon as the slide-out begins, so the
                            // visibility check above reads it as closed right away.
                            cbAll.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                }
            }
        });
    }

    /**
     * Compresses the saved capture with Luban and handles the result in the listener. Both
     * outcomes call cameraView.start() and hide the progress bar, and hiding the bar is what lets
     * the capture button work again.
     */
    private void compressFile(final File file) {
        Luban.compress(CameraActivity.this, file)
                .putGear(1)
                .launch(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        UtilVer.logStr("file = " + file.getAbsolutePath());
                        // The compressed file is decoded into the shared bitmap field.
                        // DetectionBitmap then replaces that field with its RGB_565 copy, so the
                        // image shown below is that copy, without the rectangle.
                        bitmap = ImageUtils.getBitmap(file);
                        if (DetectionBitmap()) {
                            image.setImageBitmap(bitmap);
                            showImage.setVisibility(View.VISIBLE);
                            showCamera.setVisibility(View.GONE);
                            UtilVer.logStr(bitmap.getHeight() + "*" + bitmap.getWidth() + "--" + file.length() / (float) 1024);
                        } else {
                            // Any face count other than one keeps the camera panel showing and
                            // asks the user to retake the photo.
                            UtilVer.showToast("未检测到人或检测到多张人脸，请重新拍摄");
                        }
                        cameraView.start();
                        cameraProgress.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression shows no message; it only resets the camera and the
                        // progress state so another capture can be taken.
                        cameraView.start();
                        cameraProgress.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Pairs with onPause, so the camera runs only while the activity is in the foreground;
     * onDestroy releases it for good.
     */
    @Override
    public void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }

    /**
     * Returns true only when exactly one face is found, and in that case also fills faceBitmap
     * with a copy carrying a red rectangle around the face. The bitmap field is first replaced by
     * a mutable RGB_565 copy, the pixel format android.media.FaceDetector works on, and the caller
     * later displays that copy.
     */
    public boolean DetectionBitmap() {
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // maxFaces is 2, so a second face is found and the photo refused.
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 2);
        // The array length matches the detector's maxFaces, and findFaces returns how many slots
        // it filled.
        FaceDetector.Face[] face = new FaceDetector.Face[2];
        int findFaceNum = faceDetector.findFaces(bitmap, face);
        UtilVer.logStr("findFaceNum = " + findFaceNum);
        if (findFaceNum == 1) {
            // faceBitmap is a separate copy, so the rectangle drawn through the canvas below
            // changes only it and leaves bitmap unmarked.
            faceBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            PointF pointF = new PointF();
            face[0].getMidPoint(pointF);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.jn_red));
            Canvas canvas = new Canvas(faceBitmap);
            PointF midpoint = new PointF();
            RectF faceRect = new RectF();
            // With findFaceNum equal to 1 this loop runs once. The box scales with eye spacing.
            // For example, eyesDistance 100 at midpoint (500, 400) gives left 357.1, right 642.9,
            // top 250 and bottom 570, a box of about 286 by 320 pixels.
            for (int i = 0; i < findFaceNum; i++) {
                FaceDetector.Face f = face[i];
                if (f != null) {
                    f.getMidPoint(midpoint);
                    float eyesDistance = f.eyesDistance();
                    faceRect.left = midpoint.x - eyesDistance / 0.7f;
                    faceRect.right = midpoint.x + eyesDistance / 0.7f;
                    faceRect.top = midpoint.y - eyesDistance * 1.5f;
                    faceRect.bottom = midpoint.y + eyesDistance * 1.7f;
                    canvas.drawRect(faceRect, paint);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Rewrites the JPEG at file upright when its EXIF orientation is a 90, 180 or 270 degree
     * rotation, and leaves the file untouched otherwise. The first decode reads only the bounds
     * and yields no pixels. The second decodes at inSampleSize 4, so a 4000 by 3000 image becomes
     * 1000 by 750, then rotates it and overwrites the same file at quality 100. Bitmap.compress
     * writes no EXIF orientation, so running this again on the result does nothing. A null decode
     * or rotation returns without writing, and write errors or running out of memory are printed
     * and swallowed.
     */
    public void correctImage(String file) {
        int degree = getBitmapDegree(file);
        if (degree != 0) {
            Bitmap bitmap = null;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(file, opt);
            opt.inSampleSize = 4;
            opt.inJustDecodeBounds = false;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;//16位
            opt.inDither = true;
            bitmap = BitmapFactory.decodeFile(file, opt);
            if (bitmap == null) {
                return;
            } else {
                bitmap = rotateBitmapByDegree(bitmap, degree);
                if (bitmap == null) {
                    return;
                } else {
                    try {
                        FileOutputStream out = new FileOutputStream(new File(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (IOException | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm     需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    private Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Falls back to the input when createBitmap fails, and recycles the input only when a
        // distinct bitmap came back, so the caller must not use bm after a successful rotation.
        // The final true argument filters the pixels while rotating.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }


    /**
     * 读取图片的旋转的角度
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    private int getBitmapDegree(String path) {
        // Only the three pure-rotation EXIF values map to an angle. Normal, mirrored or transposed
        // orientations, a missing tag (which defaults to normal) and an unreadable file all give
        // 0, which correctImage treats as nothing to do.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
