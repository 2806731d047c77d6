/*
 * Gson writes these field names as the JSON keys of the request, so renaming a field changes what
 * the server receives. The first four mirror FlowerStaticInfo's fields.
 */
package com.almelia.floweruserpayment.bean;

// A purchase sent to the server for verification
public class PurchasePayload {
    public String gameName;
    public String platform;
    public String pn;
    public String deviceid;
    public String originalJson;
    public String signature;

    public PurchasePayload(String gameName, String platform, String pn, String deviceid, String originalJson, String signature) {
        this.gameName = gameName;
        this.platform = platform;
        this.pn = pn;
        this.deviceid = deviceid;
        this.originalJson = originalJson;
        this.signature = signature;
    }
}
