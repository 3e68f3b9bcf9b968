/*
 * Shows the page from the param_url extra in a WebView with JavaScript on. The title comes from an
 * optional title extra, and the back button in the title bar finishes the activity. Subclasses can
 * override load to change how the URL is opened.
 */
package quataza.app.com.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;

/**
 * 网页：显示 param_url 的页面，标题栏显示 title（可不传）
 */
public class BrowserActivity extends AppCompatActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TitleView title = findViewById(R.id.title);
        // Without a title extra, the title from the layout stays.
        if (getIntent().getStringExtra("title") != null) {
            title.setTitle(getIntent().getStringExtra("title"));
        }
        title.setTitleColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        load(getIntent().getStringExtra("param_url"));
    }

    protected void load(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks through the page history first and leaves the activity only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
