/*
 * Converts between formatted date strings and epoch timestamps, and formats timestamps into
 * display patterns, some with Chinese labels. Most timestamp formatters treat any value below
 * 2000000000 as seconds and scale it to milliseconds, so callers may pass either unit. The string
 * parsers return 0 when parsing fails. Every call builds its own SimpleDateFormat in the device's
 * default time zone. doTime and getDateStr build relative labels by formatting both the given time
 * and the current time and comparing the pieces.
 */
package activity.hand.com.handapplication.http.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns seconds, not milliseconds like the other parsers; with a UTC default zone,
     * "1970-01-02" gives 86400. Unparseable input is logged and yields 0.
     */
    public static long SYMD2t(String SYMD) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long t = 0;
        try {
            t = sdf.parse(SYMD).getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Returns milliseconds; a string without the " HH:mm" part fails to parse, so the result is 0.
     */
    public static long SYMDHM2t(String SYMDHM) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long t = 0;
        try {
            t = sdf.parse(SYMDHM).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Returns "HH:mm" if the time falls on today's date, "昨天：HH:mm" if it falls on yesterday's,
     * otherwise "MM-dd". Because t2SYMD and t2SHM scale small values, the input may be seconds or
     * milliseconds.
     */
    public static String doTime(long time) {
        //今天的时间戳
        long currentStamps = getCurrentStamps();
        //时间戳对应的日期
        String str = t2SYMD(time);
        if (t2SYMD(currentStamps).equals(str)) return t2SHM(time);
        // Subtracting 86400000 ms from now lands on the previous calendar day. That value is far
        // above the threshold, so t2SYMD reads it as milliseconds.
        if (str.equals(t2SYMD(currentStamps - 24 * 60 * 60 * 1000))) return "昨天："+t2SHM(time);
        else return t2sMD(time);
    }

    //当前的日期
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    //当前的时间戳
    public static long getCurrentStamps() {
        Date date = new Date();
        return date.getTime();
    }

    //"yyyy-MM-dd HH:mm:ss"格式的当前时间
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * 今天/昨天/X月X日 加上 " HH:mm"
     *
     * @param time
     * @return
     */
    public static String getDateStr(long time) {
        // For a "yyyy-MM-dd HH:mm:ss" string, indexes 5–7 hold the month, 8–10 the day, and 10–16
        // " HH:mm" with its leading space. That space is what separates the label from the time in
        // the result.
        String date = timestamps2String(time);
        String mm = date.substring(5, 7);
        String dd = date.substring(8, 10);
        String hmmss = date.substring(10, 16);

        String onow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String mm1 = onow.substring(5, 7);
        String dd1 = onow.substring(8, 10);

        String dateStr = "";

        // Only when both months match is the day difference used: 0 gives 今天, 1 gives 昨天, and any
        // other value, including a future day, gives month and day. The year is never compared.
        // The first of a month followed by the last day of the previous month falls to the else
        // branch, not 昨天.
        if (mm1.equals(mm)) {
            int i = Integer.parseInt(dd1);
            int i1 = Integer.parseInt(dd);
            int cha = i - i1;
            switch (cha) {
                case 0:
                    //今天
                    dateStr = "今天";
                    break;
                case 1:
                    //昨天
                    dateStr = "昨天";
                    break;
                default:
                    // parseInt drops leading zeros, so "03" and "05" become "3月5日".
                    int parseInt = Integer.parseInt(mm);
                    int parseInt1 = Integer.parseInt(dd);
                    String s = parseInt + "月";
                    String s1 = parseInt1 + "日";
                    dateStr = s + s1;
                    break;
            }
        } else {
            int parseInt = Integer.parseInt(mm);
            int parseInt1 = Integer.parseInt(dd);
            String s = parseInt + "月";
            String s1 = parseInt1 + "日";
            //这里有个未知，就是年份的问题
            dateStr = s + s1;
        }
        return dateStr + hmmss;
    }

    //string获取两个时间的差值 单位是秒（s）
    public static long getTimeDifference(String str1, String str2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long s = 0;
        try {
            s = (simpleDateFormat.parse(str1).getTime() - simpleDateFormat.parse(str2).getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String t2SYYYY(long t) {
        // 2000000000 seconds is far below any millisecond value of the current era, so 1500000000
        // is read as seconds and becomes 1500000000000 ms.
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("YYYY");
        Date date = new Date(t);
        return formatter.format(date);
    }

    /**
     * Unlike its neighbours, this method and t2Sdd do not scale their input, so they expect
     * milliseconds.
     */
    public static String t2SMM(long t) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2Sdd(long t) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2SYMD(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2SM(long t) {
        if (t < 2000000000L) t = t * 1000;
        // "mm" is minute of hour, so this returns the minutes field, not the month.
        SimpleDateFormat formatter = new SimpleDateFormat("mm");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2SH(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2SMD(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2sARTICLE(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd号 HH:mm");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2sNYRSF(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(t);
        return formatter.format(date);
    }

    //时间戳转二十四小时制时间
    public static String t2SHM(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2sYRW(long t) {
        if (t < 2000000000L) t = t * 1000;
        // EEEE is the full weekday name in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 EEEE");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2sMD(long t)  {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2sMDHM(long t) {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
        Date date = new Date(t);
        return formatter.format(date);
    }

    public static String t2sYMDHM(long t)  {
        if (t < 2000000000L) t = t * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(t);
        return formatter.format(date);
    }

    /**
     * Full "yyyy-MM-dd HH:mm:ss" form; getDateStr slices this layout by fixed index.
     */
    public static String timestamps2String(long timestamps) {
        if (timestamps < 2000000000L) timestamps = timestamps * 1000;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamps);
        return formatter.format(date);
    }

    //string[yyyy-MM-dd HH:mm:ss]转换成时间戳
    public static long string2Timestamps(String str)  {
        long timestamps = 0;
        // Returns milliseconds, or 0 after logging if the string does not match the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            timestamps = sdf.parse(str).getTime();//返回的是时间戳：毫秒为单位
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamps;
    }
}
