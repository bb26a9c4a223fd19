/*
 * Keeps a shared map from device names to a chip-family label, and reserves a timed CPU
 * performance scenario for one caller at a time through a PerfServiceWrapper class loaded by
 * reflection. The single instance is built lazily by getInstance, and its constructor fills the
 * map. enterCupConfig and exitCupConfig share mWhoActive, mPerfHandle and mPerfServiceWrapper.
 * Enter records the caller's hash code as owner, then registers, configures and enables the
 * scenario. Exit undoes this only when given that same hash code, so calls must be paired with one
 * value, and an enter made while another caller owns the scenario is ignored.
 */
package com.letv.spo.mediaplayerex;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceConfigUtil {
    private static final String LOG_TAG = "DeviceConfigUtil";
    /**
     * Static, so it outlives the instance; init fills it once, when getInstance first builds the
     * singleton.
     */
    private static Map<String, String> devToPlatformMap = new HashMap<String, String>();
    private static DeviceConfigUtil mDeviceConfigUtil = null;

    /**
     * isMTK matches these names against Build.DEVICE, and init maps each of them to "MTK".
     */
    private final String MTK_DEVICES[] = {"le_x6", "X3"};
    private final String MTK_CPU_CHIPS[] = {"mt6797", "mt6795"};

    private final String QCOM_DEVICES[] = {"le_x2", "le_max"};
    private final String QCOM_CPU_CHIPS[] = {"msm8996", "msm8994"};
    /**
     * 720000 ms is 720 s, or 12 minutes, passed to userEnableTimeoutMs as the time after which the
     * enabled scenario is released.
     */
    private final int TIMEOUT_MS = 720000;

    /**
     * Set by enterCupConfig once the class loads; exitCupConfig does nothing while it is still
     * null.
     */
    private Class mPerfServiceWrapper = null;
    /**
     * -1 means no scenario handle has been obtained.
     */
    private int mPerfHandle = -1;
    /**
     * Hash code of the caller that owns the scenario, or -1 while no caller does.
     */
    private int mWhoActive = -1;

    private DeviceConfigUtil(){
        init();
    }

    /**
     * The first call constructs the instance, which runs init; later calls return the same object.
     */
    public static DeviceConfigUtil getInstance(){
        if(mDeviceConfigUtil == null){
            mDeviceConfigUtil = new DeviceConfigUtil();
        }
        return mDeviceConfigUtil;
    }

    private void init(){
        addPlatForm(MTK_DEVICES, "MTK");
        addPlatForm(QCOM_DEVICES, "QCOM");
    }

    /**
     * Duplicate device names overwrite the earlier entry, so the last platform added wins.
     */
    private void addPlatForm(String[] devices, String platform){
        for(String device:devices){
            devToPlatformMap.put(device, platform);
        }
    }

    /**
     * Returns the shared static map itself, so changes made through it are seen by every later
     * caller.
     */
    public Map<String, String> getDeviceToPlatformMap(){
        return devToPlatformMap;
    }

    /**
     * Checks the board platform property first, then Build.DEVICE, both by exact, case-sensitive
     * match: "mt6797" gives true, but "MT6797" only passes if the device name is listed.
     */
    protected boolean isMTK() {
        String cpuChip = Utils.getSystemProperties("ro.board.platform");
        Log.i(LOG_TAG, Build.DEVICE + "    " + cpuChip);
        for (String chip : MTK_CPU_CHIPS) {
            if (chip.equals(cpuChip)) {
                return true;
            }
        }
        String device = Build.DEVICE;
        for (String dev : MTK_DEVICES) {
            if (dev.equals(device)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isMStar() {
        //判断mstar设备
        return false;
    }

    protected boolean isQCOM() {
        //判断高通设备
        return false;
    }

    protected void enterCupConfig(int callerHashCode) {
        Log.i(LOG_TAG, "enterCupConfig in  mWhoActive(" + mWhoActive + ") VS callerHashCode (" + callerHashCode + ")");
        if (mWhoActive == -1) {
            try {
                String platform = Utils.getSystemProperties("ro.board.platform");
                // Ownership is taken before the reflective calls, so the failed-registration
                // branch below must clear it again.
                mWhoActive = callerHashCode;

                Class scnWrapperClass = Class.forName("com.mediatek.perfservice.PerfServiceWrapper");
                mPerfServiceWrapper = scnWrapperClass;

                // only mt6797/mt6795 are handled
                if (platform.equalsIgnoreCase("mt6797") || platform.equalsIgnoreCase("mt6795")) {
                    Method scnReg = scnWrapperClass.getMethod("userRegScn");
                    // Every reflective call here uses a fresh instance from newInstance, and the
                    // returned int becomes the handle that later calls pass.
                    mPerfHandle = (int) scnReg.invoke(scnWrapperClass.newInstance());
                } else {
                    Log.e(LOG_TAG, "unknown platform of the device");
                }

                // When no handle was obtained (for example, the first call on any other platform),
                // ownership is released and nothing further is invoked.
                if (mPerfHandle == -1) {
                    Log.i(LOG_TAG, "userRegScn mPerfHandle == -1");
                    mWhoActive = -1;
                    return;
                }

                if (platform.equalsIgnoreCase("mt6797")) {
                    // The argument sets differ per chip and are passed exactly as written, each
                    // with the handle as the first argument.
                    Method scnConfig = scnWrapperClass.getMethod("userRegScnConfig", int.class, int.class, int.class, int.class, int.class, int.class);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 15, 0, 2, 0, 0);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 15, 1, 4, 0, 0);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 16, 2, 0, 0, 0);

                    Log.i(LOG_TAG, "mt6797 config success");
                } else if (platform.equalsIgnoreCase("mt6795")) {

                    Method scnConfig = scnWrapperClass.getMethod("userRegScnConfig", int.class, int.class, int.class, int.class, int.class, int.class);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 0, 7, 0, 0, 0);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 1, 7, 0, 0, 0);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 4, 806000, 0, 0, 0);
                    scnConfig.invoke(scnWrapperClass.newInstance(), mPerfHandle, 5, 806000, 0, 0, 0);

                    Log.i(LOG_TAG, "mt6795 config success");

                } else {
                    Log.e(LOG_TAG, "unknown platform of the device");
                }

                // Enabling comes last, after registration and configuration, and uses TIMEOUT_MS
                // as the release timeout.
                Method perfLockAcquire = scnWrapperClass.getMethod("userEnableTimeoutMs", int.class, Integer.TYPE);
                perfLockAcquire.invoke(scnWrapperClass.newInstance(), mPerfHandle, TIMEOUT_MS);  //timeToRelease

            } catch (ClassNotFoundException e) {
                // Reflection failures are only printed, and the method goes on to log the current
                // owner.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Log.i(LOG_TAG, "enterCupConfig out mWhoActive = " + mWhoActive);
    }

    protected void exitCupConfig(int callerHashCode) {
        Log.i(LOG_TAG, "exitCupConfig in mWhoActive(" + mWhoActive + ") VS callerHashCode (" + callerHashCode + ")");
        // Ownership is cleared before any teardown, so a repeated exit with the same hash code
        // finds no match and does nothing.
        if (mWhoActive == callerHashCode) {
            mWhoActive = -1;
            String platform = Utils.getSystemProperties("ro.board.platform");
            try {
                if (mPerfServiceWrapper != null && mPerfHandle != -1) {
                    // Unregistering runs only for these two exact-case chip values, while
                    // userDisable below runs for any platform once a handle exists.
                    if (platform.equals("mt6797") || platform.equals("mt6795")) {
                        Method scnUnreg = mPerfServiceWrapper.getMethod("userUnregScn", int.class);
                        scnUnreg.invoke(mPerfServiceWrapper.newInstance(), mPerfHandle);
                        Log.i(LOG_TAG, "CPU config reset success");
                    } else {
                        Log.e(LOG_TAG, "unknown platform of the device");
                    }
                    Method perfLockRelease = mPerfServiceWrapper.getMethod("userDisable", int.class);
                    perfLockRelease.invoke(mPerfServiceWrapper.newInstance(), mPerfHandle);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Log.i(LOG_TAG, "exitCupConfig out  mWhoActive = " + mWhoActive);
    }
}
