/*
 * Opens a payment page by POSTing a form body to the given url instead of loading it with a GET;
 * the body's only field is the signData intent extra, URL-encoded as UTF-8.
 */
package quataza.app.com.order.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import quataza.app.com.webview.BrowserActivity;

/**
 * 中行支付：把服务端给的 signData 提交到 param_url 的支付页面
 */
public class BOCWebPayActivity extends BrowserActivity {

    @Override
    protected void load(String url) {
        try {
            webView.postUrl(url, ("signData=" + URLEncoder.encode(getIntent().getStringExtra("signData"), "UTF-8")).getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
