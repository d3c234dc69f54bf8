/*
 * Logs a user or service worker in by face. The saved photo from the "image" extra is shown, and
 * the login button starts SilentLivenessActivity. onActivityResult then compresses the captured
 * frame into base64 in ProcessValues.pic and posts a MessageEvent. This activity, registered on
 * EventBus from onCreate until onDestroy, receives that event on the main thread and posts the
 * picture, the saved login name and the role to the face login service; success opens the main
 * screen for the stored user type. Back, switch and the register or forget links all leave for
 * another screen and finish this one.
 */
package com.rendavan.ygdjActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.ProcessValues;
import com.rendavan.toolss.SSUtil;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceLoginActivity extends BaseActivity {
    TextView tvMainTitle;
    ImageView ivLoginFace;
    Button btnLoginCut;
    Button btnLogin;
    TextView tvRegister;
    TextView tvForget;
    RelativeLayout btnBack;
    /**
     * Role code from the "user" extra, "0" for service staff and "1" for users, which is also sent
     * as usertype.
     */
    private String mUser;
    /**
     * Login name saved for the role, sent together with the face picture.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        String photo = getIntent().getStringExtra("image");
        mUser = getIntent().getStringExtra("user");
        // A missing extra makes this switch throw; a value other than "0" or "1" leaves mPhone
        // null and the title unchanged.
        switch (mUser) {
            case "0":
                //服务人员
                mPhone = UserInfo.getInstance().objectForKey(FaceLoginActivity.this, "waitername");
                tvMainTitle.setText("服务人员");
                break;
            case "1":
                //用户
                mPhone = UserInfo.getInstance().objectForKey(FaceLoginActivity.this, "username");
                tvMainTitle.setText("用户");
                break;
        }
        ivLoginFace.setImageBitmap(getPhotoBitmap(photo));

        btnLoginCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns off the saved face-login flag for this role only, then returns to role
                // selection.
                if (mUser.equals("0")) {
                    UserInfo.getInstance().setObject(FaceLoginActivity.this, "waiterface", false);
                } else if (mUser.equals("1")) {
                    UserInfo.getInstance().setObject(FaceLoginActivity.this, "userface", false);
                }
                startActivity(new Intent(FaceLoginActivity.this, MainSelectActivity.class));
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is not checked in onActivityResult, which handles every result
                // the same way.
                startActivityForResult(new Intent(FaceLoginActivity.this, SilentLivenessActivity.class), 0);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links open RegisterActivity, differing only in the "type" extra, and close
                // this screen.
                startActivity(new Intent(FaceLoginActivity.this, RegisterActivity.class).putExtra("type", "forget"));
                finish();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FaceLoginActivity.this, RegisterActivity.class).putExtra("type", "register"));
                finish();
            }
        });
    }

    public Bitmap getPhotoBitmap(String photoBase64) {
        // BitmapFactory returns null for bytes it cannot decode, which leaves the image view
        // empty.
        byte[] bytes = Base64.decode(photoBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //声明该方法可以接收消息，并且在那个线程触发
    @Subscribe(threadMode = ThreadMode.MAIN)
    //我们将要处理接收到的消息写在该方法里面
    public void onMessageEvent(MessageEvent event) {
        // Only successful events send a request; ProcessValues.pic was filled just before the
        // event was posted.
        if (event.success) {
            JsonObject object = HttpVer.getBaseJsonObject();
            object.addProperty("picture", ProcessValues.pic);
            object.addProperty("loginname", mPhone);
            object.addProperty("usertype", mUser);
            PostRequest<String> request = OkGo.<String>post(HttpVer.loginByFace).upJson(object.toString()).tag(this);
            request.execute(new StringDialogCallback(this, "正在登录") {
                @Override
                public void onSuccess(Response<String> response) {
                    parseVerResult(response.body());
                }
            });
        }
    }

    private void parseVerResult(String body) {
        UtilVer.logStr("login" + body);
        CodeMessageBean bean = new Gson().fromJson(body, CodeMessageBean.class);
        if (bean.code.equals("0")) {
            // The destination follows the saved "usertype" entry rather than mUser: "user" opens
            // UserMainActivity and any other value opens WaiterMainActivity.
            startActivity(UserInfo.getInstance().objectForKey(this, "usertype").equals("user") ? new Intent(getApplicationContext(), UserMainActivity.class) : new Intent(getApplicationContext(), WaiterMainActivity.class));
            finish();
        } else {
            // On failure the server message is shown and this screen stays open, so the capture
            // can be tried again.
            UtilVer.showToast(FaceLoginActivity.this, bean.message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep this destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it always goes to role selection.
        startActivity(new Intent(FaceLoginActivity.this, MainSelectActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, a cancel included, goes to showErrorMessage with its
        // code.
        if (resultCode != Activity.RESULT_OK) {
            showErrorMessage(resultCode);
        } else {
            byte[] image = SilentLivenessImageHolder.getImageData();
            // An empty capture is ignored without any message.
            if (image == null || image.length <= 0) {
                return;
            } else {
                Bitmap bitmap = SSUtil.compressImage(android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length), 30);
                // NO_WRAP keeps the base64 text on one line so it fits into the JSON body as a
                // single value.
                ProcessValues.pic = Base64.encodeToString(Utilss.Bitmap2Bytes(bitmap), Base64.NO_WRAP);
                // The event reaches onMessageEvent in this same activity on the main thread, which
                // sends the login request.
                EventBus.getDefault().post(new MessageEvent(true));
            }
        }
    }
}
