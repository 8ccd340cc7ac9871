package com.brarotro.webrtc.sdk.impl.log;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Log upload to the URL that registration names.
 */
public interface LogAPI {

    @POST
    Call<LogResponse> submitLogs(@Url String url, @Body LogRequest request, @Header("Authorization") String bearerToken);
}
