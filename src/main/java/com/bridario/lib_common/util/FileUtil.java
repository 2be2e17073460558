/*
 * Builds file names from the current Unix time in whole seconds, so two calls within the same
 * second return the same name.
 */
package com.bridario.lib_common.util;

/**
 * describe：文件工具
 */
public class FileUtil {

    /**
     * 以当前时间（10位秒数）作文件名
     */
    public static String getTenFileName() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
