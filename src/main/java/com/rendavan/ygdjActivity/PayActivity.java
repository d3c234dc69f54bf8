/*
 * Asks BillingService whether the login name from the base JSON has paid. If not, it shows a
 * notice and sends nothing. If paid, it posts the base JSON to the report endpoint. On code "0" it
 * posts the reply's message as JSON text in a "GztResult" event and closes; any other code shows
 * the reply's message in the same text view.
 */
package com.rendavan.ygdjActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.billing.stub.BillingService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 高级认证信息支付。未支付时只提示；已支付时取雇主最近认证的服务人员的背景报告，
 * 以 MessageEvent("GztResult", 报告) 交给 WaiterInfoActivity
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        // loginname is read from HttpVer's base object, and the screen stops here when that name
        // is unpaid.
        if (!BillingService.isPaid(jsonObject.get("loginname").getAsString())) {
            ((TextView) findViewById(R.id.text)).setText("尚未支付，无法查看高级认证信息");
            return;
        }
        OkGo.<String>post(HttpVer.IP + "/front_getGztReport.action")
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在获取高级认证信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (new Gson().fromJson(response.body(), CodeBean.class).code.equals("0")) {
                            JsonObject body = new Gson().fromJson(response.body(), JsonObject.class);
                            // Calling toString on the JsonElement keeps it as JSON text: an object
                            // arrives serialized, and a string value arrives with its quotes.
                            EventBus.getDefault().post(new MessageEvent("GztResult", body.get("message").toString()));
                            // Closes this screen right after posting, leaving the subscriber to
                            // handle the report.
                            finish();
                        } else {
                            ((TextView) findViewById(R.id.text)).setText(new Gson().fromJson(response.body(), CodeMessageBean.class).message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished report request tied to this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
