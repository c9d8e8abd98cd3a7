package com.velmenix.guahao.db;

import android.content.Context;

import com.velmenix.guahao.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把随应用带的数据库（assets 里的 Constants.DATABASE_NAME）复制到应用的数据库目录
 */
public class CopyDataBaseHelper {

	private Context context;

	public CopyDataBaseHelper(Context context) {
		this.context = context;
	}

	/**
	 * Overwrites any existing file at the target. IOException goes to the caller, so a partly
	 * written file can remain.
	 */
	public void copyDataBase() throws IOException {
		File target = context.getDatabasePath(Constants.DATABASE_NAME);
		// FileOutputStream fails if the databases directory does not exist yet, as on a fresh
		// install.
		target.getParentFile().mkdirs();
		InputStream is = context.getAssets().open(Constants.DATABASE_NAME);
		OutputStream os = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}
		} finally {
			os.close();
			is.close();
		}
	}
}
