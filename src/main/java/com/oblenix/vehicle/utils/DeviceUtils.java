/*
 * Finds storage mount paths by calling hidden Android storage APIs through reflection.
 * getStoragePath walks StorageManager.getVolumeList, logs each volume's label and path, and keeps
 * the path of a volume whose user label contains the keyword. getSDPath walks getVolumes, checks
 * each volume's type, state, path and disk, and returns the first match whose disk reports isSd.
 * Both methods return an empty string when nothing matches or when a caught reflection exception
 * occurs.
 */
package com.oblenix.vehicle.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import com.oblenix.vehicle.appliction.MyAppliction;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 一些设备常用方法
 * 如获取存储区路径,获取SD卡路径
 */
public class DeviceUtils {
    /**
     * 获取存储区路径
     *
     * @param keyword 存储区名称中需包含的字符
     */
    public static String getStoragePath(Context context, String keyword) {
        StorageManager sm = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        String path = "";
        Class<?> storageVolumeClazz = null;
        try {
            storageVolumeClazz = Class
                    .forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Object result = getVolumeList.invoke(sm);
            // The volume list comes back typed only as Object, so its length and elements are read
            // through java.lang.reflect.Array rather than by casting to an array type.
            int length = Array.getLength(result);
            Method getUserLabel = storageVolumeClazz
                    .getMethod("getUserLabel");
            // 将结果块从object转换成真正对应的数组
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String userLabel = (String) getUserLabel
                        .invoke(storageVolumeElement);
                LogToFileUtils.e("存储区分:" + userLabel);
                String storagePath = (String) getPath.invoke(storageVolumeElement);
                LogToFileUtils.e("存储区分路径:" + storagePath);
                // The loop keeps scanning after a match, so if several labels contain the keyword,
                // the path of the last one is returned.
                if (userLabel.contains(keyword)) {
                    path = storagePath;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        StorageManager mStorageManager = (StorageManager)MyAppliction.context.getSystemService(Context.STORAGE_SERVICE);
        String cardpath="";
        try {
            // getVolumes is looked up by name at run time; if it is absent, getMethod throws and
            // the catch leaves cardpath empty.
            Method getVolumes = StorageManager.class.getMethod("getVolumes");
            List<Object> list = (List<Object>) getVolumes.invoke(mStorageManager);
            for (Object volume : list) {
                Class volumeClass = volume.getClass();
                // Each getter is looked up on the volume's own class for every element. A null
                // from getType or getState fails the Integer unboxing, and the catch-all below
                // handles it.
                int type = (Integer)volumeClass.getMethod("getType").invoke(volume);
                int state = (Integer)volumeClass.getMethod("getState").invoke(volume);
                File pathFile = (File)volumeClass.getMethod("getPath").invoke(volume);
                Object diskObj = volumeClass.getMethod("getDisk").invoke(volume);
                // state 2: 已挂载
                if(type == 0 && diskObj != null&&state==2
                        && pathFile != null){
                    List<String> phySDCardList =new ArrayList<>();
                    phySDCardList.add(pathFile.toString());
                    Class diskInfo = diskObj.getClass();
                    Method isSdM = diskInfo.getMethod("isSd");
                    Method isUsbM = diskInfo.getMethod("isUsb");
                    boolean isSd =(Boolean)isSdM.invoke(diskObj);
                    isUsbM.invoke(diskObj);
                    if (phySDCardList.size() > 0) {
                        if (isSd) {//sd卡
                            // The method returns on the first SD volume found, so later volumes
                            // are not inspected.
                            cardpath = pathFile.getAbsolutePath();
                            return cardpath;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardpath;
    }

}
