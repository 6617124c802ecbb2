/*
 * Gson fills gameId from the JSON key of the same name.
 */
package com.daltetro.mm.business.protocol.resp;

import java.io.Serializable;

/** Unity Ads settings. */
public class UnityAdsInfo implements Serializable {
    private String gameId;

    public String getGameId() {
        return gameId;
    }
}
