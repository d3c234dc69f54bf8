/*
 * Logs a user or a service worker in with a phone number, a password and an image captcha made on
 * the device. The stored "usertype" value chooses the title, the usertype flag sent to the server
 * and which main screen opens after success. checkLogin validates the input locally and calls
 * goLogin, whose response goes to parseResult. realCode holds the lowercased captcha and is
 * renewed each time the image is redrawn, so the two stay paired. Back, register and
 * forgot-password all leave through startActivity followed by finish.
 */
package com.rendavan.ygdjActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.Md5Check;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.CodeRandom;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends BaseActivity {

    TextView tv_mainTitle;

    private EditText et_yzm,et_userName, et_password;
    private Button btn_login;
    private ImageView iv_showCode;
    private AlertDialog.Builder alertDialog;
    ProgressDialog myDialog;
    ProgressDialog pg;

    /**
     * Lowercased text of the captcha now shown. Input is lowercased as well, so the match ignores
     * case.
     */
    private String realCode;

    /**
     * Runs from onCreate after ButterKnife.bind, so tv_mainTitle is already set when showTitle
     * uses it. It also fills in the saved login name and clears the password and captcha boxes.
     */
    private void initWidgets() {
        et_yzm = findViewById(R.id.et_yzm);
        et_userName = findViewById(R.id.et_userName);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        iv_showCode = findViewById(R.id.iv_showCode);
        BtnOnclick btnOnclick = new BtnOnclick();
        iv_showCode.setImageBitmap(CodeRandom.getInstance().createBitmap());
        realCode = CodeRandom.getInstance().getCode().toLowerCase();
        iv_showCode.setOnClickListener(btnOnclick);

        UtilVer.logStr("验证码：" + realCode);
        myDialog = new ProgressDialog(this);
        alertDialog = new AlertDialog.Builder(this);

        et_userName.setText(getLoginName());
        clearInfo();
        showTitle();
        }

        private void showTitle() {
        // Only the stored value "user" selects the user title; any other value is treated as a
        // service worker.
        if(UserInfo.getInstance().objectForKey(this, "usertype").equals("user")) {
            tv_mainTitle.setText("用户");
          } else {
            tv_mainTitle.setText("服务人员");
            }
        }

        @Override
        public void onResume(){
        clearInfo();
        iv_showCode.setImageBitmap(CodeRandom.getInstance().createBitmap());
        realCode = CodeRandom.getInstance().getCode().toLowerCase();
        et_yzm.setText("");
        super.onResume();
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
               setContentView(R.layout.activity_login);
                ButterKnife.bind(this);
                initWidgets();
            }

        public void loginBtn(View v) {
        UtilVer.logStr("loginBtn click");
        checkLogin();
        }

        /**
         * Checks run in this order: all three fields filled, a phone number of exactly 11
         * characters, then a captcha match. A wrong captcha or an incomplete form draws a new
         * captcha and clears its box; a wrong phone length leaves the captcha as it is.
         */
        private void checkLogin() {
      if (UtilVer.checkStringValue(et_userName.getText().toString())
              && UtilVer.checkStringValue(et_password.getText().toString())
              && UtilVer.checkStringValue(et_yzm.getText().toString())) {
            UtilVer.logStr(et_yzm.getText().toString().toLowerCase() + "_" + realCode);
          if (UtilVer.getEtLength(et_userName) != 11) {
            UtilVer.showToast("手机号码不正确,请检查");
          } else {
            if (!UtilVer.comStr(et_yzm.getText().toString().toLowerCase(),
                    realCode)) {
                        UtilVer.showToast("校验码输入不正确,请重新输入");

                iv_showCode.setImageBitmap(CodeRandom.getInstance()
                        .createBitmap());
                realCode = CodeRandom.getInstance().getCode().toLowerCase();
                et_yzm.setText("");
              } else {
              goLogin();
              }
            }
          } else {
                UtilVer.showToast("请将登录信息填写完整");
                iv_showCode.setImageBitmap(CodeRandom.getInstance()
                        .createBitmap());
            realCode = CodeRandom.getInstance().getCode().toLowerCase();
            et_yzm.setText("");
        }
    }


      class BtnOnclick implements View.OnClickListener {

            @Override
            public void onClick(View v) {
              // Only the captcha image uses this listener; a tap draws a new captcha and renews
              // realCode.
              if (v.getId() == R.id.iv_showCode) {
                    iv_showCode.setImageBitmap(CodeRandom.getInstance()
                            .createBitmap());
                    realCode = CodeRandom.getInstance().getCode().toLowerCase();
               }
             }
        }

      /**
       * Register and forgot-password both open RegisterActivity, told apart by the "type" extra,
       * and close this screen.
       */
      public void BtnRegister(View v) {
        startActivity(new Intent(this, RegisterActivity.class).putExtra("type", "register"));
        finish();
      }

    /**
     * The password is sent as its MD5 hash, and usertype is "1" when the stored value is "user"
     * and "0" otherwise.
     */
    private void goLogin() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("password", Md5Check.getMD5String(UtilVer.getEtValue(et_password)));
        jsonObject.addProperty("loginname", UtilVer.getEtValue(et_userName));
        jsonObject.addProperty("usertype", UserInfo.getInstance().objectForKey(this, "usertype").equals("user") ? "1" : "0");
        OkGo.<String>post(HttpVer.login)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(this, "正在登录") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parseResult(response.body());
                    }
                });
    }

    private void parseResult(String body) {
        try {
            // A parse failure or a missing "code" key lands in the catch below, which only prints
            // the stack trace, so the user sees no message in that case.
            JSONObject json = (JSONObject) new JSONTokener(body).nextValue();
            String code = json.getString("code");
            if (code.equals("0")) {
                // 登录成功
                String usertype = UserInfo.getInstance().objectForKey(this, "usertype").equals("user") ? "1" : "0";
                UserInfo.getInstance().setObject(this, "loginName", et_userName.getText().toString());
                // Usertype "0" saves the name as the service worker's and sets waiterface;
                // otherwise the user fields are set. The main screen opened next follows the same
                // stored usertype.
                if (usertype.equals("0")) {
                    UserInfo.getInstance().setObject(this, "waitername", et_userName.getText().toString());
                    UserInfo.getInstance().setObject(this, "waiterface", true);
                } else {
                    UserInfo.getInstance().setObject(this, "userface", true);
                    UserInfo.getInstance().setObject(this, "username", et_userName.getText().toString());
                }
                startActivity(UserInfo.getInstance().objectForKey(this, "usertype").equals("user") ? new Intent(this, UserMainActivity.class) : new Intent(this, WaiterMainActivity.class));
                finish();

            } else {
                String failreason = json.getString("message");
                UtilVer.showToast(MyApp.getContext(), failreason);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearInfo() {
        et_password.setText("");
        et_yzm.setText("");
    }

        private String getLoginName() {
        // Returns null when no login name has been saved.
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        UtilVer.logStr("获取用户名：" + sharedPreferences.getString("loginName", null));
        return sharedPreferences.getString("loginName", null);
      }

    public void ForgetPassword(View v) {
        startActivity(new Intent(this, RegisterActivity.class).putExtra("type", "forget"));
        finish();
    }

    public void BtnBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen on the stack; it opens MainSelectActivity
        // and closes the login screen.
        startActivity(new Intent(this,MainSelectActivity.class));
        finish();
    }
}
