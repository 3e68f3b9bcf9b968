/*
 * Sets up process-wide services when Android creates the application, before any activity starts,
 * and keeps a static handle to this instance.
 */
package quataza.app.com.main;

import android.app.Application;
import android.os.Process;

import business.com.datarepository.repository.DataManagementCenter;
import com.selnevik.liby.adspace.support.AppRuntime;

/**
 * 应用入口：初始化本地储存、网络请求（接口地址）和广告库的运行环境
 */
public class App extends Application {

    public static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        DataManagementCenter.initDataRepository(this, "App");
        DataManagementCenter.initHttp(this, "App");
        AppRuntime.init(this);
    }

    /** 退出应用（页面已关闭后结束进程） */
    public void stop() {
        // Ends the whole process at once; no further lifecycle callbacks run after this call.
        Process.killProcess(Process.myPid());
    }
}
