/*
 * Compares millisecond timestamps by calendar day in the device's default time zone, and keeps the
 * server time from the first web host that answers.
 */
package com.zensalix.supermaxbro.data;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtils {
  private static boolean networkTimeValid = false;
  private static long networkTime = -1;
  
  /**
   * Times 24 hours or more apart are never the same day; closer ones are compared by local day
   * number.
   */
  public static boolean isSameDay(long time1, long time2) {
    long diff = time1 - time2;
    if ((diff < 86400000L) && (diff > -86400000L)) {
      long dayNum1 = getDayNumber(time1);
      long dayNum2 = getDayNumber(time2);
      return dayNum1 == dayNum2;
    }
    return false;
  }
  
  /**
   * True when laterTime is after earlierTime by less than 48 hours and falls on the next local
   * day: 23:00 then 01:00 the next day are 2 hours apart, day N then N+1.
   */
  public static boolean isNextDay(long earlierTime, long laterTime) {
    long diff = laterTime - earlierTime;
    if ((diff > 0 && diff < 172800000L) && (getDayNumber(earlierTime) + 1 == getDayNumber(laterTime))) {
      return true;
    } else {
      return false;
    }
  }
  
  public static String formatDate(long time, String pattern) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
    return dateFormat.format(new Date(time));
  }
  
  private static long getDayNumber(long time) {
    // Shifts the UTC millisecond time by the zone offset at that instant, then divides by the
    // 86400000 ms in a day.
    return (time + TimeZone.getDefault().getOffset(time)) / 86400000L;
  }
  
  /**
   * Tries the three hosts in order with a 200 ms connect timeout and keeps the Date header from
   * the first that connects; failures are skipped. A time stored earlier stays in place when later
   * syncs fail.
   */
  public static void syncNetworkTime() {
    if (!AdManager.getInstance().isNetworkAvailable()) {
      return;
    }
    String[] urls = new String[] {"http://www.baidu.com", "http://www.google.com", "http://www.facebook.com"};
    for (String url : urls) {
      try {
        URLConnection con = new URL(url).openConnection();
        con.setConnectTimeout(200);
        con.connect();
        networkTime = con.getDate();
        networkTimeValid = true;
        break;
      } catch (Exception ex) {}
    }
  }
  
  public static long getNetworkTime() {
    if (networkTimeValid) {
      return networkTime;
    } else {
      return -1;
    }
  }
}
