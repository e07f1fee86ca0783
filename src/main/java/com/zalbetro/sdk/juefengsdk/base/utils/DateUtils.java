/*
 * Converts yyyyMMdd birthday strings to epoch milliseconds, years and ages, and formats
 * milliseconds back to text; calculateAge parses through dateToStamp and compares the years
 * returned by getYear. Each call creates a new SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * **********************************************
 * <p>
 * desc   : 日期工具类
 * ***********************************************
 */
public class DateUtils {

    /**
     * 生日日期格式
     */
    public static final String BIRTHDAY_FORMAT = "yyyyMMdd";

    /**
     * 根据生日(yyyyMMdd)计算年龄，只比较年份
     */
    public static int calculateAge(String birthday) {
        int age = 0;
        // A null or empty birthday gives age 0.
        if (birthday == null || "".equals(birthday)) {
            return age;
        }
        try {
            long birthday_time = dateToStamp(birthday, BIRTHDAY_FORMAT);
            long currentMillis = System.currentTimeMillis();
            int birth_year = getYear(birthday_time);
            int current_year = getYear(currentMillis);
            // Only calendar years are subtracted, so the age is the same on every day of the
            // current year, whether or not the birthday has passed yet.
            age = current_year - birth_year;
        } catch (ParseException e) {
            age = 0;
            e.printStackTrace();
        }
        return age;
    }

    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar and the format both use the default time zone, so a timestamp near midnight at
        // a year boundary may give a different year on devices in other zones.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String dfd = df.format(calendar.getTime());
        int year = 0;
        try {
            year = Integer.parseInt(dfd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return year;
    }

    public static long dateToStamp(String s, String pattern) throws ParseException {
        if (s == null || "".equalsIgnoreCase(s)) {
            return 0L;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date date = simpleDateFormat.parse(s);
            return date.getTime();
        }
    }

    public static String formatDate(long milliseconds, String format) {
        Date date;
        // Zero or a negative value formats the current time instead.
        if (milliseconds > 0) {
            date = new Date(milliseconds);
        } else {
            date = new Date();
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }
}
