/*
 * Downloads the new APK on a worker thread, then checks it and hands it to the installer. onCreate
 * builds the target file from HttpValues.appName and appVersion and starts the thread. download
 * requests the package through HttpVer.apkUpdate and streams it to that file, posting percent
 * updates to the UI thread. It then compares the file's MD5 with HttpValues.appMd5 and, only on a
 * match, posts install back to the UI thread. A failed request or read error shows a message and
 * stops; a mismatch also deletes the file.
 */
package com.rendavan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.http.HttpParams;
import com.rendavan.http.HttpValues;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.ygdjActivity.CenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * 下载 CenterActivity 查到的新版本（HttpValues.appName/appVersion/appMd5），
 * MD5 校验通过后交给系统安装
 */
public class DownLoadActivity extends BaseActivity {
    ProgressBar progressBar;
    TextView tvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        progressBar = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.text);
        ((TextView) findViewById(R.id.title)).setText("正在下载 " + HttpValues.appName + " V" + HttpValues.appVersion);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The name is, e.g., Foo_1.2.apk under the app's external files dir, so it is the same for
        // the same version, and FileOutputStream overwrites an earlier file of that name.
        final File file = new File(getExternalFilesDir(null), HttpValues.appName + "_" + HttpValues.appVersion + ".apk");
        // HttpsURLConnection calls block, so the whole download runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(file);
            }
        }).start();
    }

    private void download(final File file) {
        try {
            // Besides the header params, the request carries soft type "0", the user type stored
            // under "main" and the login name from HttpVer's base JSON.
            HttpParams params = HttpParams.createHeadParams(this);
            params.setSoftType("0");
            params.setUsertype(UserInfo.getInstance().objectForKey(this, "main"));
            params.setLoginname(HttpVer.getBaseJsonObject().get("loginname").getAsString());
            HttpsURLConnection conn = HttpVer.apkUpdate(this, params);
            if (conn == null || conn.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                alertText(this, "下载失败，请稍后重试");
                return;
            }
            // getContentLength returns -1 when the server sends no length; total is then not above
            // 0 and the percent stays 0.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            long done = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // done is a long, so done * 100 does not overflow on large files; for example,
                // 2048 of 4096 bytes gives 50.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Views may only be touched on the UI thread, so each chunk posts its own update
                // with its final copy of percent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(percent);
                        tvProgress.setText(percent + "%");
                    }
                });
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            alertText(this, "下载失败，请稍后重试");
            return;
        }
        String md5 = CenterActivity.getFileMD5(file);
        UtilVer.logStr("apk md5 = " + md5 + " server md5 = " + HttpValues.appMd5);
        // Case is ignored, so an upper-case hex digest from the server still matches a lower-case
        // local one.
        if (!md5.equalsIgnoreCase(HttpValues.appMd5)) {
            file.delete();
            alertText(this, "安装包校验失败，请重新下载");
            return;
        }
        // install starts an activity and finishes this one, so it runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                install(file);
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
