/*
 * Builds ApiService on a bare Retrofit with only the RxJava2 adapter and checks that a POST taking
 * just a URL yields a request object.
 */
package com.oblenix.vehicle.utils;

import com.oblenix.vehicle.httpUtils.utils.ApiService;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static org.junit.Assert.assertNotNull;

/** ApiService's requests are built as RxHttpUtils builds its service. */
public class ApiServiceTest {

    @Test
    public void postWithoutFieldsIsBuilt() {
        ApiService api = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class);
        // Retrofit reads a method's annotations on its first call, so a bad declaration would
        // throw here.
        assertNotNull(api.postMethod("http://127.0.0.1:8080/version5.txt"));
    }
}
