/*
 * Shows the logged-in service worker's profile and certificate list from the server, and lets them
 * photograph a new certificate and upload it. onCreate wires the buttons and a list adapter bound
 * to mBeans, then calls getData, which fills the header text views and refills mBeans in place.
 * The upload button runs toCamera, which stores the target file path in mImgPath. onActivityResult
 * then compresses that file with Luban and passes the decoded bitmap to upload, which posts it as
 * Base64 JPEG and calls getData again when the code is "0". Every request is tagged with the
 * activity so onDestroy can cancel them.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.FileUtils;
import com.rendavan.toolss.UtilVer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

/**
 * 服务人员信息和证书列表；拍照上传新证书
 */
public class UploadCertificateActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, so only the camera launched by toCamera leads to
     * an upload.
     */
    private static final int REQ_TAKE_PHOTO = 100;
    /**
     * Path the camera writes to. toCamera sets it before the camera starts and onActivityResult
     * reads it back, so the two calls must happen in that order.
     */
    private String mImgPath;

    /**
     * Gson mapping of the user-info response: code "0" means success, and message carries the four
     * header fields plus the certificate list.
     */
    public static class WaiterBean {
        public String code;
        public MessageBean message;

        public static class MessageBean {
            public String loginname;
            public String idname;
            public String idnum;
            public String orgname;
            public List<CertificateBean> certificates;
        }

        public static class CertificateBean {
            public String certname;
            public String uploaddate;
            public String url;
        }
    }

    /**
     * Backing list handed to mAdapter. getData clears and refills this same instance instead of
     * replacing it, because the adapter keeps the reference it was given.
     */
    private List<WaiterBean.CertificateBean> mBeans = new ArrayList<>();
    private BaseQuickAdapter<WaiterBean.CertificateBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_certificate);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCamera();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        // Each row shows the certificate name with its upload date on a second line, and Glide
        // loads the image from the certificate URL.
        mAdapter = new BaseQuickAdapter<WaiterBean.CertificateBean, BaseViewHolder>(R.layout.item_certificate, mBeans) {
            @Override
            protected void convert(BaseViewHolder helper, WaiterBean.CertificateBean item) {
                helper.setText(R.id.text, item.certname + "\n上传时间：" + item.uploaddate);
                Glide.with(MyApp.getContext()).load(item.url).into((ImageView) helper.getView(R.id.image));
            }
        };
        recyclerView.setAdapter(mAdapter);
        // A tapped row opens ImageViewActivity, passing that certificate's name as "title" and its
        // address as "url".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(UploadCertificateActivity.this, ImageViewActivity.class)
                        .putExtra("title", mBeans.get(position).certname).putExtra("url", mBeans.get(position).url));
            }
        });
        // Profile and certificates load as soon as the screen is created.
        getData();
    }

    /**
     * Posts the base JSON body. On a code other than "0" it shows the server message in an alert
     * and leaves the screen unchanged; otherwise it fills the four header fields and replaces the
     * list contents.
     */
    private void getData() {
        OkGo.<String>post(HttpVer.getUserInfoByLoginname)
                .tag(this)
                .upJson(HttpVer.getBaseJsonObject().toString())
                .execute(new StringDialogCallback(this, "正在获取证书信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!new Gson().fromJson(response.body(), CodeBean.class).code.equals("0")) {
                            alertText(UploadCertificateActivity.this, new Gson().fromJson(response.body(), CodeMessageBean.class).message);
                            return;
                        }
                        WaiterBean.MessageBean bean = new Gson().fromJson(response.body(), WaiterBean.class).message;
                        ((TextView) findViewById(R.id.tv_name)).setText("姓名：" + bean.idname);
                        ((TextView) findViewById(R.id.tv_idnum)).setText("身份证号：" + bean.idnum);
                        ((TextView) findViewById(R.id.tv_phone)).setText("手机号：" + bean.loginname);
                        ((TextView) findViewById(R.id.tv_orgname)).setText("家政单位：" + bean.orgname);
                        mBeans.clear();
                        // A response without a certificates array leaves the list empty instead of
                        // throwing in addAll.
                        if (bean.certificates != null) mBeans.addAll(bean.certificates);
                        // The list was changed in place, so the adapter has to be told to rebind
                        // every row.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 系统相机拍照，存入 mImgPath
     */
    private void toCamera() {
        // A new path is generated on every tap, so each capture goes to its own file.
        mImgPath = FileUtils.generateImgePath();
        File photoFile = new File(mImgPath);
        Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile) : Uri.fromFile(photoFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), REQ_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled captures, stop here, so no compression or
        // upload runs when the user backs out of the camera.
        if (requestCode != REQ_TAKE_PHOTO || resultCode != RESULT_OK) return;
        // Compresses the captured file with Luban at gear 1; the compressed file, not the
        // original, is decoded and uploaded.
        Luban.compress(this, new File(mImgPath))
                .putGear(1)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upload(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, nothing is uploaded and the user is asked to take
                        // the photo again.
                        UtilVer.showToast("未获取到照片，请重新拍摄");
                    }
                });
    }

    /**
     * 拍好的照片作为证书保存
     */
    private void upload(Bitmap bitmap) {
        // Re-encodes the bitmap as JPEG bytes. Base64 with NO_WRAP then gives a single line with
        // no breaks for the "picture" JSON property.
        byte[] bytes = ConvertUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("picture", Base64.encodeToString(bytes, Base64.NO_WRAP));
        OkGo.<String>post(HttpVer.saveCertificateByLoginname)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在上传证书") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                        // The server message is always shown; only code "0" reloads the list so
                        // the new certificate appears.
                        UtilVer.showToast(bean.message);
                        if (bean.code.equals("0")) getData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending requests so their callbacks do not reach views that are
        // gone, then deletes the files in the directory FileUtils.getAppDir returns.
        OkGo.getInstance().cancelTag(this);
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(FileUtils.getAppDir());
    }
}
