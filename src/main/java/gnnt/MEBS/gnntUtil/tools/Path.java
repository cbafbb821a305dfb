/*
 * Gives the directory for the app's files: after init, the app-specific external files directory;
 * before init, or when that call returned null, the shared external storage root. The result
 * always ends with the separator, so a file name can be appended directly.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** 本应用的外部存储目录 */
public class Path {

	private static File directory;

	public static void init(Context context) {
		directory = context.getExternalFilesDir(null);
	}

	/** 以路径分隔符结尾 */
	public static String getExternalStorageDirectory() {
		File dir = directory != null ? directory : Environment.getExternalStorageDirectory();
		return dir.getAbsolutePath() + File.separator;
	}
}
