/*
 * Retrofit 1 interface for the account, walker and order endpoints, each a POST whose map
 * parameter is sent as the request body. Every method returns void and takes a Callback, so
 * Retrofit runs it asynchronously and delivers the raw Response, leaving parsing to the caller.
 * Paths are relative to the endpoint the RestAdapter is built with.
 */
package cn.cyritra.app.retrofit;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface BaseApi {

    /**
     * Fields in an interface are implicitly public static final.
     */
    String SERVER_IP = "https://203.0.113.1";

    String SERVER_ROUTE = "/owner";

    /**
     * Each path repeats the SERVER_ROUTE prefix as a literal, so changing SERVER_ROUTE alone does
     * not move these endpoints.
     */
    @POST("/owner/login")
    void login(
            @Body
            Map<String, String> params,
            Callback<Response> callback);

    @POST("/owner/register")
    void register(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/message-verify")
    void getMessageVerify(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/reset-password")
    void resetPassword(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/update-profile")
    void updateProfile(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/nearby-walkers")
    void nearbyWalkers(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/track")
    void getTrack(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/walker-types")
    void loadCarTypeInfo(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/order-created")
    void createOrder(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/batch-order-created")
    void createBatchOrder(@Body Map<String, String> params, Callback<Response> callback);

    /**
     * cancelOrderTerminated and cancelOrder post to different paths, order-terminated and
     * order-cancelled.
     */
    @POST("/owner/order-terminated")
    void cancelOrderTerminated(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/order-detail")
    void getOrderDetail(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/order-cancelled")
    void cancelOrder(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/orders-detail")
    void getOrdersDetail(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/history")
    void history(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/set-walker-rating")
    void rating(@Body Map<String, String> params, Callback<Response> callback);

    @POST("/owner/order-in-progress")
    void orderInProgress(@Body Map<String, String> params, Callback<Response>  callback);

}
