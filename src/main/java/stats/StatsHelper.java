/*
 * Static reporting and initialisation entry points; every method body here is empty, so calls
 * return at once and ignore all their arguments, including the statistics object and the map.
 */
package stats;

import android.content.Context;

import com.garneren.lib.statistics.IPascStatistics;

import java.util.Map;

/*****************************************************
 * @功能描述 统计埋点工具类
 *****************************************************/
public final class StatsHelper {

    public static void reportEvent(IPascStatistics statistics, String str, String str2, String str3, String str4, Map map) {
    }

    public static void reportSimpleEvent(IPascStatistics statistics, String str, String str2, String str3, Map map) {
    }

    public static void initStatistics(IPascStatistics statistics, Context context, String umengAppKey) {
    }
}
