/*
 * Shows the account center for the role passed as the "type" extra, showing or hiding rows for
 * that role and routing their clicks through onViewClicked. The update check runs HttpVer.getVer
 * on a worker thread, stores the raw reply in mVer and signals mHandler. On the main thread,
 * mHandler closes the progress dialog and, on message 0, lets download parse the reply, compare
 * version strings and offer the download screen. The resume row posts a request tagged with the
 * activity, which onDestroy cancels. The quit button clears the saved entry and returns to role
 * selection.
 */
package com.rendavan.ygdjActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.rendavan.activity.DownLoadActivity;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.Event;
import com.rendavan.http.HttpParams;
import com.rendavan.http.HttpValues;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.ygdjActivity.appointment.AppointmentHistoryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CenterActivity extends BaseActivity {
    TextView tvVersion;
    RelativeLayout rlHistory;
    RelativeLayout rlCertificate;
    RelativeLayout rlResume;
    TextView btnQuit;
    RelativeLayout yyHistory;
    /**
     * Progress dialog from getNew; mHandler closes it whichever message arrives.
     */
    private AlertDialog mAlertDialog;
    /**
     * Raw update reply, written on the worker thread in getNew and read by download only after
     * mHandler delivers message 0.
     */
    private String mVer;
    /**
     * Role code from the "type" extra, also sent as the user type of the update check.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ButterKnife.bind(this);
        tvVersion.setText("V" + getLocalVersionName());
        // The extra must be present, because a null mType makes the equals calls below throw.
        mType = getIntent().getStringExtra("type");
        rlHistory.setVisibility(mType.equals("1") ? View.GONE : View.GONE);
        rlCertificate.setVisibility(mType.equals("0") ? View.GONE : View.GONE);
        // Role "0" shows only the resume row, and role "1" shows the quit button and appointment
        // history; any other value hides all three.
        rlResume.setVisibility(mType.equals("0") ? View.VISIBLE : View.GONE);
        btnQuit.setVisibility(mType.equals("1") ? View.VISIBLE : View.GONE);
        yyHistory.setVisibility(mType.equals("1") ? View.VISIBLE : View.GONE);

        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(CenterActivity.this).setTitle("提示").setMessage("是否注销当前账号").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Overwrites the stored "main" entry with an empty string before the role
                        // selection screen opens; Event(1) goes to EventBus subscribers before
                        // this screen finishes.
                        UserInfo.getInstance().setObject(CenterActivity.this, "main", "");
                        startActivity(new Intent(CenterActivity.this, MainSelectActivity.class));
                        EventBus.getDefault().post(new Event(1));
                        finish();
                    }
                }).show();
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is built, so it runs on the main thread.
     * This is where the worker thread in getNew hands back control, and the progress dialog is
     * closed before either outcome is shown.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAlertDialog != null && mAlertDialog.isShowing()) mAlertDialog.dismiss();
            switch (msg.what) {
                case 0:
                    // Message 0 means the reply passed UtilVer.checkStringValue; download then
                    // parses mVer, which the worker thread wrote before sending.
                    download();
                    break;
                case 1:
                    alertText(CenterActivity.this, "当前已是最新版本,无需更新");
                    break;
            }
        }
    };

    /**
     * Clicks from all six bound views arrive here; the quit button is not among them because its
     * listener is set in onCreate.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.rl_history:
                startActivity(new Intent(this, JudgeActivity.class));
                break;
            case R.id.rl_certificate:
                startActivity(new Intent(this, UploadCertificateActivity.class));
                break;
            case R.id.rl_resume:
                goResume();
                break;
            case R.id.yy_history:
                startActivity(new Intent(this, AppointmentHistoryActivity.class));
                break;
            case R.id.rl_update:
                getNew();
                break;
        }
    }

    private void goResume() {
        JsonObject object = HttpVer.getBaseJsonObject();
        // Tagging with the activity lets onDestroy cancel this request if the screen closes first.
        PostRequest<String> request = OkGo.<String>post(HttpVer.getWaiterResumeUrl).upJson(object.toString()).tag(this);
        request.execute(new StringDialogCallback(this,"正在获取我的简历") {
            @Override
            public void onSuccess(Response<String> response) {
                CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                // Code "0" carries the resume address in message, which opens in WebViewActivity;
                // any other code carries text that is shown in a dialog.
                if(bean.code.equals("0")){
                    startActivity(new Intent(CenterActivity.this,WebViewActivity.class).putExtra("url",bean.message));
                }else{
                    new AlertDialog.Builder(CenterActivity.this).setMessage(bean.message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    private void getNew() {
        // The dialog is kept so that mHandler can close it when the check ends.
        mAlertDialog = alertProgress(this, "正在检查更新...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // HttpVer.getVer returns the reply directly, so it is called here on a new thread
                // rather than on the main one.
                HttpParams params = HttpParams.createHeadParams(CenterActivity.this);
                params.setSoftType("0");
                params.setUsertype(mType);
                mVer = HttpVer.getVer(CenterActivity.this, params);
                UtilVer.logStr("ver = " + mVer);
                // UI work cannot happen on this thread, so the outcome goes to mHandler: 0 when
                // UtilVer.checkStringValue accepts mVer, otherwise 1 for the "already latest"
                // notice.
                mHandler.sendEmptyMessage(UtilVer.checkStringValue(mVer) ? 0 : 1);
            }
        }).start();
    }

    /*
     * 获取当前程序的版本号,通过包的信息管理器来获取
     */
    public String getLocalVersionName() {
        String localVersion = "";
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            // Returns "" if the package lookup fails, so the title then reads just "V".
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public void download() {
        try {
            JSONTokener jsonParser = new JSONTokener(mVer);
            JSONObject ver = (JSONObject) jsonParser.nextValue();
            // Code "0" carries a message object with the app name, version and MD5, which are kept
            // in static HttpValues fields; for any other code the message text is shown as is.
            if(ver.getString("code").equals("0")){
                JSONObject verJson = ver.getJSONObject("message");
                HttpValues.appName = verJson.getString("appName");
                HttpValues.appVersion = verJson.getString("appVer");
                HttpValues.appMd5 = verJson.getString("appMd5");
                // The versions are compared part by part as numbers, a missing part counting as 0:
                // "1.10" is newer than "1.9.9".
                String[] currentParts = getLocalVersionName().split("\\.");
                String[] verParts = HttpValues.appVersion.split("\\.");
                UtilVer.logStr("currentInt"+":"+getLocalVersionName()+"-"+HttpValues.appVersion);
                int newer = 0;
                // The loop stops at the first part that differs. For example, with local "1.2" and
                // server "1.2.1", parts 1 and 2 match, then 1 against the missing 0 gives newer =
                // 1, so the update dialog opens. A part that is not a plain number makes parseInt
                // throw.
                for (int i = 0; newer == 0 && i < Math.max(currentParts.length, verParts.length); i++) {
                    newer = Integer.compare(i < verParts.length ? Integer.parseInt(verParts[i]) : 0, i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
                }
                if (newer > 0) {
                    new AlertDialog.Builder(this).setTitle("更新提示").setMessage("确认更新到版本V" + HttpValues.appVersion + "吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            startActivity(new Intent(CenterActivity.this, DownLoadActivity.class));
                        }
                    }).show();
                } else {
                    alertText(CenterActivity.this, "当前已是最新版本,无需更新");
                }
            }else{
                alertText(CenterActivity.this,ver.getString("message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertText(CenterActivity.this, "当前已是最新版本,无需更新");
        }

    }

    /**
     * 获取本地应用的版本号
     */
    public int getLocalVersionCode() {
        // Falls back to 0 when the package lookup fails, and the value is logged either way.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            UtilVer.logStr("localVersion = " + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            UtilVer.logStr("localVersion = " + localVersion);
        }
        return localVersion;
    }

    /**
     * Returns "" both for a path that is not a regular file and for any read or digest error, so
     * callers cannot tell the two apart.
     */
    public static String getFileMD5(File f) {
        if (!f.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(f);
            // Reads in 1024-byte chunks and feeds only the len bytes actually read, so a final
            // short chunk is hashed correctly.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // An MD5 digest is 16 bytes, which gives a 32-character lowercase hex string.
        return bytesToHexString(digest.digest());
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input yields null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so byte -1 becomes 255 and
            // prints "ff". Byte 10 gives "a", which the check below pads to "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the resume request, so they are
        // abandoned when the screen closes.
        OkGo.getInstance().cancelTag(this);
    }
}
