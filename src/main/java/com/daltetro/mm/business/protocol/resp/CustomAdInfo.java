package com.daltetro.mm.business.protocol.resp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings of an ad network that InitResp has no field for, found by name. The content holds
 * key=value pairs joined by '&', e.g. "appid=abc&signature=def".
 */
public class CustomAdInfo implements Serializable {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    /** The pairs of the content; a part without '=' is left out. */
    public Map<String, String> parseContent() {
        Map<String, String> map = new HashMap<String, String>();
        if (content == null)
            return map;
        for (String pair : content.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return map;
    }
}
