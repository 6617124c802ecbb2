/* Stand-in for the UMeng analytics SDK (nothing is sent): receives the online parameters. */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
