/*
 * Shows an identity QR code whose content comes from the server. onCreate binds views, then posts
 * the base JSON request to the QR-code endpoint, tagged with this activity. parseResult reads code
 * and message from the reply. When code is "0", message becomes the QR content and createQRCode
 * encodes it in the background and puts the bitmap in the ImageView. Any other code shows message
 * in a toast. onDestroy cancels the pending request by the same tag.
 */
package com.rendavan.ygdjActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ShowCodeActivity extends BaseActivity {
    private ImageView iv_showCode;
    public TextView tv_showcode;
    /**
     * Starts empty and is written only by parseResult, just before createQRCode reads it.
     */
    private String codeNum = "";//认证二维码的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_code);
        // Must run before tv_showcode, textCtid or bgCtid are used, since the generated binder
        // fills them. iv_showCode is not bound, so initView finds it separately.
        ButterKnife.bind(this);
        initView();

        ArrayList<String> telNameList = new ArrayList<>();
        telNameList.add("13800000001");
        telNameList.add("13800000002");
        telNameList.add("13800000003");
        telNameList.add("13800000004");
        ArrayList<String> timeList = new ArrayList<>();
        timeList.add("2038.05.14");
        timeList.add("2027.07.14");
        timeList.add("2039.02.01");
        timeList.add("2035.11.04");

        //获取身份认证二维码
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.get("loginname").getAsString();

        // Tagging with this activity lets onDestroy cancel the request with cancelTag(this).
        OkGo.<String>post(HttpVer.getqrCode)//
                .tag(this)//
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(ShowCodeActivity.this, "正在获取二维码") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        parseResult(response.body());
                    }
                });
    }

    /**
     * Called by the binder's debounced listener on btn_back.
     */
    public void BtnBack() {
        onBackPressed();
    }

    /**
     * These have package access so the generated binder in the same package can assign them.
     */
    TextView textCtid;
    LinearLayout bgCtid;

    private void initView() {
        iv_showCode = findViewById(R.id.iv_showCode);
    }

    /**
     * The prompt text is set at once, while the bitmap is still being built on the background
     * task.
     */
    private void createQRCode() {
        createEnglishQRCodeWithLogo();
        tv_showcode.setText("请让对方扫描二维码进行身份认证");
    }

    private void createEnglishQRCodeWithLogo() {
        // Decoding the logo and encoding the QR code run off the main thread. onPostExecute runs
        // on the main thread, so it can touch the ImageView.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logosun);
                // The size is 150 dp converted to pixels for this screen, for example 450 px at
                // density 3.0. The code is black on white with the logo drawn in the middle.
                return QRCodeEncoder.syncEncodeQRCode(codeNum, BGAQRCodeUtil.dp2px(ShowCodeActivity.this, 150), Color.BLACK, Color.WHITE, bitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    iv_showCode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(ShowCodeActivity.this, "生成认证二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void parseResult(String result) {
        try {
            // A body that is not a JSON object causes a ClassCastException here, and a missing key
            // makes getString throw. Both are caught below and only printed.
            JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            UtilVer.logStr("message code:" + message);
            if (code.equals("0")) {
                codeNum = message;
                createQRCode();
            } else {
                // The server's message is shown as-is, using the application context.
                Utilss.showToast(MyApp.getContext(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
