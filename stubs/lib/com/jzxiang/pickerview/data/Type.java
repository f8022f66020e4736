// Stand-in for the jzxiang pickerview's Type: which wheels the picker shows (the app uses month, day,
// hour and minute).
package com.jzxiang.pickerview.data;

public enum Type {
    MONTH_DAY_HOUR_MIN
}
