// Stand-in for OkGo 3's HttpParams (com.lzy.okgo, not served): form fields and files of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * Plain File values are held here, whereas the library wraps each file with its name and
     * content type.
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    private static boolean replace(boolean... isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }

    private static <V> void add(LinkedHashMap<String, List<V>> map, String key, V value, boolean replace) {
        if (key == null || value == null) return;
        List<V> list = map.get(key);
        if (list == null) map.put(key, list = new ArrayList<>());
        if (replace) list.clear();
        list.add(value);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (String k : params.urlParamsMap.keySet()) urlParamsMap.put(k, new ArrayList<>(params.urlParamsMap.get(k)));
        for (String k : params.fileParamsMap.keySet()) fileParamsMap.put(k, new ArrayList<>(params.fileParamsMap.get(k)));
    }

    public void put(String key, String value, boolean... isReplace) { add(urlParamsMap, key, value, replace(isReplace)); }
    public void put(String key, int value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, long value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, float value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, double value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, char value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, boolean value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    /** 文件参数；有文件时请求以 multipart 发送。null 文件不加入 */
    public void put(String key, File file) { add(fileParamsMap, key, file, true); }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + ", files=" + fileParamsMap + "}";
    }
}
