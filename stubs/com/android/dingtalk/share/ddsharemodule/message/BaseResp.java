// Stand-in for the DingTalk share SDK: a response from DingTalk (the app only names the type).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
}
