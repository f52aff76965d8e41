// Stand-in for the Qiniu upload SDK: an "upload" copies the file to UploadManager.folder under its key; answers on the main looper.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import com.qiniu.android.http.ResponseInfo;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.json.JSONObject;

public final class UploadManager {
    public static volatile File folder = new File(System.getProperty("java.io.tmpdir"), "qiniu");

    public void put(String filePath, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        int status = 200;
        JSONObject body = null;
        try {
            File stored = new File(folder, key);
            stored.getParentFile().mkdirs();
            Files.copy(new File(filePath).toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            body = new JSONObject().put("key", key).put("fsize", stored.length());
        } catch (Exception e) { // no such file, or no key: the SDK answers a file error
            status = -3;
        }
        final ResponseInfo info = new ResponseInfo(status);
        final JSONObject b = body;
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, b));
    }
}
