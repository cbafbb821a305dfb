/*
 * Keeps a device identifier in a text file on external storage so later calls return the same
 * value. getReadDeviceID reads the file first. Only when that gives null or an empty string does
 * it create a new ID and write it back. Read and write failures are logged or printed, not thrown,
 * so the caller only sees the returned string.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class ReadDeviceID {
    public static String getReadDeviceID(Context context) {
        String string = readDeviceIDFromFile();
        if (TextUtils.isEmpty(string)) {
            string = createDeviceID();
            writeDeviceIDToFile(string);
        }
        return string;
    }

    public static String createDeviceID() {
        SecureRandom random = new SecureRandom();
        // Bits 32 and up come from the low 31 bits of the current time in milliseconds, and the
        // low 32 bits from the absolute value of a random int. The result is returned as a decimal
        // string.
        long ID = ((System.currentTimeMillis() & 0x7fffffffL) << 32)
                | Math.abs(random.nextInt());
        return String.valueOf(ID);
    }

    public static void writeDeviceIDToFile(String deviceStr) {
        // Nothing is written when external storage is not mounted, so the next call finds no file
        // and creates a new ID again.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Path.getExternalStorageDirectory() + "deviceid.txt";
            File file = new File(path);
            FileOutputStream fos = null;
            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());// 创建多级文件夹
                }
                // Opening with append false replaces any earlier content.
                fos = new FileOutputStream(file, false); // 文件指针定位到文件的头部
                fos.write(deviceStr.getBytes());
            } catch (Exception e) {
                Log.e("DeviceID", e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public static String readDeviceIDFromFile() {
        String line = null;
        String path = Path.getExternalStorageDirectory() + "deviceid.txt";
        File file = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];// 只读取一次，最多1K
            // This is a single read of up to 1024 bytes. An empty file makes count -1, so the
            // String constructor throws and null is returned, just as when the file is missing.
            int count = fis.read(buffer);
            line = new String(buffer, 0, count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Missing ancestors are created first through recursion, then this directory, and each mkdir
     * that fails is logged.
     */
    private static void mkDir(File file) {
        if (file.getParentFile().exists()) {
            if (!file.mkdir()) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
            return;
        } else {
            mkDir(file.getParentFile());
            if (!file.mkdir()) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }

    }
}
