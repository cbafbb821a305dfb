/*
 * Holds one shared loader; init keeps only the application context of the Context it is given, so
 * an Activity passed in is never kept itself.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.content.Context;

/** 图片加载器：init 保存应用的 Context */
public class GnntImageLoader {

	private static final GnntImageLoader instance = new GnntImageLoader();
	private Context context;

	public static GnntImageLoader getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
