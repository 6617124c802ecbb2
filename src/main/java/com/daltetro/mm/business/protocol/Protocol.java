/*
 * Holds the promotion server's base address and builds and sends the init request to it.
 */
package com.daltetro.mm.business.protocol;

import android.content.Context;

import com.daltetro.gm.utils.PluginUtils;
import com.daltetro.mm.business.protocol.req.InitReq;
import com.daltetro.mm.business.protocol.resp.InitResp;
import com.daltetro.mm.framework.protocol.common.ProtocolCallback;
import com.daltetro.mm.framework.protocol.tool.ProtocolUtil;

public class Protocol {
    public static final String URL_DEFAULT = "https://api.promo.example:20000/";
    private static final String URL_INIT = "getPromotionAppsList";

    /**
     * The context is not used; only the base URL is handed to ProtocolUtil, which send then uses.
     */
    public static void init(Context cxt){
        ProtocolUtil.init(URL_DEFAULT);
    }

    public static void reqInit(String version,ProtocolCallback<InitResp> callback){
        InitReq req = new InitReq();
        // The package name is lowercased before it is sent.
        req.setPackageName(PluginUtils.getPackageName().toLowerCase());
        req.setFac("aa");
        req.setHstype("bb");
        req.setPromotionVersion(version);
        // URL_INIT names the endpoint. The reply is parsed into InitResp and passed to callback.
        ProtocolUtil.send(URL_INIT, req, InitResp.class, callback);
    }
}
