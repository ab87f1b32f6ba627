/*
 * Shared Retrofit setup for the app's API: one OkHttpClient with a 15 s connect timeout and 30 s
 * read and write timeouts, and one Retrofit instance with Gson and RxJava 2 adapters.
 * createService returns service proxies cached by class, and ApiSubscribe runs a call on the IO
 * scheduler and delivers its results on the main thread.
 */
package com.dallelin.shepaiiot.base;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.util.LruCache;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class RestService {

    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppConsts.API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build();

    private RestService(){}


    /***
     * 异步执行
     * @param observable api
     * @param observer 处理结果
     */
    public static <T> void ApiSubscribe(Observable<T> observable, Observer<T> observer)
    {
        // Subscribing and unsubscribing happen on IO threads, while the observer, such as
        // BaseObserver, receives callbacks on the main thread where it can touch views.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T> T createService(Class<T> service) {
        LruCache<String, Object> cacheContainer = MyApplication.getCacheContainer();
        String serviceString = service.toString();
        // The key is the class's toString text, for example "interface com.x.Api"; if the LruCache
        // has evicted an entry, it is rebuilt by retrofit.create.
        Object instance = cacheContainer.get(serviceString);
        if (instance == null)
        {
            instance = retrofit.create(service);
            cacheContainer.put(serviceString, instance);
            return (T) instance;
        }
        else
            return (T)instance;
    }


}
