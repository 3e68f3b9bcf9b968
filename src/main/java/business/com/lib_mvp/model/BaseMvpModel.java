/*
 * Keeps one static Retrofit, with Gson conversion and an RxJava adapter so that service methods
 * can return Observables, and creates API service proxies from it. init must run before
 * createService, which otherwise finds retrofit null.
 */
package business.com.lib_mvp.model;

import android.content.Context;

import business.com.lib_base.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Model 基类：由应用共用的 Retrofit 创建接口，接口地址取自设置 R.string.api_base_url
 */
public abstract class BaseMvpModel {

    private static Retrofit retrofit;

    /** 由 DataManagementCenter.initHttp 在应用启动时调用 */
    public static synchronized void init(Context context) {
        // Calling init again swaps in a new Retrofit, and services created earlier stay bound to
        // the old one.
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    protected <S> S createService(Class<S> service) {
        return retrofit.create(service);
    }
}
