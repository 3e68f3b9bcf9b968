package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat Open SDK's request base class (a billing service, not rebuilt here).
 */
public abstract class BaseReq {
}
