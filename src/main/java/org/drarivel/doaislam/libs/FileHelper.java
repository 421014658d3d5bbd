package org.drarivel.doaislam.libs;

import android.os.Environment;

import java.io.File;

// The folder that downloaded pictures are kept in
public class FileHelper {
	public String getPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/KamusKedokteran/";
	}
	public boolean checkDir() {
		return new File(getPath()).isDirectory();
	}
	public boolean createDir() {
		// Returns false when the folder already exists, so a false here does not always mean
		// failure.
		return new File(getPath()).mkdirs();
	}
}
