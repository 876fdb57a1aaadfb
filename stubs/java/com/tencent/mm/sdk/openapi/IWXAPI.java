// Stand-in for the WeChat SDK (a billing service, not rebuilt): written for this project from its callers; not the SDK's code.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/** The WeChat app interface the app calls. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
