package com.cytavio.container.hql09fxcgjcixy3h.Util;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.RestAPIService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one REST client of the app. The server's address is the system property
 * "cytavio.server", read when this class is first used.
 */
public class RetrofitUtil {
    public static final String SERVER_PROPERTY = "cytavio.server";

    public static RestAPIService restAPIService = new Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY, "http://localhost:8080/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RestAPIService.class);
}
