/*
 * Sends analytics events to a statistics endpoint. An entity's String fields are turned into a
 * flat JSON object by reflection and handed to RMAsyncTask. StatisticsCallback then posts that
 * JSON through RMStatisticsHttpUtil and logs the reply. Callers only use statistics(entity), and
 * nothing is shared between calls except the endpoint constant.
 */
package com.jalbemex.net.statistics;

import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.utils.Utils;
import com.jalbemex.net.statistics.entity.RQBaseEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class RMStatistics {

    /**
     * The base URL comes from the "map.server.url" system property, with a built-in fallback, and
     * the path is appended directly, so an overriding value must end with a slash.
     */
    private static final String HOST = System.getProperty("map.server.url", "https://lbsapi.vendor.example/") + "lbs_api/v1/map/burying_Point";
    /**
     * 实体类转json
     */
    private static <E extends RQBaseEntity> String entityToJson(E entity) throws IllegalAccessException {
        // Walks from the concrete class up to Object, so subclass fields are written before
        // inherited ones. Static and final fields are skipped, as are null or non-String values.
        // For example, an RQSearchByTagEntity with tag x gives
        // {"tag":"x",...,"useragent":"android"}.
        Class<?> aClass = entity.getClass();
        String param = "{";
        while (aClass != Object.class) {
            Field[] declaredFields = aClass.getDeclaredFields();
            for (Field f : declaredFields) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                if (Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (f.get(entity) instanceof String) {
                    // Backslashes are escaped before quotes so the backslashes added for quotes
                    // are not doubled; other control characters are written unchanged.
                    String value = f.get(entity).toString().replace("\\", "\\\\").replace("\"", "\\\"");
                    param += "\"" + f.getName() + "\"" + ":" + "\"" + value + "\"" + ",";
                }
            }
            aClass = aClass.getSuperclass(); //子类将初始化转为父类进行组装
        }
        // Removes the trailing comma; if no field qualified, param is still "{" and the result is
        // "{}".
        param = param.lastIndexOf(",") > -1 ? param.substring(0, param.length() - 1) : param;
        param = param + "}";
        return param;
    }

    /**
     * 异步网络请求，
     */
    public static <T extends RQBaseEntity> void statistics(T entity) {
        try {
            String json = entityToJson(entity);
            // The JSON is the task's only argument, which the callback reads as values[0].
            new RMAsyncTask(new StatisticsCallback()).run(json);
        } catch (IllegalAccessException e) {
            // On a reflection failure the stack is only printed and no event is posted.
            e.printStackTrace();
        }
    }

    private static class StatisticsCallback implements RMCallBack {

        @Override
        public Object onCallBackStart(Object... values) {
            // Returns the response body or NET_ERROR from the post, or null when no argument was
            // passed.
            return values.length > 0 ? RMStatisticsHttpUtil.postConnection(HOST, values[0].toString()) : null;
        }

        @Override
        public void onCallBackFinish(Object m) {
             Utils.Log.e("=>"+m.toString());
        }
    }
}
