package com.brarotro.webrtc.sdk.impl.push;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The push-registration backend: a device token is saved for the token's identity, removed, and
 * replaced when the push service hands out a new one.
 */
public interface PushRegistrationAPI {

    @POST("push/registrations")
    Call<SavePushRegistrationResponse> save(@Body SavePushRegistrationRequest request, @Header("Authorization") String bearerToken);

    @HTTP(method = "DELETE", path = "push/registrations", hasBody = true)
    Call<DeletePushRegistrationResponse> unregister(@Body DeletePushRegistrationRequest request, @Header("Authorization") String bearerToken);

    @PUT("push/registrations")
    Call<UpdatePushRegistrationResponse> update(@Body UpdatePushRegistrationRequest request);
}
