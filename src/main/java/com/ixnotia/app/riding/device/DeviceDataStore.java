/*
 * Stores at most one riding record as a Java-serialized object in one fixed file under the app's
 * files directory. Saves write a temporary file first and then rename it over the real one, so a
 * failed write leaves the previous record in place. All three public methods are synchronized on
 * the class, so within the process a save, a load and a clear never overlap.
 */
package com.ixnotia.app.riding.device;

import android.content.Context;

import com.ixnotia.app.riding.model.DeviceDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 未上传成功的骑行数据：保存在应用私有目录下的一个文件里，进程重启后仍在，直到上传成功后清除。
 */
public class DeviceDataStore {
    private static final String FILE_NAME = "riding_device_data";

    /**
     * 读取保存的骑行数据（DeviceDataModel），没有保存或读取失败时返回 null。
     */
    public static synchronized Object loadData(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            // Returns Object, so the caller must cast. A corrupt or unreadable file, including one
            // whose class no longer matches, gives null, the same as no file at all.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            closeQuietly(in);
            // fileIn is closed on its own because, if the ObjectInputStream constructor throws, in
            // is still null and the file would stay open.
            closeQuietly(fileIn);
        }
    }

    /**
     * 保存骑行数据，替换之前保存的；data 为 null 时没有可保存的数据，清除已保存的。
     */
    public static synchronized void saveData(Context context, DeviceDataModel data) {
        if (data == null) {
            clearData(context);
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        File tmpFile = new File(context.getFilesDir(), FILE_NAME + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmpFile));
            out.writeObject(data);
            // Closed before the rename so all bytes reach tmpFile first. The later close in
            // finally then has nothing left to do.
            out.close();
            // renameTo reports failure by returning false, so it is turned into an IOException
            // that reaches the cleanup below.
            if (!tmpFile.renameTo(file)) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On any failure the temporary file is removed and the record saved earlier is left as
            // it was.
            tmpFile.delete();
        } finally {
            closeQuietly(out);
        }
    }

    public static synchronized void clearData(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
