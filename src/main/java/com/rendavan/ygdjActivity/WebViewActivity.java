/*
 * Loads the address from the "url" extra into a WebView with JavaScript enabled and shows the
 * page's own title in the title bar. The plain WebViewClient keeps link navigation inside this
 * WebView instead of handing it to an outside browser. The chrome client's onReceivedTitle updates
 * the title text whenever the page reports one.
 */
package com.rendavan.ygdjActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;

/**
 * 显示 extra "url" 指向的网页，标题取网页标题
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final TextView title = findViewById(R.id.title);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        // Both clients are set before loading, so the first page's navigation and title are
        // already handled by them.
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
