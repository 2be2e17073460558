/*
 * Wraps fastjson parsing so callers get null or an empty list instead of exceptions.
 */
package com.bridario.lib_common.netRequestUtil;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：JSON解析
 */
public class DataAnalysisUtil {

    /**
     * JSON文本转对象，解析失败返回null
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        // Empty or null text returns null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * JSON数组文本转列表，空文本或解析失败返回空列表
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // The list is created first, so every path returns a non-null list; if parseArray throws,
        // nothing has been added to it.
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            List<T> data = JSON.parseArray(json, clazz);
            if (data != null) {
                list.addAll(data);
            }
        } catch (Exception e) {
            return list;
        }
        return list;
    }
}
