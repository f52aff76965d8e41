// Stand-in for the DingTalk share SDK: a request from DingTalk (the app only names the type).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
