/*
 * Only setters exist because JsonUtil's Gson reads the private fields directly; each field name
 * becomes a JSON key, and a field left unset is null and left out of the output.
 */
package com.daltetro.mm.business.protocol.req;

/**
 * The body of the promotion server's init request, sent as JSON.
 */
public class InitReq {
    private String packageName;
    private String fac;
    private String hstype;
    private String promotionVersion;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFac(String fac) {
        this.fac = fac;
    }

    public void setHstype(String hstype) {
        this.hstype = hstype;
    }

    public void setPromotionVersion(String promotionVersion) {
        this.promotionVersion = promotionVersion;
    }
}
