/*
 * Carries the server's reply to the init request. It holds a result code, promotion details, ad
 * settings for several networks and a list of named custom ad entries. Apart from plain getters
 * and setters, findCustomAdInfo looks up an entry by name for plugins such as the Facebook one,
 * which calls it during init.
 */
package com.daltetro.mm.business.protocol.resp;

import com.daltetro.mm.framework.protocol.common.BaseResp;

import java.io.Serializable;

public class InitResp extends BaseResp implements Serializable {

    private int result;             //请求结果
    private int promotionInfoId;    //促活条件Id
    private int srcAppId;           //向谁请求的
    private String promotionVersion;//版本号
    private AppInfo[] promotionAppsList;//推广应用信息
    private int adStrategy;             //开启广告的方式
    private AdmobInfo admobInfo;        //admob的相关信息
    private UnityAdsInfo unityADSInfo;  //unityads相关信息
    private VungleInfo vungleInfo;      //vungle相关信息
    private String umeng;// 要初始化的友盟渠道

    private String base64Key;       //留存数据的密钥
    /**
     * Named ad network entries searched by findCustomAdInfo; the lookup tolerates a null list when
     * the server sends none.
     */
    private CustomAdInfo[] customAdInfoList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getPromotionInfoId() {
        return promotionInfoId;
    }

    public void setPromotionInfoId(int promotionInfoId) {
        this.promotionInfoId = promotionInfoId;
    }

    public int getSrcAppId() {
        return srcAppId;
    }

    public void setSrcAppId(int srcAppId) {
        this.srcAppId = srcAppId;
    }

    public String getPromotionVersion() {
        return promotionVersion;
    }

    public void setPromotionVersion(String promotionVersion) {
        this.promotionVersion = promotionVersion;
    }

    public AppInfo[] getPromotionAppsList() {
        return promotionAppsList;
    }

    public void setPromotionAppsList(AppInfo[] promotionAppsList) {
        this.promotionAppsList = promotionAppsList;
    }

    public int getAdStrategy() {
        return adStrategy;
    }

    public void setAdStrategy(int adStrategy) {
        this.adStrategy = adStrategy;
    }

    public AdmobInfo getAdmobInfo() {
        return admobInfo;
    }

    public void setAdmobInfo(AdmobInfo admobInfo) {
        this.admobInfo = admobInfo;
    }

    public UnityAdsInfo getUnityADSInfo() {
        return unityADSInfo;
    }

    public void setUnityADSInfo(UnityAdsInfo unityADSInfo) {
        this.unityADSInfo = unityADSInfo;
    }

    public VungleInfo getVungleInfo() {
        return vungleInfo;
    }

    public void setVungleInfo(VungleInfo vungleInfo) {
        this.vungleInfo = vungleInfo;
    }

    public String getUmeng() {
        return umeng;
    }

    public void setUmeng(String umeng) {
        this.umeng = umeng;
    }

    public String getBase64Key() {
        return base64Key;
    }

    public void setBase64Key(String base64Key) {
        this.base64Key = base64Key;
    }

    public CustomAdInfo[] getCustomAdInfoList() {
        return customAdInfoList;
    }

    public void setCustomAdInfoList(CustomAdInfo[] customAdInfoList) {
        this.customAdInfoList = customAdInfoList;
    }

    /**
     * Linear search that compares names without regard to case and returns the first match. For
     * example, "facebook" matches an entry named "Facebook". Returns null when the list is null or
     * nothing matches, so callers must check the result, as the Facebook plugin's init does.
     */
    public CustomAdInfo findCustomAdInfo(String name) {
        if (customAdInfoList != null) {
            for (int i = 0; i < customAdInfoList.length; i++) {
                if (customAdInfoList[i].getName().equalsIgnoreCase(name)) {
                    return customAdInfoList[i];
                }
            }
        }
        return null;
    }
}
