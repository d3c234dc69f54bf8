/*
 * Start screen where the user picks either the user role or the waiter role, then is sent to face
 * login or to password login. Each role button saves the role under "usertype" in UserInfo, sets
 * `user`, and checks that role's stored face flag. With the flag set, gotoFaceLogin reads the role
 * back and posts the login name to HttpVer.getPhoto. parseVerResult opens FaceLoginActivity on
 * code "0". Any error response or non-"0" code falls back to LoginActivity. The underlined text
 * view opens PrivacyActivity.
 */
package com.rendavan.ygdjActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;

import java.util.List;

public class MainSelectActivity extends Activity {

    /**
     * Holds "1" after the user button and "0" after the waiter button. It is set before the
     * request starts and read later in parseVerResult as the "user" extra.
     */
    private String user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏并设置沉浸式状态栏
        fitScreen();

        // fitScreen must run before this call, because requestWindowFeature is only allowed before
        // content is set; otherwise the platform throws.
        setContentView(R.layout.activity_mainselect);

        TextView  ysqx = findViewById(R.id.ysqx);
        // setFlags replaces every paint flag with underline alone, so the next line has to switch
        // antialiasing back on.
        ysqx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ysqx.getPaint().setAntiAlias(true);//抗锯齿
        ysqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSelectActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Public with a single View parameter, the signature an XML onClick binding needs. "usertype"
     * is stored first because gotoFaceLogin reads it back from storage rather than taking a
     * parameter.
     */
    public void BtnUserMain(View view){

        UserInfo.getInstance().setObject( this,"usertype", "user");
        user = "1";
        // A true "userface" flag means face login was enabled for the user role; otherwise
        // password login is used.
        if (UserInfo.getInstance().booleanForKey( this, "userface")) {
            gotoFaceLogin();
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(MainSelectActivity.this, LoginActivity.class);
        startActivity(intent);
        MainSelectActivity.this.finish();
    }


    /**
     * Sends the waiter's stored name and type "0" when the stored usertype is "waiter", and the
     * username and "1" for any other value. For example, after BtnWaiterMain the body gets
     * loginname = stored waitername and usertype = "0".
     */
    private void gotoFaceLogin() {
        JsonObject obj = HttpVer.getBaseJsonObject();
        obj.addProperty("loginname", UserInfo.getInstance().objectForKey(this,"usertype").equals("waiter")?  UserInfo.getInstance().objectForKey( this, "waitername"):UserInfo.getInstance().objectForKey( this, "username"));
        obj.addProperty("usertype", UserInfo.getInstance().objectForKey(this,"usertype").equals("waiter")? "0":"1");  //0为服务端，1为用户端

        OkGo.<String>post(HttpVer.getPhoto)
                .tag(this)
                .upJson(obj.toString())
                .execute(new StringDialogCallback(MainSelectActivity.this, "正在获取登录信息") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parseVerResult(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request goes to password login after the base callback's own
                        // error handling, so the screen never stays stuck.
                        gotoLogin();
                    }
                });

    }

    /**
     * Mirror of BtnUserMain, but for the waiter role, which is checked against the "waiterface"
     * flag.
     */
    public void BtnWaiterMain(View view) {
        user = "0";
        UserInfo.getInstance().setObject( this,"usertype", "waiter");
        if (UserInfo.getInstance().booleanForKey( this, "waiterface")) {
            gotoFaceLogin();
        } else {
            gotoLogin();
        }
    }

    /**
     * Code "0" means success, and message then carries the "image" value handed to
     * FaceLoginActivity together with `user`. Any other code shows a toast and falls back to
     * password login. Both paths finish this screen.
     */
    private void parseVerResult(String body) {

        CodeMessageBean codeBean = new Gson().fromJson(body, CodeMessageBean.class);

        if (codeBean.code.equals("0")) {
            Intent intent = new Intent(MainSelectActivity.this, FaceLoginActivity.class);
            intent.putExtra("image", codeBean.message);
            intent.putExtra("user", user);
            startActivity(intent);
            MainSelectActivity.this.finish();
        }else{
            UtilVer.showToast(getApplicationContext(), "获取登录信息失败");
            gotoLogin();
        }

    }


    /**
     * 动态权限申请结果的回调
     */
    public interface PermissionListener {
        void onGranted();//用户授予权限

        void onDenied(List<String> deniedList);//用户拒绝权限
    }


    /**
     * 隐藏标题栏，设置沉浸式状态栏（全屏）
     */
    private void fitScreen() {
        //将标题栏隐藏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将状态栏设置为全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
