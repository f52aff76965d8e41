// Stand-in for the Qiniu upload SDK: upload options (the app passes null).
package com.qiniu.android.storage;

public final class UploadOptions {
}
