package com.daltetro.mm.business.protocol.resp;

import java.io.Serializable;

/** AdMob settings: the app id and the ad unit ids of each kind. */
public class AdmobInfo implements Serializable {
    private String appid;
    private String[] interstitialIdList;
    private String[] bannerIdList;
    private String[] videoIdList;

    public String getAppid() {
        return appid;
    }

    public String[] getInterstitialIdList() {
        return interstitialIdList;
    }

    public String[] getBannerIdList() {
        return bannerIdList;
    }

    public String[] getVideoIdList() {
        return videoIdList;
    }
}
