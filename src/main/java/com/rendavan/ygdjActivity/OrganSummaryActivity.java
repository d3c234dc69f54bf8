/*
 * Reads the point's id from the intent, posts it to the summary endpoint, and fills the text views
 * and three images from the reply's message object. If the reply's code is not "0", its message is
 * shown in an alert instead. The waiter button passes the same orgid on to WaiterInfoListActivity.
 * Tapping an image opens ImageViewActivity with that image's title and URL. Requests are tagged
 * with the activity and cancelled in onDestroy.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.OrganSummaryBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;

/**
 * 服务网点概括，extra "orgid"；按钮进入该网点的服务人员列表
 */
public class OrganSummaryActivity extends BaseActivity {
    private String mOrgid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_summary);
        // null if the extra is absent; it is used unchanged for the request and for the waiter
        // list.
        mOrgid = getIntent().getStringExtra("orgid");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_waiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganSummaryActivity.this, WaiterInfoListActivity.class).putExtra("orgid", mOrgid));
            }
        });
        getData();
    }

    private void getData() {
        // Starts from HttpVer's shared base fields, then adds orgid.
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("orgid", mOrgid);
        OkGo.<String>post(HttpVer.getOrganSummary)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在获取网点信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed first as CodeBean to read only the status. It is then
                        // parsed again as CodeMessageBean or OrganSummaryBean, depending on the
                        // result.
                        if (!new Gson().fromJson(response.body(), CodeBean.class).code.equals("0")) {
                            alertText(OrganSummaryActivity.this, new Gson().fromJson(response.body(), CodeMessageBean.class).message);
                            return;
                        }
                        OrganSummaryBean.MessageBean bean = new Gson().fromJson(response.body(), OrganSummaryBean.class).message;
                        ((TextView) findViewById(R.id.tv_orgname)).setText(bean.orgname);
                        ((TextView) findViewById(R.id.tv_address)).setText("地址：" + bean.address);
                        ((TextView) findViewById(R.id.tv_hotline)).setText("服务热线：" + bean.hotline);
                        ((TextView) findViewById(R.id.tv_business)).setText("联系人：" + bean.businessName + " " + bean.businessTel);
                        ((TextView) findViewById(R.id.tv_service_item)).setText("服务项目：" + bean.serviceItem);
                        // Each picture carries its own title, which becomes the viewer's title.
                        showPic(R.id.iv_business_pic, "营业执照", bean.buisnessPic);
                        showPic(R.id.iv_store, "门店外观", bean.storeAppearance);
                        showPic(R.id.iv_train, "培训场所", bean.trainPic);
                    }
                });
    }

    /**
     * 图片点击后放大查看
     */
    private void showPic(int id, final String title, final String url) {
        ImageView imageView = findViewById(id);
        // Glide loads the URL into the view asynchronously.
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganSummaryActivity.this, ImageViewActivity.class)
                        .putExtra("title", title).putExtra("url", url));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so its callback does not touch the views of a
        // finished activity.
        OkGo.getInstance().cancelTag(this);
    }
}
