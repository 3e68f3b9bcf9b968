/*
 * Runs the launch screen: onCreate shows the layout full-screen and posts a jump that, 3000 ms
 * later, opens MainActivity with a fade and finishes this activity. The posted Runnable and its
 * Handler are kept in fields so onDestroy can cancel a jump that has not run yet and release any
 * splash ad loader. privacyCheck puts the same jump behind stored consent. It compares a saved
 * version code and consent flag with the installed version code, and on a mismatch or missing
 * consent it shows a dialog whose buttons save the answer. loadAd's listener moves on to
 * MainActivity when the ad is closed or fails to load.
 */
package quataza.app.com.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import business.com.commonutils.Tools;
import business.com.commonutils.statusbar.StatusBarUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.splash.MltSplashAdLoader;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.LoginPresenter;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.util.LLUtil;
import quataza.app.com.view.dialog.PrivacyDialog;
import quataza.app.com.webview.BrowserActivity;

/**
 * LoginPresenter is the presenter class named for this screen. Every ILoginMvpView callback below
 * is empty and isActive returns false, so replies from the presenter change nothing on this
 * screen.
 */
@CreatePresenter(LoginPresenter.class)
public class WelcomeActivity extends BaseActivity<ILoginMvpView, LoginPresenter> implements ILoginMvpView {

    private static final String TAG = "WelcomeActivity";

    /**
     * handler and jumpRunnable are both assigned in enterHomeAfter, and each call overwrites them,
     * so onDestroy can only remove the runnable from the latest call.
     */
    private Handler handler;
    private Runnable jumpRunnable;
    /**
     * Preference key for the consent flag, read in privacyCheck and written by both dialog
     * buttons.
     */
    private String LL_PRIVACY = "lian_privacy";
    /**
     * Preference key for the version code saved when either dialog button was pressed.
     */
    private String LL_VERSION_CODE = "lian_version_code";
    /**
     * Installed version code, read in privacyCheck and saved by the dialog buttons, so showPrivacy
     * must run after privacyCheck has set it.
     */
    private long currentVersionCode;
    /**
     * Version code saved at the last dialog answer, or 0 when none was saved, since 0L is passed
     * to LLUtil.get.
     */
    private long versionCode;
    private boolean isCheckPrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the full-screen flag before setContentView, so the status bar is hidden while the
        // splash layout is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Starts the only timed path to MainActivity that onCreate sets up.
        enterHomeAfter(3000);
    }

    /**
     * Sets a white status bar with automatic dark-icon mode once, through the base class hook.
     */
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same status bar settings again on every resume, so they are restored after
        // another window has changed them.
        ImmersionBar.with(WelcomeActivity.this).statusBarColor(R.color.white).autoStatusBarDarkModeEnable(true, 0.2f).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Posts a one-shot jump after delayMillis milliseconds on a Handler created on the calling (main)
     * thread. The runnable is kept in a field so onDestroy can remove it.
     */
    private void enterHomeAfter(long delayMillis) {
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                DataManagementCenter dataManagementCenter = new DataManagementCenter(WelcomeActivity.this);
                String sessionId = dataManagementCenter.getDataString(DataType.sp, "sessionId");
                if (TextUtils.isEmpty(sessionId)) {
                    enterHome();
                } else {
                    enterHome();
                }
            }
        };
        handler = new Handler();
        handler.postDelayed(jumpRunnable, delayMillis);
    }

    /**
     * Opens LoginActivity, then calls onFinish rather than finish and applies no custom
     * transition.
     */
    private void enterLoginActivity() {
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        onFinish();
    }

    /**
     * overridePendingTransition comes after startActivity and finish, so the fade applies to this
     * switch to MainActivity.
     */
    private void enterHome() {
        Intent homeIntent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(homeIntent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showGuide() {


    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void setData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a jump that has not fired yet, so leaving the splash early does not start
        // MainActivity later. handler is set in onCreate through enterHomeAfter, so it is not null here.
        handler.removeCallbacks(jumpRunnable);//清空所有任务
        destroySplashAd();
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent through StatusBarUtil whenever the base class calls
        // this hook.
        StatusBarUtil.setTransparent(this);
    }



    /**
     * 调用广告代码
     */

    /**
     * MLT SDK
     * 开屏广告调用示例
     */

    MltSplashAdLoader mSplashAdLoader;

    private FrameLayout mSplashContainer;


    /**
     * The listener handles the ad's whole life. After a load it removes the window background, and
     * after a close or an error it calls enterHome. Loading starts at once through loadAd.
     */
    private void loadAd() {
        SelneVikListener selneVikListener = new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd ad) {
                Log.d(TAG, "onLoaded: 开屏广告加载成功");
                // Clearing the window background means only the ad's container is drawn behind the
                // ad from now on.
                WelcomeActivity.this.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public void onAdExposure() {
                Log.d(TAG, "onAdExposure: 开屏广告被曝光");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: 开屏广告被关闭");
                // 广告关闭后的处理
                enterHome();
                WelcomeActivity.this.finish();
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: 开屏广告被点击");
            }

            @Override
            public void onError(int errorCode, String msg) {
                // 广告加载出错后的处理
                Log.d(TAG, "onError: 开屏广告加载失败: " + errorCode + ", msg: " + msg);
                enterHome();
                WelcomeActivity.this.finish();
            }
        };

        // 广告位ID
        int adUnitId = 14274;
        mSplashAdLoader = new MltSplashAdLoader(adUnitId,
                this, mSplashContainer, selneVikListener);
        mSplashAdLoader.loadAd();
    }

    /**
     * A null loader is skipped, and the field is reset to null, so any later call does nothing.
     */
    public void destroySplashAd() {
        if (mSplashAdLoader != null) {
            mSplashAdLoader.destroy();
        }
        mSplashAdLoader = null;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showLoading(String message, int progress) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void succeed(BaseFeed baseFeed) {

    }

    @Override
    public void responseSucceed(Feed baseFeed) {

    }

    @Override
    public void login(Feed<LoginFeed> feed) {

    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {

    }

    @Override
    public void close() {

    }

    /**
     * Example: consent saved as true with saved code 12 and installed code 12 schedules the jump.
     * A saved 11, or consent saved as false, shows the dialog again. The casts need LLUtil.get to
     * return a Long and a Boolean for these keys.
     */
    private void privacyCheck() {

        currentVersionCode = Tools.getAppVersionCode(WelcomeActivity.this);
        versionCode = (long) LLUtil.get(WelcomeActivity.this, LL_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) LLUtil.get(WelcomeActivity.this, LL_PRIVACY, false);
        if (isCheckPrivacy) {
            if (versionCode == currentVersionCode) {
                enterHomeAfter(3000);
            } else {
                showPrivacy();
            }
        } else {
            showPrivacy();
        }
    }

    /**
     * The dialog is shown before its views are filled in. key must occur in tips, because indexOf
     * returns -1 otherwise and setSpan would then get a negative start.
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(WelcomeActivity.this);
        TextView tv_privacy_tips = (TextView) dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = (TextView) dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = (TextView) dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String tips = getResources().getString(R.string.privacy_tips);
        String key = getResources().getString(R.string.privacy_tips_key1);
        int index = tips.indexOf(key);
        SpannableString spannedString = new SpannableString(tips);
        // All three spans cover the same range [index, index + key.length()), so only the key
        // phrase is green, 16 dp and clickable.
        spannedString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_5f)),
                index, index + key.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // With the second argument true, 16 is taken as dp, not pixels.
        spannedString.setSpan(new AbsoluteSizeSpan(16, true), index, index + key.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the phrase opens the agreement page in BrowserActivity, and the dialog stays
        // open underneath. updateDrawState turns off the default underline.
        spannedString.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(View widget) {
                                      Intent intent = new Intent(WelcomeActivity.this, BrowserActivity.class);
                                      intent.putExtra("param_url", "https://admin.charging.example/agreement/user_agreement.html");
                                      startActivity(intent);
                                  }

                                  @Override
                                  public void updateDrawState(TextPaint ds) {
                                      ds.setUnderlineText(false);
                                  }
                              },
                index, index + key.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight prevents a colored flash when the phrase is tapped.
        // LinkMovementMethod is what passes touches to the ClickableSpan, and without it the
        // phrase would not respond.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        //设置文本框可点击
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannedString);
        // The dialog width is 80% of the display width, e.g. 1080 px wide gives (int)(1080 * 0.8)
        // = 864 px.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取对话框当前的参数值
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        // Declining saves the current version code with consent false and closes the app screen
        // without starting MainActivity. Since the saved flag is false, the next privacyCheck
        // shows the dialog again.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LLUtil.put(WelcomeActivity.this, LL_VERSION_CODE, currentVersionCode);
                LLUtil.put(WelcomeActivity.this, LL_PRIVACY, false);
                finish();
            }
        });
        // Accepting saves the current version code with consent true. The next privacyCheck on the
        // same version then skips the dialog, and this run schedules the 3000 ms jump.
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LLUtil.put(WelcomeActivity.this, LL_VERSION_CODE, currentVersionCode);
                LLUtil.put(WelcomeActivity.this, LL_PRIVACY, true);
                enterHomeAfter(3000);
            }
        });
    }
}
