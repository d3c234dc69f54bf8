/*
 * Lets the user enter a new password twice and, outside the registration flow, sends it to the
 * server as a reset for the phone passed in the intent. The type extra decides the flow: initPage
 * retitles the screen for a reset. btnRegister validates the input, stores the hash in
 * HttpValues.reg_password and calls getData only when the type is not register. parseVerResult
 * then opens MainSelectActivity on success.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.http.HttpValues;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.Md5Check;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SetPasswordActivity extends BaseActivity {
    TextView tv_MainTitle;
    EditText et_password;
    EditText et_qrmm;
    private String mPhone, type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);

        initPage();

        mPhone = getIntent().getStringExtra("phone");
    }
    /**
     * 重置改变ui
     */
    private void initPage(){
        Utilss.logStr("set pass type:"+type);
        // The type extra must be present, since a null would throw on equals; any value other than
        // register is treated as a reset.
        type = getIntent().getStringExtra("type");
        if (!type.equals("register")){
            //重置密码
            tv_MainTitle.setText("重置密码");
        }
    }
    public void btnRegister() {
        // 判断密码长度及两次输入密码是否一致
        if (!UtilVer.etFormatWithLength(et_password,6) || !UtilVer.etFormatWithLength(et_qrmm,6)){
            UtilVer.showToast("请确保密码不为空且长度不少于6位");
            return;
        }
        if (UtilVer.comStr(et_password.getText().toString().trim(), et_qrmm.getText()
                .toString().trim())) {
            //密码一致
            HttpValues.reg_password = Md5Check.getMD5String(Utilss.getEtValueWithSpace(et_password));
            if (!type.equals("register")){
                //重置密码
                getData();
            }
        } else {
            UtilVer.showToast("请确保两次输入密码一致");
        }
    }

    private void getData() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();

        jsonObject.addProperty("password", Md5Check.getMD5String(et_password.getText().toString().trim()));
        jsonObject.addProperty("loginname", mPhone);
        // usertype is 1 when the stored user type is user and 0 for anything else.
        jsonObject.addProperty("usertype", UserInfo.getInstance().objectForKey(this, "usertype").equals("user")?"1":"0");
        OkGo.<String>post(HttpVer.setPass)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在重置密码") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parseVerResult(response.body());
                    }
                });
    }

    private void parseVerResult(String result) {
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
            String status = jsonObject.getString("code");
            String msg = jsonObject.getString("message");
            // Code "0" means success; any other code shows the server's message and keeps the
            // screen open.
            if (!status.equals("0")) {
                UtilVer.showToast(msg);
                return;
            } else {
                UtilVer.showToast(getApplicationContext(), "重置密码成功");
                startActivity(new Intent(this, MainSelectActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void BtnBack() {
        finish();
    }
}
