/*
 * Static helpers for the report screens. They give date strings for today or yesterday, format
 * growth rates and numbers with trailing zeros cut, and cache team lists as JSON in shared
 * preferences, keyed by building id.
 */
package com.kakao.report;

import com.google.gson.reflect.TypeToken;
import com.kakao.report.model.TeamItem;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    private static Date getPreviousDate(Date date,int space){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add rolls across month and year ends; for example, one day before March 1 is
        // the last day of February.
        cal.add(Calendar.DATE,-space);
        return cal.getTime();
    }

    /**
     * @param yesterday true return yesterday format:"yyyy-MM-dd" with parameter true
     * @return false return today format:"yyyy-MM-dd" with parameter false
     */
    public static String getTodayOrYesterdayDate(boolean yesterday){
        Date date = AbStdDateUtils.getCurrentDate();
        if(yesterday){
            date = getPreviousDate(date,1);
        }
        return AbStdDateUtils.getParseDateToStr(date,"yyyy-MM-dd");
    }

    /**
     * @param growthRate 增长率
     * @return 格式化增长率
     */
    public static String getFormatGrowthRate(double growthRate) {
        // Example: 0 gives "0.00", which is trimmed to "0", so the result is "+0%"; -0.05 gives 5
        // after abs and scaling, so "-5%". Zero counts as positive.
        String rate = Utils.getFormatFloat(Math.abs((float) growthRate) * 100) ;
        String symbol = growthRate < 0 ? "-" : "+";
        return symbol + rate + "%";
    }

    public static String getFormatFloat(double f) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return subZeroAndDot(df.format(f));
    }


    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Trims only when a dot follows at least one character; "12.50" becomes "12.5", and "3.00"
        // becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static void saveTeamList(int buildId, List<TeamItem> list) {
        String json = AbJsonParseUtils.getJsonString(list);
        // One key per building, so each building's team list is cached separately; getTeamList
        // reads the same key.
        AbSharedUtil.putString("report_team_list_" + buildId, json);
    }

    public static List<TeamItem> getTeamList(int buildId) {
        String json = AbSharedUtil.getString("report_team_list_" + buildId, "");
        Type type = new TypeToken<List<TeamItem>>() {
        }.getType();
        return (List<TeamItem>)AbJsonParseUtils.jsonToBean(json, type);
    }
}
