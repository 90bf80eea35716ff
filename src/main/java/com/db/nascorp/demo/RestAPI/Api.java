package com.db.nascorp.demo.RestAPI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    // the school directory (getAllSchools); handed over at start from R.string.directory_url
    public static String BASE_URL;

    // "https://" + the BaseURL of the school the user logged in to (LoginDetails_BaseUrl prefs), without a trailing "/"
    public static String BASE_URL_After_Login;

    public static Retrofit getRetrofitInstance() {
        return mBuild(BASE_URL);
    }

    public static Retrofit getRetrofitInstanceForAfterLogin() {
        return mBuild(BASE_URL_After_Login);
    }

    public static Retrofit getRetrofitInstanceForAfterLogin(String baseUrl) {
        return mBuild(baseUrl);
    }

    public static Retrofit getRetrofitInstanceForGoogleMap(String baseUrl) {
        return mBuild(baseUrl);
    }

    /**
     * A new instance is built on every call, so a changed base address applies to the next call.
     */
    private static Retrofit mBuild(String baseUrl) {
        // Retrofit rejects a base address whose path lacks a closing "/", and relative paths
        // resolve under it. For example, host/app becomes host/app/, so api/getAllSchools goes to
        // host/app/api/getAllSchools.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
