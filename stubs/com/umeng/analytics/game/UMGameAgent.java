/*
 * Stand-in for the UMeng analytics SDK's game agent (nothing is sent): each call is logged, and
 * getConfigParams answers from the online parameters it holds ("" for a key it does not hold). No
 * server fills them here, so an update hands the listener what is held.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call here only logs. The online parameters come from a map that nothing here fills, so
 * getConfigParams answers "" for each key and an update posts an empty JSONObject, unlike UMeng,
 * which fetches them from its server.
 */
public class UMGameAgent extends MobclickAgent {
    private static final Map<String, String> sParams = new HashMap<String, String>();
    private static UmengOnlineConfigureListener sListener;

    public static void init(Context context) {
        log("init");
    }

    public static void updateOnlineConfig(Context context, String appKey, String channel) {
        log("updateOnlineConfig " + appKey + " " + channel);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null)
                    sListener.onDataReceived(new JSONObject(sParams));
            }
        });
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        sListener = listener;
    }

    public static String getConfigParams(Context context, String key) {
        log("getConfigParams " + key);
        String value = sParams.get(key);
        return value == null ? "" : value;
    }

    public static void onResume(Context context, String appKey, String channel) {
        log("onResume " + appKey + " " + channel);
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        log("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        log("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        log("use " + item + " " + amount + " " + price);
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel " + level);
    }
}
