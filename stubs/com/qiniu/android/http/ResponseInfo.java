// Stand-in for the Qiniu upload SDK: the outcome of an upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;

    public ResponseInfo(int statusCode) { this.statusCode = statusCode; }
}
