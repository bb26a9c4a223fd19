package com.letv.lepaysdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class TestGetLocalAddress {

	public static String getLocalAddress(Context context,String defualtUrl) 
	{
		BufferedReader br = null;
		try{
			String configFilePath = null;
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
			"com.letv.lepay.ChangeServerAddress", PackageManager.GET_META_DATA);
			// Built from the other package's dataDir, so it points into that app's storage, not
			// this one's.
			configFilePath = applicationInfo.dataDir+"/files/lds.cfg";
			File cfgFile = new File(configFilePath);
			String url = null;
			if(cfgFile.exists()){
				br = new BufferedReader(new FileReader(cfgFile)); 
				url = br.readLine();
				if(url == null || "".equals(url) 
						|| (!url.startsWith("http://") && !url.startsWith("https://"))){
					return defualtUrl;
				} else {
					return url;
				}
			
			}
		} catch (Exception e) {
			// do nothing
			return defualtUrl;
		} finally{
			if(br != null){
				try {
					br.close();
				} catch (Exception e) {
					// do nothing
				}
			}
		}
		// This is reached only when the config file does not exist.
		return defualtUrl;
	}
}
