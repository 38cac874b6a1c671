/*
 * Declares the server endpoints as a Retrofit interface. Each method names a path resolved against
 * the base URL the interface is built with, and calling it returns an Observable that issues the
 * request when subscribed. Form-encoded methods send every entry of their map as a field;
 * getPostParams produces such a map holding one JSON field. Methods typed BaseResult<X> fit the
 * getData helpers, whose T must extend BaseResult<S>, while the EmptyEntity and VersionEntity
 * methods return their body type directly. getTest1 is the only GET and passes type, page and
 * pageCount as query parameters.
 */
package com.alretor.api;

import com.alretor.entity.AdEntity;
import com.alretor.entity.BaseResult;
import com.alretor.entity.EmptyEntity;
import com.alretor.entity.IndexOfMovieEntity;
import com.alretor.entity.MovieDetailEntity;
import com.alretor.entity.MovieEntity;
import com.alretor.entity.UserEntity;
import com.alretor.entity.VersionEntity;
import com.alretor.entity.VipEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * 获取验证码的接口
     *
     * @return
     */
    @POST("mtxx/checkAndSendCode.json")
    @FormUrlEncoded
    Observable<EmptyEntity> getPhoneCode(@FieldMap Map<String, String> params);

    /**
     * 注册账号
     *
     * @param params
     * @return
     */
    @POST("mtxx/checkAndRegistered.json")
    @FormUrlEncoded
    Observable<EmptyEntity> register(@FieldMap Map<String, String> params);

    /**
     * 登录
     *
     * @return
     */
    @POST("mtxx/login.json")
    @FormUrlEncoded
    Observable<BaseResult<UserEntity>> login(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @return
     */
    @POST("mtxx/updatePassword.json")
    @FormUrlEncoded
    Observable<EmptyEntity> updatapassword(@FieldMap Map<String, String> params);

    /**
     * 获取Vip信息
     *
     * @return
     */
    @POST("mtxx/getAllVip.do")
    Observable<BaseResult<VipEntity>> getVipListInfo();


    /**
     * 支付完成后调用完成修改时间
     *
     * @return
     */
    @POST("mtxx/updateDays.json")
    @FormUrlEncoded
    Observable<EmptyEntity> updateAfterPay(@FieldMap Map<String, String> params);


    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @POST("mtxx/getUserInfo.json")
    @FormUrlEncoded
    Observable<BaseResult<UserEntity>> getUserInfo(@FieldMap Map<String, String> params);
    /**
     * 支付宝支付
     */
    @POST("mtxx/getPayInfo.json")
    @FormUrlEncoded
    Observable<BaseResult<String>> payForZFB(@FieldMap Map<String, String> params);


    /**
     * 获取VERSION信息
     *
     * @return
     */
    @POST("mtxx/getVersionInfo.do.json")
    @FormUrlEncoded
    Observable<VersionEntity> versionInfo(@FieldMap Map<String, String> params);


    /**
     * 获取广告图片列表
     */
    @POST("mtxx/indexPicture.json")
    Observable<BaseResult<List<AdEntity>>> getAdList();

    /**
     * 获取首页影视列表
     */
    @POST("mtxx/movieOfIndex.json")
    Observable<BaseResult<IndexOfMovieEntity>> getMovieList();


    /**
     * 获取test数据
     */
    @FormUrlEncoded
    @POST("mtxx/movie.json")
    Observable<BaseResult<List<MovieEntity>>> getTest(@FieldMap Map<String, String> map);


    /**
     * 获取影视列表--不同类型的列表及同类型列表的分页
     */
    @FormUrlEncoded
    @POST("mtxx/movie.json")
    Observable<BaseResult<List<MovieEntity>>> getMovieListByType(@FieldMap Map<String, String> map);



    /**
     * 获取影片详情
     */
    @FormUrlEncoded
    @POST("mtxx/show.json")
    Observable<BaseResult<List<MovieDetailEntity>>> getMovieDetail(@FieldMap Map<String, String> map);


    /**
     * 以GET方式获取test影视列表
     */
    @GET("mtxx/movie.json")
    Observable<BaseResult<List<MovieEntity>>> getTest1(@Query("type") String type,
                                                       @Query("page") String page,
                                                       @Query("pageCount")  String pageCount);


}
