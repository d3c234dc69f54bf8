/*
 * Collects a phone number and an SMS code. It sends the code through smsCodeSender, checks it
 * through smsVerify, then routes on the type extra and the saved user type. Both requests build
 * their body in smsJson, which also copies the phone and request type into HttpValues static
 * fields for later screens. Only a successful check moves on, and each such exit finishes this
 * screen. Back always goes to MainSelectActivity. Requests are tagged with the activity and
 * cancelled in onDestroy.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.http.HttpValues;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;

/**
 * 手机号短信验证。extra "type" 为 "register"（注册）或 "forget"（忘记密码），
 * 验证通过后：注册的雇主进入 UserIDVerbActivity，注册的服务人员先查询复制信息再进入
 * WaiterRegisterActivity，忘记密码进入 SetPasswordActivity。
 */
public class RegisterActivity extends BaseActivity {
    EditText etPhone;
    EditText etCode;
    private String mType;
    private String mUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mType = getIntent().getStringExtra("type");
        // "1" for an employer ("user") and "0" otherwise, including a missing value. It is sent as
        // usertype and decides the route after registration.
        mUserType = UserInfo.getInstance().objectForKey(this, "usertype").equals("user") ? "1" : "0";
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.title)).setText("forget".equals(mType) ? "忘记密码" : "注册");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is requested only for an 11-character number.
                if (checkPhone()) sendCode();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both an 11-character phone and a non-empty code are required before the verify
                // request.
                if (!checkPhone()) return;
                if (!UtilVer.checkStringValue(UtilVer.getEtValue(etCode))) {
                    UtilVer.showToast("请输入短信验证码");
                    return;
                }
                verifyCode();
            }
        });
    }

    private boolean checkPhone() {
        // Counts trimmed characters only, so any 11 characters pass, whether digits or not.
        if (UtilVer.getEtLength(etPhone) != 11) {
            UtilVer.showToast("手机号码不正确,请检查");
            return false;
        }
        return true;
    }

    private JsonObject smsJson() {
        // Writes the static fields on every call, so later screens see the most recently typed
        // phone.
        HttpValues.reg_phoneNum = UtilVer.getEtValue(etPhone);
        HttpValues.reg_reqtype = mType;
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("phone", HttpValues.reg_phoneNum);
        jsonObject.addProperty("reqtype", HttpValues.reg_reqtype);
        jsonObject.addProperty("usertype", mUserType);
        return jsonObject;
    }

    private void sendCode() {
        OkGo.<String>post(HttpVer.smsCodeSender)
                .tag(this)
                .upJson(smsJson().toString())
                .execute(new StringDialogCallback(this, "正在发送验证码") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                        UtilVer.showToast(bean.code.equals("0") ? "验证码已发送" : bean.message);
                    }
                });
    }

    private void verifyCode() {
        JsonObject jsonObject = smsJson();
        // The code is also kept in HttpValues before it is added as smscode.
        HttpValues.reg_yzm = UtilVer.getEtValue(etCode);
        jsonObject.addProperty("smscode", HttpValues.reg_yzm);
        OkGo.<String>post(HttpVer.smsVerify)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在验证") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                        if (!bean.code.equals("0")) {
                            UtilVer.showToast(bean.message);
                        } else if (!"register".equals(mType)) {
                            startActivity(new Intent(RegisterActivity.this, SetPasswordActivity.class)
                                    .putExtra("type", mType).putExtra("phone", HttpValues.reg_phoneNum));
                            finish();
                        } else if (mUserType.equals("1")) {
                            startActivity(new Intent(RegisterActivity.this, UserIDVerbActivity.class)
                                    .putExtra("phone", HttpValues.reg_phoneNum));
                            finish();
                        } else {
                            // A registering waiter needs one more lookup before the form opens.
                            getFourItemsInfo();
                        }
                    }
                });
    }

    /**
     * 服务人员：查询单位预先录入的信息，整个回复交给 WaiterRegisterActivity 预填表单
     */
    private void getFourItemsInfo() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("loginname", HttpValues.reg_phoneNum);
        // usertype is fixed at "0" because only waiters reach this call.
        jsonObject.addProperty("usertype", "0");
        OkGo.<String>post(HttpVer.getFourItemsInfo)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在查询注册信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Opens the form whatever code the reply carries, passing the raw body for
                        // the form to read.
                        startActivity(new Intent(RegisterActivity.this, WaiterRegisterActivity.class)
                                .putExtra("info", response.body()).putExtra("phone", HttpValues.reg_phoneNum));
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: opens the selection screen and finishes this one.
        startActivity(new Intent(this, MainSelectActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels unfinished SMS or lookup requests tied to this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
