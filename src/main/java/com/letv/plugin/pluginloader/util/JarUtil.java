/*
 * Copies a bundled ad package from assets into the app's private "dex" directory when it is
 * missing, fails its checks or is outdated, and installs a staged update of that package and its
 * native library. initJars reads the entry list from JarXmlParser. It compares the saved client
 * version, platform value, signature digest and file digest in a shared preferences file against
 * the current values, and re-copies through copyJar when they differ. After the loop it always
 * calls updateAdApk, which promotes the "_update" files only when their signature and digest match
 * the saved values and their versionCode is higher. Otherwise deleteObsoleteFiles discards them.
 */
package com.letv.plugin.pluginloader.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.letv.plugin.pluginloader.application.JarApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Holds only static helpers; all persistent state lives in one shared preferences file and the
 * private "dex" and "adlibs" directories.
 */
public class JarUtil {
    /**
     * Holds the highest client version code seen so far; it is written only when a larger one
     * arrives.
     */
    public static final String KEY_AD_CLIENT_VERSION = "ad_client_version_code";
    /**
     * Holds the platform value from the last pass; any change in the config forces a fresh copy.
     */
    public static final String KEY_AD_PLATFORM = "ad_platform";
    /**
     * Written from the config on every pass where the installed file exists, and read by
     * updateAdApk to check the signature of a staged update.
     */
    public static final String KEY_AD_APK_SIGN_MD5 = "KEY_AD_APK_SIGN_MD5";
    /**
     * Expected digest of the installed apk. A fresh copy from assets sets it to empty, and a
     * promoted update sets it to that file's digest. When it is empty, the non-update check falls
     * back to the config digest.
     */
    public static final String KEY_AD_APK_FILE_MD5 = "KEY_AD_APK_FILE_MD5";
    /**
     * This class only ever writes an empty value here. In update mode, verifyAdFileMd5 fails while
     * the value is empty.
     */
    public static final String KEY_AD_UPDATE_FILE_MD5 = "KEY_AD_UPDATE_FILE_MD5";

    public static final int INVALID_PLATFORM = -1;
    public static final int INVALID_VERSION_CODE = -1;
    private static final String logTag = "JarUtil ";

    /**
     * 客户端版本号
     */
    public static String sClientVersionCode;

    public static ArrayList<String> initJars(Context context) {
        return null;
    }

    /**
     * @param context
     * @return 加载失败的jar包
     */
    public static ArrayList<String> initJars(Context context, String appVersionCode) {
        // Any Throwable gives null. So null means the entries could not be evaluated, while an
        // empty list means no copy failed.
        try {
            if (context == null) {
                JLog.e("initJars context is " + context);
                return null;
            }

            // A blank or whitespace-only value falls back to the installed versionCode. That
            // lookup can itself return "", which later becomes INVALID_VERSION_CODE.
            if (TextUtils.isEmpty(appVersionCode) || TextUtils.isEmpty(appVersionCode.trim())) {
                appVersionCode = getAPPVersionCode(context);
            }

            sClientVersionCode = appVersionCode;

            // The singleton is set from the application context, and only when it is not set yet.
            if (JarApplication.getInstance() == null) {
                JarApplication.setInstance(context.getApplicationContext());
            }

            // 失败的jar列表
            ArrayList<String> jarFailed = new ArrayList<String>();

            JarXmlParser parser = new JarXmlParser(context);
            ArrayList<JarXmlParser.JarEntity> jars = parser.parseJars();
            JLog.e("initJars is jars null:" + (jars == null) + " context=" + context + " " + "versionCode=" + appVersionCode);
            // The parser returned no list, so nothing can be checked; no preferences are touched.
            if (jars == null) {
                return null;
            }

            SharedPreferences preferences = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);
            // 取上次的配置
            int lastVersionCode = preferences.getInt(JarUtil.KEY_AD_CLIENT_VERSION, JarUtil.INVALID_VERSION_CODE);
            // 取当前的配置
            int currentVersionCode = TextUtils.isEmpty(appVersionCode) || TextUtils.isEmpty(appVersionCode.trim()) || !TextUtils.isDigitsOnly(appVersionCode.trim()) ? JarUtil.INVALID_VERSION_CODE : Integer
                    .valueOf(appVersionCode.trim());
            // Example: saved 120 and appVersionCode " 125 " gives current 125, so this is an
            // upgrade. On the first run the saved value is -1, so it is not an upgrade, though 125
            // is still stored. A non-digit value such as "1.2" becomes -1 and never counts.
            boolean isClientUpgrade = JarUtil.INVALID_VERSION_CODE != lastVersionCode && currentVersionCode > lastVersionCode;
            // 版本号变大时保存当前版本号
            if (currentVersionCode > lastVersionCode) {
                // Because only larger values are stored, going back to an older client keeps the
                // higher saved value, so reinstalling that newer client later is not seen as an
                // upgrade.
                preferences.edit().putInt(JarUtil.KEY_AD_CLIENT_VERSION, currentVersionCode).apply();
            }

            JLog.e("initJars lastVersionCode is " + lastVersionCode + " currentVersionCode=" + currentVersionCode + " isClientUpgrade=" + isClientUpgrade);

            for (JarXmlParser.JarEntity jar : jars) {
                // The package name doubles as the preference key for the installed version. The
                // default 0 means it was never copied.
                String packageName = jar.getPackagename();
                // 获取已安装jar的versionCode
                int filesVersionCode = preferences.getInt(packageName, 0);
                // 已保存的platform
                int curPlatform = preferences.getInt(KEY_AD_PLATFORM, INVALID_PLATFORM);

                // jar配置中的platform
                int platform = jar.getPlatform();
                String apkSignMd5 = jar.getSignMD5();
                String apkFileMd5 = jar.getFileMD5();

                JLog.e("initJars platform is " + platform + " currentPlatform=" + curPlatform);

                boolean needUpgrade = false;
                // 广告jar包，进入拆包逻辑
                if ("com.letv.adsdk".equalsIgnoreCase(packageName)) {
                    // This is the same path copyJar writes to: the private "dex" directory plus
                    // the entry's file name.
                    File file = new File(context.getDir("dex", context.MODE_PRIVATE), jar.getName());
                    // 当前平台标识和之前保存的平台标识不一致，直接认为需要更新，重新拷贝
                    if (platform != curPlatform) {
                        // The new platform is saved before copying, so if the copy fails the next
                        // run is triggered by the missing file, not by the platform. On a first
                        // run the saved value is -1, which mismatches unless the config also uses
                        // -1.
                        JLog.e(JarUtil.logTag, "mismatching");
                        needUpgrade = true;
                        preferences.edit().putInt(JarUtil.KEY_AD_PLATFORM, platform).apply();
                    } else if (file.exists()) {// 如果文件存在，判断SIGN MD5和FILE MD5

                        // 将signed md5保存，更新时用于校验更新包的签名
                        preferences.edit().putString(KEY_AD_APK_SIGN_MD5, apkSignMd5).apply();

                        // The signature digest of the installed file must equal the config's
                        // expected digest, ignoring case. An empty expected digest always fails.
                        if (checkApkSignature(context, apkSignMd5, file)) {
                            JLog.e(JarUtil.logTag, "match one");
                            // In non-update mode the saved file digest, when present, wins over
                            // the config digest, so a previously promoted update is checked
                            // against its own recorded digest.
                            if (!verifyAdFileMd5(context, apkFileMd5, file, false)) {
                                JLog.e(JarUtil.logTag, "mismatching one");
                                file.delete();
                                needUpgrade = true;
                            }
                        } else {// 签名不同需要更新
                            JLog.e(JarUtil.logTag, "mismatching two");
                            file.delete();
                            needUpgrade = true;
                        }
                    } else {// 如果文件不存在，需要更新，重新拷贝
                        needUpgrade = true;
                        JLog.e(JarUtil.logTag, "empty");
                    }

                    // A config version above the recorded one, or any client upgrade, forces a
                    // re-copy even when every check passed. For example, config 5 against recorded
                    // 3 copies again.
                    if ("com.letv.adsdk".equalsIgnoreCase(packageName)) {
                        // 配置中的jar版本大于已安装版本 || 客户端升级，需要进行更新
                        if (jar.getVersion() > filesVersionCode || isClientUpgrade) {
                            JLog.e(JarUtil.logTag, "upgrade one");
                            needUpgrade = true;
                        }
                    }

                    // The old file is removed first, so the new file comes only from assets.
                    if (needUpgrade) {
                        if (file.exists()) {
                            file.delete();
                        }

                        // Removing the staged update files and native library here means the
                        // updateAdApk call after the loop finds nothing to promote, so the fresh
                        // asset copy stays.
                        deleteObsoleteFiles(context);

                        try {
                            String jarFilePath = copyJar(context, jar.getName());
                            logWithTag(JarUtil.logTag, "unzip ad jar");
                            if (jarFilePath == null) {
                                jarFailed.add(jar.getPackagename());
                                logWithTag(JarUtil.logTag, "unzip ad jar error");
                            } else {
                                JLog.e("JarUtil ", "copy succeed");
                                // The config version is recorded and the file digest is cleared,
                                // so the next check compares against the config digest.
                                preferences.edit().putInt(jar.getPackagename(), jar.getVersion()).apply();
                                preferences.edit().putString(JarUtil.KEY_AD_APK_FILE_MD5, "").apply();
                            }
                        } catch (Exception e) {
                            logWithTag(JarUtil.logTag, "!!!!!!!e is " + e.getMessage());
                            logWithTag(JarUtil.logTag, "!!!!!!!jarEntity.getPackagename()is" + jar.getPackagename());
                            // A thrown copy is reported by package name, just like a null path.
                            jarFailed.add(jar.getPackagename());
                        }
                    }
                }
            }
            // 平台更新jar包
            updateAdApk(context);
            return jarFailed;
        } catch (Throwable e) {
            JLog.e("initJars err" + e);
            return null;
        }
    }

    /**
     * 将assets中的jar拷贝到内部dex目录
     *
     * @param context
     * @param fileName
     * @return 拷贝后的文件路径，失败返回null
     */
    public static String copyJar(Context context, String fileName) {
        // Any existing target is deleted before opening the asset "ad_jars/<fileName>", so the
        // copy always starts from an empty file.
        File dexInternalStoragePath = new File(context.getDir("dex", context.MODE_PRIVATE), fileName);
        if (dexInternalStoragePath.exists()) {
            dexInternalStoragePath.delete();
        }

        JLog.e("!!!!!!!dexInternalStoragePath=" + dexInternalStoragePath.getAbsolutePath());

        BufferedInputStream bis = null;
        OutputStream dexWriter = null;

        try {
            bis = new BufferedInputStream(context.getAssets().open("ad_jars" + File.separator + fileName));
            dexWriter = new BufferedOutputStream(new FileOutputStream(dexInternalStoragePath));
            byte[] buf = new byte[8192];
            int len;
            // It reads 8192-byte chunks until read returns 0 or -1.
            while ((len = bis.read(buf, 0, 8192)) > 0) {
                JLog.e("!!!!!!!len=" + len);
                dexWriter.write(buf, 0, len);
            }
            dexWriter.close();
            bis.close();
            // The path is returned only after both streams have closed. Any exception skips the
            // return and gives null.
            return dexInternalStoragePath.getAbsolutePath();
        } catch (Exception e) {
            // 拷贝失败，返回null
        }
        return null;
    }

    /**
     * 获取已安装的文件路径
     *
     * @param context
     * @param file
     * @return
     */
    public static String getJarInFolderName(Context context, String file) {
        // Returns "" rather than null when the file is missing, so callers test for emptiness.
        File dexInternalStoragePath = new File(context.getDir("dex", context.MODE_PRIVATE), file);
        if (dexInternalStoragePath.exists()) {
            return dexInternalStoragePath.getAbsolutePath();
        } else {
            return "";
        }
    }


    public static String getJarOutFolderName(Context context) {
        // Context.getDir creates the directory when it is absent, so the "" branch is reached only
        // when that creation fails.
        File outFolder = context.getDir("outdex", context.MODE_PRIVATE);
        if (outFolder.exists()) {
            return outFolder.getAbsolutePath();
        } else {
            return "";
        }
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * 删除广告apk和so的更新文件以及so文件
     *
     * @param context
     */
    private static void deleteObsoleteFiles(Context context) {
        // Each of the three files is deleted only if present. Afterward the update digest is
        // blanked, so no staged update can pass verifyAdFileMd5 until a new digest is recorded.
        File apkUpdateFile = new File(context.getDir("dex", context.MODE_PRIVATE), "Letv_Ads.apk_update");
        File soUpdateFile = new File(context.getDir("adlibs", context.MODE_PRIVATE), "libLetvAdSDK.so_update");
        File soFile = new File(context.getDir("adlibs", context.MODE_PRIVATE), "libLetvAdSDK.so");

        boolean updateTempFileExist = apkUpdateFile.exists();
        logWithTag(JarUtil.logTag, "deletebsoletingADS apkUpdateTempFileExist=" + updateTempFileExist);
        if (updateTempFileExist) {
            apkUpdateFile.delete();
        }

        boolean soUpdateTempFileExist = soUpdateFile.exists();
        logWithTag(JarUtil.logTag, "deletebsoletingADS soUpdateTempFileExist=" + soUpdateTempFileExist);
        if (soUpdateTempFileExist) {
            soUpdateFile.delete();
        }

        boolean soUpdateFileExist = soFile.exists();
        logWithTag(JarUtil.logTag, "deletebsoletingADS soUpdateFileExist=" + soUpdateFileExist);
        if (soUpdateFileExist) {
            soFile.delete();
        }

        SharedPreferences preferences = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);
        preferences.edit().putString(JarUtil.KEY_AD_UPDATE_FILE_MD5, "").apply();
    }

    /**
     * 平台更新Ad.jar包
     *
     * @param context
     */
    @SuppressLint("CommitPrefEdits")
    private static void updateAdApk(Context context) {

        // 更新文件
        File updateApkTempFile = new File(context.getDir("dex", context.MODE_PRIVATE), "Letv_Ads.apk_update");
        // Only the apk temp file triggers promotion. A lone native-library temp file is left
        // untouched here.
        boolean updateTempFileExist = updateApkTempFile.exists();

        File updateAdsoTempFile = new File(context.getDir("adlibs", context.MODE_PRIVATE), "libLetvAdSDK.so_update");
        boolean soUpdateTempFileExist = updateAdsoTempFile.exists();

        logWithTag(JarUtil.logTag, "updateADSAPK updateTempFileExist=" + updateTempFileExist + " soUpdateTempFileExist=" + soUpdateTempFileExist);

        SharedPreferences preferences = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);

        if (updateTempFileExist) {
            // 检查签名，要和原来签名一致否则不做处理
            String apkSignMd5 = preferences.getString(KEY_AD_APK_SIGN_MD5, "");
            // The check compares against the signature digest initJars saved from the config; if
            // none was saved, the empty value makes it fail.
            boolean result = checkApkSignature(context, apkSignMd5, updateApkTempFile.getAbsoluteFile());
            if (result) {
                logWithTag(JarUtil.logTag, "update apk sign check  ok");
                // The update-mode check passes only when KEY_AD_UPDATE_FILE_MD5 is non-empty and
                // equals the file digest, ignoring case.
                if (verifyAdFileMd5(context, "", updateApkTempFile, true)) {
                    logWithTag(JarUtil.logTag, "update apk md5 check ok");
                    // 更新包信息
                    PackageInfo updatePackageInfo = getPackageInfo(context, updateApkTempFile.getPath());
                    logWithTag(JarUtil.logTag, "updateADSAPK packageInfo=" + updatePackageInfo);

                    if (updatePackageInfo != null) {
                        File destFile = new File(context.getDir("dex", context.MODE_PRIVATE), "Letv_Ads.apk");
                        File destSoFile = new File(context.getDir("adlibs", context.MODE_PRIVATE), "libLetvAdSDK.so");

                        // 本次包的versionCode
                        int apkVerscode = updatePackageInfo.versionCode;
                        // 已安装的版本号
                        int curVersion = preferences.getInt("com.letv.adsdk", 0);
                        logWithTag(JarUtil.logTag, "updateADSAPK apkVerscode=" + apkVerscode + "   curVersion=" + curVersion + "  packageInfo=" + updatePackageInfo
                                + " pkn=" + updatePackageInfo.packageName);
                        // Only a strictly newer update is promoted: recorded 3 with update 4 moves
                        // the files, while update 3 goes to deleteObsoleteFiles.
                        if (curVersion < apkVerscode) {
                            // 覆盖老版本
                            moveFile(updateApkTempFile.getPath(), destFile.getPath());
                            logWithTag(JarUtil.logTag, "move update file");
                            // 拷贝so
                            if (soUpdateTempFileExist) {
                                moveFile(updateAdsoTempFile.getPath(), destSoFile.getPath());
                                logWithTag(JarUtil.logTag, "movie so file");
                            }

                            // 修改配置
                            preferences.edit().putInt("com.letv.adsdk", apkVerscode).commit();
                            logWithTag(JarUtil.logTag, "save ad apk version " + apkVerscode);

                            // 保存MD5
                            try {
                                // The digest of the moved file is recorded, so later non-update
                                // checks compare against it instead of the config digest.
                                String fileMD5 = EncryptionUtil.MD5Helper(destFile);
                                logWithTag(JarUtil.logTag, "try get update apk md5: " + fileMD5);
                                if (!TextUtils.isEmpty(fileMD5)) {
                                    preferences.edit().putString(JarUtil.KEY_AD_APK_FILE_MD5, fileMD5).commit();
                                    logWithTag(JarUtil.logTag, "save update file's md5 to apk md5 check");
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            deleteObsoleteFiles(context);
                        }
                    }
                } else {
                    logWithTag(JarUtil.logTag, "update apk md5 check not ok");
                    deleteObsoleteFiles(context);
                }
            } else {
                logWithTag(JarUtil.logTag, "update apk sign check not ok");
                deleteObsoleteFiles(context);
            }
        }
    }

    /**
     * With update true, the file is checked against the saved update digest, and an empty saved
     * value fails. Otherwise the saved apk digest is used, or the fileMD5 argument when that is
     * blank.
     */
    private static boolean verifyAdFileMd5(Context context, String fileMD5, File file, boolean update) {
        boolean result = false;
        SharedPreferences preferences = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);
        if (update) {// 校验更新时的文件
            String updateMd5 = preferences.getString(KEY_AD_UPDATE_FILE_MD5, "");
            logWithTag(JarUtil.logTag, "update ad file md5 is: " + updateMd5);
            if (TextUtils.isEmpty(updateMd5) || TextUtils.isEmpty(updateMd5.trim())) {
                logWithTag(JarUtil.logTag, "update ad file md5 is null");
            } else {
                result = checkFileMd5(updateMd5, file);
            }

        } else {
            String md5 = preferences.getString(KEY_AD_APK_FILE_MD5, "");
            logWithTag(JarUtil.logTag, "ad file md5 is: " + md5);
            if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(md5.trim())) {
                md5 = fileMD5;
            }
            result = checkFileMd5(md5, file);
        }

        return result;
    }

    /**
     * Returns false when the file is null or missing, when hashing fails or gives a blank result,
     * or when the expected digest is empty. Equality ignores case.
     */
    private static boolean checkFileMd5(String fileMD5, File file) {
        boolean result = false;
        if (file == null) {
            logWithTag("JarUtil checkMD5", "File is null");
        } else if (!file.exists()) {
            logWithTag("JarUtil checkMD5", "File not exist:" + file.getAbsolutePath());
        } else {
            String localFileMD5 = "";
            try {
                localFileMD5 = EncryptionUtil.MD5Helper(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            logWithTag("JarUtil checkMD5", "File MD5: " + localFileMD5);
            if (TextUtils.isEmpty(localFileMD5) || TextUtils.isEmpty(localFileMD5.trim())) {
                logWithTag("JarUtil checkMD5", "local file md5 is null: " + localFileMD5);
            } else if (!TextUtils.isEmpty(fileMD5) && fileMD5.equalsIgnoreCase(localFileMD5)) {
                result = true;
                logWithTag("JarUtil checkMD5", "File's MD5 == " + localFileMD5 + " is equal compare" + fileMD5);
            } else {
                logWithTag("JarUtil checkMD5", "File's MD5 == " + localFileMD5 + " not equal compare: " + fileMD5);
            }
        }
        return result;
    }

    /**
     * Passes only for an existing regular file whose signature string from SignInfoUtils is
     * non-blank and equals the expected digest, ignoring case. An empty expected digest fails.
     */
    private static boolean checkApkSignature(Context context, String apkSignMd5, File file) {
        boolean result = false;
        if (file == null) {
            logWithTag("JarUtil checkSignInfo", "File is null");
        } else if (file.exists() && file.isFile()) {
            String sign = SignInfoUtils.getApkSignInfo(context, file.getAbsolutePath());
            logWithTag("JarUtil checkSignInfo", "File sign is " + sign);
            if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(sign.trim())) {
                if (!TextUtils.isEmpty(apkSignMd5) && apkSignMd5.equalsIgnoreCase(sign)) {
                    result = true;
                    logWithTag("JarUtil checkSignInfo", "File sign: " + sign + " is equal " + apkSignMd5);
                } else {
                    logWithTag("JarUtil checkSignInfo", "File sign: " + sign + " not equal " + apkSignMd5);
                }
            } else {
                logWithTag("JarUtil checkSignInfo", "File sign is null " + sign);
            }
        } else {
            logWithTag("JarUtil checkSignInfo", "File is " + file.exists() + " exist, File is " + file.isFile() + " a file :" + file.getAbsolutePath());
        }

        return result;
    }

    private static void logWithTag(String TAG, String msg) {
        JLog.e(TAG + "=>" + msg);
    }

    /**
     * A missing source does nothing. Exceptions are only printed, so callers cannot tell whether
     * the move happened.
     */
    private static void moveFile(String oldPath, String newPath) {
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream in = new FileInputStream(oldPath);
                FileOutputStream out = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteread);
                }
                in.close();
                out.close();
                oldfile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得APK安装信息
     *
     * @param context
     * @param apkPath
     * @return
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        // Returns null when the archive cannot be parsed or the call throws.
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Returns "" for a null context or a failed lookup. initJars treats that as
     * INVALID_VERSION_CODE.
     */
    public static String getAPPVersionCode(Context context) {
        String versionCode = "";
        try {
            if (context == null) {
                return versionCode;
            }
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode + "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
