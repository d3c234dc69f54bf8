/*
 * Runs the face upload flow but leaves capture to CameraActivity, receiving the photo over
 * EventBus instead of from a file. An Event of type 6 delivers a Bitmap on the main thread, which
 * is shown and kept. The submit button JPEG-encodes that bitmap to Base64 and posts it with the
 * intent's token. A success code opens WaiterInfoActivity and closes this screen. onDestroy
 * cancels requests, unregisters from EventBus and clears the app directory.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.Event;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.FileUtils;
import com.rendavan.toolss.UtilVer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrepareToFace2 extends BaseActivity {
    ImageView facePhoto;

    private Bitmap mBitmap;

    private String mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_to_face);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so a photo posted while CameraActivity is
        // on top still reaches this screen.
        EventBus.getDefault().register(this);

        mResult = getIntent().getStringExtra("result");

    }


    public void BtnBack() {
        onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tophoto:
                startActivity(new Intent(PrepareToFace2.this, CameraActivity.class));
                break;
            case R.id.btn_toface:
                // With no photo received yet, a toast asks for one and no request is sent.
                if (mBitmap == null) {
                    UtilVer.showToast("请先为服务人员拍照进行身份认证");
                    return;
                }
                byte[] bytes = ConvertUtils.bitmap2Bytes(mBitmap, Bitmap.CompressFormat.JPEG);
                // NO_WRAP keeps the Base64 text on a single line inside the JSON field.
                getData(Base64.encodeToString(bytes, Base64.NO_WRAP));
                break;
            default:
                break;
        }
    }

    private void getData(String imageBase64) {
        JsonObject object = HttpVer.getBaseJsonObject();
        object.addProperty("token", mResult);
        object.addProperty("picture", imageBase64);


        OkGo.<String>post(HttpVer.getServiceInfo)
                .tag(this)
                .upJson(object.toString())
                .execute(new StringDialogCallback(PrepareToFace2.this, "正在获取服务人员信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CodeBean codeBean = new Gson()
                                .fromJson(response.body(), CodeBean.class);
                        // Code "0" forwards the raw body as the "info" extra and closes this
                        // screen; other codes show the parsed message in an alert.
                        if (codeBean.code.equals("0")) {
                            startActivity(new Intent(PrepareToFace2.this, WaiterInfoActivity.class)
                                    .putExtra("info", response.body()));
                            finish();
                        } else {
                            CodeMessageBean codeMessageBean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                            alertText(PrepareToFace2.this, codeMessageBean.message);

                        }

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        OkGo.getInstance().cancelTag(this);

        EventBus.getDefault().unregister(this);

        // Deletes the files in the app directory whenever this screen is destroyed, whether or not
        // the upload succeeded.
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(FileUtils.getAppDir());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBitmap(Event event) {
        // Other event types are ignored. A type 6 event must carry a Bitmap, or the cast throws
        // ClassCastException.
        if (event.type == 6) {
            mBitmap = (Bitmap) event.object;
            facePhoto.setImageBitmap(mBitmap);
        }


    }


}
