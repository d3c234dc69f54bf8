/*
 * Shows an HTML page bundled in the app's assets inside a WebView; the bound back button leaves
 * through onBackPressed.
 */
package com.rendavan.ygdjActivity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        mWebView.loadUrl("file:///android_asset/ysxy.html");
    }




    public void onViewClicked() {
        onBackPressed();
    }
}
