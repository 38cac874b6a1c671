/*
 * Dagger module that provides an OkHttpClient, a Retrofit built on it, and the UserApi
 * implementation that Retrofit generates, each scoped as a singleton.
 */
package com.alretor.modules;

import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    /**
     * 全局共用的OkHttpClient
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    /**
     * 服务器地址取自NetworkAccessUtils.SERVER_URL,数据用Gson解析,结果转换成Observable
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // The base URL is read when Retrofit is first provided, so NetworkAccessUtils must be
        // initialized by then. The trailing slash is added because Retrofit requires a base URL
        // that ends in '/'.
        return new Retrofit.Builder()
                .baseUrl(NetworkAccessUtils.SERVER_URL + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 获取接口
     */
    @Provides
    @Singleton
    UserApi provideActionApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }
}
