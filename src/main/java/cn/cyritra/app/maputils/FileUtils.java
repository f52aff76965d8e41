/*
 * Appends one line of text to a named file in the app's private internal storage. When external
 * storage is mounted, it also appends the line to a file of the same name in the app's external
 * files directory. Every exception is caught and only printed, so callers get no sign that a write
 * failed.
 */
package cn.cyritra.app.maputils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    public final static void writeToFile(String fileName, String txt,Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            String nl = "\n";

            // Each call adds a trailing newline, so repeated calls leave one entry per line.
            sb.append(txt + nl);

            // MODE_APPEND keeps earlier content. If this write throws, the external copy below is
            // skipped, because one catch covers both writes.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE | Context.MODE_APPEND);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }

            // also append a copy to the app's external files directory when storage is mounted
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(context.getExternalFilesDir(null), fileName);
                FileOutputStream fos2 = new FileOutputStream(file, true);
                try {
                    fos2.write(sb.toString().getBytes());
                } finally {
                    fos2.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
