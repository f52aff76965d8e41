// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). pay() answers unpaid (resultStatus 6001, the payer left the
// cashier). Only a test sets paid: then, as the payment service would, it reports the payment of the order named by
// out_trade_no to the stand-in server (POST /stub/pay) and answers 9000, or 4000 if the report failed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.cyritra.app.retrofit.BaseApi;
import cn.cyritra.app.utils.Const;

public class PayTask {
    /** Set by tests only. */
    public static boolean paid;

    public PayTask(Activity activity) {}

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!paid) return "resultStatus={6001};memo={用户中途取消};result={}";
        Matcher m = Pattern.compile("out_trade_no=\"?([^\"&]*)").matcher(orderInfo);
        try {
            if (!m.find()) throw new IllegalArgumentException("no out_trade_no");
            HttpURLConnection c = (HttpURLConnection) new URL(Const.serverUrl(BaseApi.SERVER_IP + "/stub/pay?order_id=" + m.group(1))).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            if (c.getResponseCode() != 200 || !new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"success\":true"))
                throw new IllegalStateException("payment not recorded");
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        } catch (Exception e) {
            return "resultStatus={4000};memo={" + e + "};result={}";
        }
    }
}
