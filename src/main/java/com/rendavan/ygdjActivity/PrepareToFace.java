/*
 * Lets the user photograph a person, checks that the picture holds exactly one face, and uploads
 * it with a token to fetch service staff information. The take-photo button starts the camera app,
 * which writes to a fresh path. On return, a worker thread fixes EXIF rotation, runs face
 * detection and posts message 33, so the main thread shows the marked photo or an alert. The
 * submit button proceeds only when isFace is set: it compresses the file, Base64-encodes it and
 * posts message 22, which runs the upload. A success code opens WaiterInfoActivity with the raw
 * response and deletes the photo file.
 */
package com.rendavan.ygdjActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.FileUtils;
import com.rendavan.toolss.SpanUtils;
import com.rendavan.toolss.UtilVer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class PrepareToFace extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the camera's return.
     */
    private static final int REQ_TAKE_PHOTO = 100;
    ImageView facePhoto;
    /**
     * Token from the launching intent's "result" extra, sent as "token" in the upload.
     */
    private String mResult;
    /**
     * Base64 JPEG written by either compression callback just before message 22 makes getData read
     * it.
     */
    private String mImageBase64;
    /**
     * Set by the worker thread after each capture and read by the compression step; submit is
     * gated by isFace, which stays false until a capture has been checked.
     */
    private File mSrcFile;

    /**
     * Spinner shown while the photo is rotated and checked; it cannot be cancelled and is closed
     * only by message 33.
     */
    private ProgressDialog dialog;
    /**
     * Bitmap written on the worker thread and displayed on the main thread once message 33
     * arrives.
     */
    private Bitmap mBitmap;

    /**
     * True only when the latest capture held exactly one detected face; it is reset at the start
     * of each check and gates the submit button.
     */
    private boolean isFace;

    /**
     * Path handed to the camera as its output target; read again when the capture returns and
     * deleted after a successful upload.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_to_face);
        // bind must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        mResult = getIntent().getStringExtra("result");


        // Built once here and reused for every capture.
        dialog = new ProgressDialog(PrepareToFace.this);
        dialog.setMessage(new SpanUtils().append("正在获取图片")
                .setForegroundColor(getResources().getColor(R.color.colorImportantTextBlack))
                .setFontSize(16, true).create());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


    }

    /**
     * Main-thread handler. Message 22 arrives after compression and starts the upload; message 33
     * arrives after detection and updates views, which the worker thread cannot touch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    getData();
                    break;
                case 33:
                    dialog.dismiss();
                    // A false flag covers zero faces, two faces, and an undecodable file where
                    // detection never ran.
                    if (!isFace) {
                        alertText(PrepareToFace.this, "未检测到人或检测到多张人脸，请重新拍摄");
                    } else {
                        facePhoto.setImageBitmap(mBitmap);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public void BtnBack() {
        onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tophoto:
                toCamera();
                break;
            case R.id.btn_toface:
                // Uploading is allowed only after a capture whose check found exactly one face.
                if (isFace)
                    bitmapToBase64();
                else {
                    alertText(PrepareToFace.this, "未检测到人或检测到多张人脸，请重新拍摄");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the captured file with Luban, Base64-encodes the result and hands it to getData
     * through message 22. Both the success and error callbacks end that same way and then close
     * their own spinner.
     */
    public void bitmapToBase64() {
        Luban.compress(PrepareToFace.this, mSrcFile)
                .putGear(1)
                .launch(new OnCompressListener() {
                    private ProgressDialog mDialog;

                    @Override
                    public void onStart() {
                        mDialog = new ProgressDialog(PrepareToFace.this);
                        mDialog.setMessage("正在获取认证信息");
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setCancelable(false);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap compressedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The compressed file is re-encoded at quality 100. Its size is logged in
                        // KiB, so 153600 bytes logs as 150.
                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                        byte[] bytes = baos.toByteArray();
                        UtilVer.logStr("onSuccess compress = " + bytes.length / 1024);
                        mImageBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        // Posting to the handler, rather than calling getData here, makes the
                        // request start on the main thread.
                        mHandler.sendEmptyMessage(22);

                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // If compression fails, the original file is decoded instead and
                        // re-encoded at quality 20, which gives a smaller upload at lower quality.
                        Bitmap srcBitmap = BitmapFactory.decodeFile(mSrcFile.getAbsolutePath());
                        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);

                        byte[] bytes = baos.toByteArray();
                        UtilVer.logStr("onError compress = " + bytes.length / 1024);
                        mImageBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        mHandler.sendEmptyMessage(22);

                        mDialog.dismiss();
                    }
                });


    }

    /**
     * Adds token and picture to the base JSON body and posts it, tagged with this activity so
     * onDestroy can cancel it.
     */
    private void getData() {
        JsonObject object = HttpVer.getBaseJsonObject();
        object.addProperty("token", mResult);
        object.addProperty("picture", mImageBase64);


        OkGo.<String>post(HttpVer.getServiceInfo)
                .tag(this)
                .upJson(object.toString())
                .execute(new StringDialogCallback(PrepareToFace.this, "正在获取服务人员信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CodeBean codeBean = new Gson()
                                .fromJson(response.body(), CodeBean.class);
                        // Code "0" means success: the whole response body goes on as the "info"
                        // extra and this screen closes.
                        if (codeBean.code.equals("0")) {
                            startActivity(new Intent(PrepareToFace.this, WaiterInfoActivity.class)
                                    .putExtra("info", response.body()));
                            finish();

                            // The photo file is removed only after success; on failure it stays,
                            // and isFace is unchanged, so the same photo can be resubmitted.
                            try {
                                File file = new File(mImgPath);
                                if (file.exists())
                                    file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For any other code, the body is parsed again for its message field,
                            // which is shown in an alert.
                            CodeMessageBean codeMessageBean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                            alertText(PrepareToFace.this, codeMessageBean.message);

                        }

                    }
                });
    }

    private void toCamera() {
        mImgPath = FileUtils.generateImgePath();
        File photoFile = new File(mImgPath);
        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        else
            photoUri = Uri.fromFile(photoFile);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the camera writes the full-size photo to mImgPath instead of
        // returning a thumbnail in the result intent.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, REQ_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures are ignored, which leaves the previous photo and isFace as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_TAKE_PHOTO:
                    dialog.show();

                    // Rotation, decoding and detection work on full images, so they run off the
                    // main thread; the outcome returns through message 33.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mSrcFile = new File(mImgPath);

                            correctImage(mSrcFile.getPath());

                            // 每次拍照重新检测人脸
                            isFace = false;

                            // decodeFile returns null for an unreadable file; mBitmap then keeps
                            // its old value, and isFace stays false so only the alert is shown.
                            Bitmap bitmap = BitmapFactory.decodeFile(mSrcFile.getAbsolutePath());

                            if (bitmap != null)
                                mBitmap = DetectionBitmap(bitmap);

                            mHandler.sendEmptyMessage(33);

                        }
                    }).start();

                    break;

            }
        }

    }

    //矫正图片的角度
    public void correctImage(String imagePath) {
        // Zero means no rotation is needed or the EXIF data could not be read, so the file is left
        // untouched.
        int degree = getBitmapDegree(imagePath);
        if (degree == 0) {
            return;
        }
        // 解码选项
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 只读取图片尺寸
        opt.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass reads only the dimensions into opt and allocates
        // no pixels.
        BitmapFactory.decodeFile(imagePath, opt);
        // 压缩图片
        opt.inSampleSize = 4;
        // 解码到内存  这一步很重要，不然会发生OOM
        opt.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel, and sample size 4 keeps a sixteenth of the pixels. A
        // 4000x3000 photo becomes 1000x750, about 1.5 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inDither = true;
        Bitmap sampled = BitmapFactory.decodeFile(imagePath, opt);
        if (sampled == null) {
            return;
        }
        // 得到旋转了n度的图片
        Bitmap rotated = rotateBitmapByDegree(sampled, degree);
        if (rotated == null) {
            return;
        }
        try {
            // The rotated, downsampled image overwrites the original file, so later steps read an
            // upright but smaller picture.
            FileOutputStream fos = new FileOutputStream(new File(imagePath));
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 旋转图片
     */
    private Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // createBitmap shifts the rotated result to fit its new bounds, so 90 degrees turns a
        // 1000x750 bitmap into 750x1000.
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        // If the rotated copy could not be made, the unrotated input is returned.
        if (returnBm == null) {
            returnBm = bm;
        }
        // The input is recycled only when a different bitmap comes back, since createBitmap may
        // return the same object.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * 获取旋转角度
     */
    private int getBitmapDegree(String filepath) {
        // A failed EXIF read leaves this at 0, which makes correctImage skip rotation.
        int degree = 0;
        try {
            // 读取指定路径图片的Exif信息
            ExifInterface exifInterface = new ExifInterface(filepath);
            //获取相片拍摄角度
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; every other orientation value, mirrored
            // ones included, yields 0.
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
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    public Bitmap DetectionBitmap(Bitmap bitmap) {
        // FaceDetector needs an RGB_565 bitmap, and drawing needs a mutable one, so a mutable copy
        // is made and the input recycled. Callers must not use the input afterwards.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        bitmap.recycle();

        // maxFaces is 2, so a second face is found and the photo refused.
        FaceDetector fd = new FaceDetector(copy.getWidth(), copy.getHeight(), 2);

        FaceDetector.Face[] faces = new FaceDetector.Face[2];

        PointF midPoint = new PointF();

        // findFaces fills the array from index 0 and returns how many faces it found, at most 2
        // here.
        int findFaceNum = fd.findFaces(copy, faces);

        UtilVer.logStr("findFaceNum = " + findFaceNum);

        // Zero or two faces leave isFace false and return the copy unmarked.
        if (findFaceNum != 1) {
            return copy;
        }

        isFace = true;

        FaceDetector.Face face = faces[0];

        face.getMidPoint(midPoint);

        face.confidence();
        float eyesDistance = face.eyesDistance();

        face.pose(FaceDetector.Face.EULER_X);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.jn_red));

        Canvas canvas = new Canvas(copy);

        PointF mid = new PointF();
        RectF rect = new RectF();
        // Only faces[0] is outlined, matching the single face accepted above.
        for (int i = 0; i < 1; i++) {
            FaceDetector.Face fa = faces[i];
            if (null != fa) {
                fa.getMidPoint(mid);
                eyesDistance = fa.eyesDistance();
                // The box comes from the eye distance d around the midpoint: 2d/1.2 wide, from d
                // above to 1.5d below. With d = 60 at (300,400), it spans x 250 to 350 and y 340
                // to 490.
                rect.left = mid.x - eyesDistance / 1.2f;
                rect.right = mid.x + eyesDistance / 1.2f;
                rect.top = mid.y - eyesDistance;
                rect.bottom = mid.y + eyesDistance * 1.5f;
                canvas.drawRect(rect, paint);
            }
        }

        return copy;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending upload tagged with this activity, so its callback does not act on a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
