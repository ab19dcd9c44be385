/*
 * Retrofit endpoints that take their address per call through @Url; it is resolved against the
 * builder's base URL, and an absolute one replaces it. Every method returns an RxJava Observable
 * of the raw ResponseBody for the caller to parse. The overloads differ in how data travels: a
 * query map for GET, url-encoded form fields, a raw or multipart body, or a body sent with extra
 * headers.
 */
package com.oblenix.vehicle.httpUtils.utils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Observable<ResponseBody> getMethod(@Url String url);


    @GET
    Observable<ResponseBody> getMethod(@Url String url, @QueryMap Map<String, Object> params);




    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postMethod(@Url String url, @FieldMap Map<String,Object> bodyMap);

    /**
     * No fields, so not form-encoded: the post goes with an empty body.
     */
    @POST
    Observable<ResponseBody> postMethod(@Url String url);

    /**
     * @param url    地址
     */
    @POST
    Observable<ResponseBody> postMethod(@Url String url, @Body RequestBody requestBody);

    /**
     * The caller builds the multipart body, with the file parts and any form parts already in it.
     */
    @POST
    Observable<ResponseBody> postUploadFilesMultipartBody(@Url String url, @Body MultipartBody multipartBody);

    /**
     *
     * @param headerMap   请求头部
     * @param url     地址
     * @param requestBody 二进制数据
     */
    @POST
    Observable<ResponseBody> postMethod(@HeaderMap Map<String, String> headerMap, @Url String url,  @Body RequestBody requestBody);

    /**
     * 下载文件
     *
     * @param fileUrl 地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> getLargeFile(@Url String fileUrl);


}
