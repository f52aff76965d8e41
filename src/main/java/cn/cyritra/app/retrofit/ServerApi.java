/*
 * Turns each owner-side request into a flat map of string form fields and passes it, with the
 * caller's Retrofit callback, to the matching method on the injected BaseApi. No method waits for
 * or reads a reply: the result arrives later through the callback. The methods share no state
 * besides that BaseApi. Most order calls carry the same owner_id and token pair, so callers need a
 * logged-in session before using them.
 */
package cn.cyritra.app.retrofit;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;

public class ServerApi {
    
    /**
     * All requests go through this one BaseApi, which is supplied by the constructor and never
     * replaced.
     */
    private BaseApi baseApi;
    
    public ServerApi(BaseApi baseApi) {
        this.baseApi = baseApi;
    }
    /**
     * Sends the phone number under the key "phone" even though the parameter is called username,
     * together with the password and the app version.
     */
    public void login(String username, String password, String versionCode, Callback<Response> callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", username);
        map.put("password", password);
        map.put("version", versionCode);
        // The device type is fixed, so the server always sees this client as android whatever the
        // caller passes.
        map.put("device_type", "android");
        baseApi.login(map, callback);
    }
    
    /**
     * Latitude and longitude arrive as strings and are forwarded unchanged, so any formatting is
     * up to the caller.
     */
    public void loadCarTypeInfo(String city, String latitude, String longitude, Callback<Response> callback){
    	Map<String, String> map = new HashMap<String, String>();
        map.put("city_name", city);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        baseApi.loadCarTypeInfo(map, callback);
    }
    /**
     * The verify_id and verify_code pair is sent under the same keys that forgetPassword uses, so
     * both flows expect the same verification values.
     */
    public void register(String username, String mobileNumber, String password, String verify_id, String code, Callback<Response> callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", username);
        map.put("phone", mobileNumber);
        map.put("password", password);
        map.put("verify_id", verify_id);
        map.put("verify_code", code);
        baseApi.register(map, callback);
    }
    
    /**
     * Only the phone number is sent, and the request goes to BaseApi.getMessageVerify rather than
     * a method named after SMS.
     */
    public void getSms(String mobileNumber, Callback<Response> callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", mobileNumber);
        baseApi.getMessageVerify(map, callback);
    }
    
    /**
     * The request goes to BaseApi.resetPassword, with the SMS code sent under verify_code.
     */
    public void forgetPassword(String mobileNumber, String verify_id, String smsVerify, String password, Callback<Response> callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", mobileNumber);
        map.put("verify_id", verify_id);
        map.put("verify_code", smsVerify);
        map.put("password", password);
        baseApi.resetPassword(map, callback);
    }
    /**
     * 创建订单
     * @param ownersId
     * @param token
     * @param from
     * @param fromLat
     * @param arrival
     * @param arrivalLat
     */
	public void createOrder(String ownersId, String token, String orderType,
			String payment, String from, String fromLat, String fromLng, String arrival,
			String arrivalLat, String arrivalLng, String distance, String otherFee, String price, String totalFee,
			String requirement, String city_name, Callback<Response> callback) {
		// The parameter order differs from the field order. fromLat and fromLng go to latitude and
		// longitude, arrivalLat and arrivalLng go to D_latitude and D_longitude, and price is sent as
		// distance_price.
		Map<String, String> map = new HashMap<String, String>();
		// The token and owner_id pair identifies the session, as in the other order calls below.
		map.put("token", token);
		map.put("owner_id", ownersId);
		map.put("type", orderType);
		map.put("payment", payment); //支付方式
		map.put("start_place", from); // 始发地
		map.put("latitude", fromLat);// 始发地GPS
        map.put("longitude", fromLng);// 始发地GPS
		map.put("D_latitude", arrivalLat);// 目的地GPS
        map.put("D_longitude", arrivalLng);// 目的地GPS
		map.put("dest_place", arrival);// 目的地
		map.put("distance", distance);
		map.put("distance_price", price);
		map.put("other_fee", otherFee);
		map.put("total_price", totalFee);
		map.put("message", requirement);// 发单留言
		map.put("city_name", city_name);
		baseApi.createOrder(map, callback);
	}
	
	/**
	 *批量下单
	 * */
	public void createBatchOrder(String ownersId, String token, String orderType,
			String payment, String from, String fromLat, String fromLng, String arrival,
			String arrivalLat, String arrivalLng, String distance, String otherFee, String price, String totalFee,
			String requirement, String city_name,String batch_orders,String contactName,String contactNumber, Callback<Response> callback) {
		// Builds the same sixteen keys as createOrder, in the same field mapping, before adding
		// the three batch-only fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("owner_id", ownersId);
		map.put("type", orderType);
		map.put("payment", payment); //支付方式
		map.put("start_place", from); // 始发地
		map.put("latitude", fromLat);// 始发地GPS
        map.put("longitude", fromLng);// 始发地GPS
		map.put("D_latitude", arrivalLat);// 目的地GPS
        map.put("D_longitude", arrivalLng);// 目的地GPS
		map.put("dest_place", arrival);// 目的地
		map.put("distance", distance);
		map.put("distance_price", price);
		map.put("other_fee", otherFee);
		map.put("total_price", totalFee);
		map.put("message", requirement);// 发单留言
		map.put("city_name", city_name);
		// batch_orders is forwarded as a single string, so the caller must already have encoded
		// every stop into it.
		map.put("batch_orders", batch_orders);//批量订单信息
	    // name and phone here carry the contact person, using the same keys that register uses for
	    // the account holder.
	    map.put("name", contactName);
	    map.put("phone", contactNumber);
		baseApi.createBatchOrder(map, callback);
	}
	
	
	/**
	 * Needs only the session pair and sends it to BaseApi.history.
	 */
	public void getHistory(String ownersId, String token, Callback<Response> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("owner_id", ownersId);
		map.put("token", token);
		baseApi.history(map, callback);
	}
	
	public void getNearByWalker(LatLng lat, String type, Callback<Response> callback){
		Map<String, String> map = new HashMap<String, String>();
        // Converts the doubles with String.valueOf, so 30.5 is sent as "30.5". A null LatLng
        // throws here, before any request is made.
        map.put("latitude", String.valueOf(lat.latitude));
        map.put("longitude", String.valueOf(lat.longitude));
        map.put("type", type);
        baseApi.nearbyWalkers(map, callback);

	}
	
	/**
	 * Sends the session pair plus order_id to BaseApi.getTrack.
	 */
	public void getTrack(String ownerId, String token, String orderId, Callback<Response> callback){
		Map<String, String> map = new HashMap<String, String>();
		map.put("owner_id", ownerId);
		map.put("token", token);
		map.put("order_id", orderId);
        baseApi.getTrack(map, callback);

	}
	/*
	 * 更新车主信息
	 */
	public void updateProfile(String ownerId, String token, String name, String portrait, Callback<Response> callback){
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("owner_id", ownerId);
		map.put("token", token);
		// The portrait key is only added when a name is given. Otherwise the field is left out of
		// the request instead of being sent empty, and a non-empty value is sent as a fixed base
		// address followed by that name.
		if(!TextUtils.isEmpty(portrait)){
			map.put("portrait", "http://portrait-cdn.example/"+portrait);
		}
		baseApi.updateProfile(map, callback);
	}
	/**
	 * 取消订单
	 * @param ownerId 车主id号
	 * @param token 会话令牌
	 * @param orderId 订单id号
	 * @param callback 
	 */
	public void cancelOrder(String ownerId, String token, String orderId, Callback<Response> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("owner_id", ownerId);
		map.put("token", token);
		map.put("order_id", orderId);
		baseApi.cancelOrder(map, callback);
		
	}
	/**
	 * 取消订单-怠工
	 * @param ownerId 车主id号
	 * @param token 会话令牌
	 * @param orderId 订单id号
	 * @param remark 取消原因
	 * @param callback 
	 */
	public void cancelOrderTerminated(String ownerId, String token, String orderId,String remark ,Callback<Response> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("owner_id", ownerId);
		map.put("token", token);
		map.put("order_id", orderId);
		// The remark key is omitted for a null or empty reason, so the server receives no remark
		// field at all in that case.
		if(!TextUtils.isEmpty(remark)){
			map.put("remark", remark);
		}
		baseApi.cancelOrderTerminated(map, callback);
		
	}
	/**
	 * 评价
	 * @param ratingNumber
	 * @param ownerId
	 * @param token
	 * @param orderId
	 * @param callback
	 */
	public void rating(String ratingNumber, String ownerId, String token, String orderId, Callback<Response> callback){
		// The rating string is forwarded without a range check, so validation rests with the
		// caller or the server.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rating", ratingNumber);
		map.put("token", token);
		map.put("owner_id", ownerId);
		map.put("order_id", orderId);
		baseApi.rating(map, callback);
		
	}
    /**
     * 获取订单信息
     * @param ownersId
     * @param token
     * @param orderId
     * @param callback
     */
	public void getOrderDetail(String ownersId, String token, String orderId, Callback<Response> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("owner_id", ownersId);
		map.put("order_id", orderId);
		map.put("token", token);
		baseApi.getOrderDetail(map, callback);
		
	}
	
	/**
	 * Builds exactly the same map as getOrderDetail and differs only in the BaseApi method it
	 * calls.
	 */
	public void getOrdersDetail(String ownersId, String token, String orderId, Callback<Response> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("owner_id", ownersId);
		map.put("order_id", orderId);
		map.put("token", token);
		baseApi.getOrdersDetail(map, callback);
	}
	
	public void orderInProgress(Long ownerId, String sessionToken, Callback<Response> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // String.valueOf on a Long object turns a null id into the text "null" instead of
        // throwing.
        map.put("owner_id", String.valueOf(ownerId));
        map.put("token", sessionToken);
        baseApi.orderInProgress(map, callback);
    }
    

}
