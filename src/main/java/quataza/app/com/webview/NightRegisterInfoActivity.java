package quataza.app.com.webview;

/**
 * 夜间充电需求信息登记：param_url 的网页，标题为 title
 */
public class NightRegisterInfoActivity extends BrowserActivity {
}
