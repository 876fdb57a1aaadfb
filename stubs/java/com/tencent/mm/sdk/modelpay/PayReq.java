// Stand-in for the WeChat SDK (a billing service, not rebuilt): written for this project from its callers; not the SDK's code.
package com.tencent.mm.sdk.modelpay;

/** A WeChat payment request; the fields the app fills in. */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
