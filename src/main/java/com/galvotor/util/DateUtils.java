/*
 * Converts timestamps between date-only "yyyy-MM-dd" strings, GMT "yyyy-MM-ddTHH:mm:ssZ" strings
 * with or without six fractional digits, Date objects, epoch milliseconds and display text in a
 * named time zone. Most parsing paths swallow ParseException and return null. Each call builds its
 * own SimpleDateFormat, except that formatters handed in by callers are reused, and in
 * getFormattedTimestamp their zone is overwritten.
 */
package com.galvotor.util;

import com.galvotor.api.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static String formatLongDate(String inputDate, String inputTimezone) {
        return formatDate(inputDate, inputTimezone, "EEEE, MMMM d, y");
    }
    
    public static String formatMediumDate(String inputDate, String inputTimezone) {
        return formatDate(inputDate, inputTimezone, "EEE, MMM d, y");
    }
    
    public static String formatShortDate(String inputDate, String inputTimezone) {
        return formatDate(inputDate, inputTimezone, "EEE, MMM d");
    }
    
    public static String formatDate(String inputDate, String inputTimezone) {
        return formatDate(inputDate, inputTimezone, "EEEE, MMM d");        
    }
    
    /**
     * Parses and formats in the same zone, so the calendar day is preserved. The output uses the
     * default locale because no Locale is passed. For example, "2015-03-02" with "EEE, MMM d"
     * gives "Mon, Mar 2" in English. Bad input gives null.
     */
    public static String formatDate(String inputDate, String inputTimezone, String outputFormat) {
        String outputDate = null;
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone(inputTimezone));
            DateFormat outputDateFormat = new SimpleDateFormat (outputFormat);
            outputDateFormat.setTimeZone(TimeZone.getTimeZone(inputTimezone));
            outputDate = outputDateFormat.format(inputFormat.parse( inputDate ));
        } catch (ParseException e) {
        }
        return outputDate;
    }

    public static String getLongDateFromXmlTime(String inputDate, String inputTimezone) {
        return getDateFromXmlTime1(inputDate, inputTimezone, "EEEE, MMMM d, y");
    }

    /**
     * The input is read as GMT and shown in inputTimezone. For example, "2015-03-02T23:30:00Z" in
     * "America/New_York" is 18:30 local, so it prints "Monday, March 2, 2015".
     */
    public static String getDateFromXmlTime1(String inputDate, String inputTimezone, String outputFormatString) {
        String outputDate = null;
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            DateFormat outputFormat = new SimpleDateFormat (outputFormatString, Locale.US);
            outputFormat.setTimeZone(TimeZone.getTimeZone(inputTimezone));
            outputDate = outputFormat.format(inputFormat.parse(inputDate));
        } catch (ParseException e) {
        }
        return outputDate;
    }
    
    public static String friendlyTimeZone(String timezone) {
        TimeZone tz = TimeZone.getTimeZone(timezone);
        // For example, "America/New_York" gives "America/New_York, EST"; false selects the
        // standard-time name.
        return tz.getID() + ", " + tz.getDisplayName(false, TimeZone.SHORT);
    }
    
    /**
     * The start shows only its time when both ends fall on the same local day, and the finish
     * always shows its date. For example, 09:00Z to 10:30Z in GMT gives "9:00 AM to 10:30 AM on
     * Mon, Mar 2".
     */
    public static String formatDateRange(String startDate, String finishDate, String timezone) {
        String outputDate = null;
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            
            DateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.US);
            outputFormat.setTimeZone(TimeZone.getTimeZone(timezone));

            if (!checkDateEquality(startDate, finishDate, timezone))
            {
               outputFormat = new SimpleDateFormat("h:mm a 'on' EEE, MMM d", Locale.US);
               outputFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            }

            outputDate = outputFormat.format(inputFormat.parse(startDate));
            outputDate += " to ";

            DateFormat outputDateFormat = new SimpleDateFormat("h:mm a 'on' EEE, MMM d", Locale.US);
            outputDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            
            outputDate += outputDateFormat.format(inputFormat.parse(finishDate));
        } catch (ParseException e) {
            outputDate = null;
        }
        
        return outputDate;
    }

    /**
     * The caller's dateFormat keeps whatever zone it already has, while the time parts use the
     * given zone. Output has the form "time [date] - time date".
     */
    public static String formatDateRangeLocalized(String startDate, String finishDate, String timezone, DateFormat dateFormat) {
        String outputDate = null;
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            Date start = inputFormat.parse(startDate);
            Date finish = inputFormat.parse(finishDate);

            TimeZone outputTimeZone = TimeZone.getTimeZone(timezone);

            DateFormat outputTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            outputTimeFormat.setTimeZone(outputTimeZone);

            outputDate = outputTimeFormat.format(start);
            if (!checkDateEquality(startDate, finishDate, timezone))
            {
                outputDate += " ";
                outputDate += dateFormat.format(start);
            }

            outputDate += " - ";

            outputDate += outputTimeFormat.format(finish);
            outputDate += " ";
            outputDate += dateFormat.format(finish);
        } catch (ParseException e) {
            outputDate = null;
        }

        return outputDate;
    }

    public static DateFormat getMediumDateInstanceWithoutYears() {
      // Starts from the locale's FULL pattern. For example, "EEEE, MMMM d, y" loses ", y" through
      // the regex, which also eats the neighbouring punctuation and quoted words. It is then
      // shortened to "EEE, MMM d".
      SimpleDateFormat result = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.FULL);
      String pattern = result.toPattern().replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*", "");
                                  // Cleanup (years as well as misplaced commas/spaces)

      String resultPattern = pattern;

      if (resultPattern.contains("EEEE")) resultPattern = resultPattern.replace("EEEE", "EEE");

      if (resultPattern.contains("MMMM")) resultPattern = resultPattern.replace("MMMM", "MMM");

      result.applyPattern(resultPattern);
      return result;
   }

    /**
     * Compares the local calendar day of both GMT timestamps in the given zone. An unparseable
     * timestamp gives false.
     */
    public static boolean checkDateEquality(String startDate, String finishDate, String timezone) {
        boolean result = false;
        try {
           DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
           inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
       
           DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
           outputFormat.setTimeZone(TimeZone.getTimeZone(timezone));

           String startDateString = outputFormat.format(inputFormat.parse(startDate));
           String finishDateString = outputFormat.format(inputFormat.parse(finishDate));
           result = startDateString.equals(finishDateString);
        }
        catch (ParseException e) {
            return false;
        }
        return result;
    }

    /**
     * targetDay must be written in the same format string for the comparison to match.
     */
    public static boolean isToday(String format, String targetDay, String timezone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(timezone));
        String todayString = sdf.format(Calendar.getInstance().getTime());
        return todayString.equals(targetDay);
    }

    /**
     * Compares the day in the device's default zone, not the event's zone.
     */
    public static boolean isToday(String inTime) {
        Calendar today = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTime(DateUtils.getDateFromXmlTime(inTime));
        return msgTime.get(Calendar.YEAR) == today.get(Calendar.YEAR) && msgTime.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public static Date getDateFromXmlTime(String timestamp) {
        return getDateFromXmlTime(timestamp, "GMT");
    }

    public static Date getDateFromXmlTime(String timestamp, String timezone) {
        return getDateFromXmlTime("yyyy-MM-dd'T'HH:mm:ss'Z'", timestamp, timezone);
    }
    public static Date getDateFromXmlTimeWithFractionalSeconds(String timestamp) {
        return getDateFromXmlTime("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", timestamp, timestamp);
    }

    /**
     * Returns null when the timestamp does not fit the format.
     */
    public static Date getDateFromXmlTime(String format, String timestamp, String timezone) {
        Date date = null;
        
        try {
            DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            date = dateFormat.parse(timestamp);
        } catch (ParseException e) {
        }

        return date;
    }

    public static Date getDateFromUnixtime(String timestamp) {
        // Seconds to milliseconds, for example "1425254400" becomes 1425254400000.
        Long longMillis = Long.parseLong(timestamp) * 1000;
        return new Date(longMillis);
    }
    
    public static String getFormattedTimestamp(String timestamp, DateFormat dateFormat, String timezone) {
        Date mDate = getDateFromXmlTime(timestamp);
        // Changes the zone of the caller's formatter as a side effect.
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat.format(mDate).toString();
    }
    
    public static String getFormattedTimestamp(String timestamp, String format, String timezone) {
        Date mDate = getDateFromXmlTime(timestamp);
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        return dateFormat.format(mDate).toString();
    }
    
    public static String getDateFromTimestamp(String timestamp, String timezone) {
        return DateUtils.getFormattedTimestamp(timestamp, DateFormat.getDateInstance(DateFormat.MEDIUM), timezone);
    }

    public static String getTimeFromTimestamp(String timestamp, String timezone) {
        return DateUtils.getFormattedTimestamp(timestamp, DateFormat.getTimeInstance(DateFormat.SHORT), timezone);
    }

    public static String getDateTimeFromTimestamp(String timestamp, String timezone) {
        return DateUtils.getFormattedTimestamp(timestamp, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), timezone);
    }

    /**
     * For example, "2015-03-02T09:00:00.123456Z" becomes "2015-03-02T09:00:00Z"; everything from
     * the first "." onward is replaced by "Z".
     */
    public static String stripFractionalSeconds(String timestamp) {
        String ret;

        int decimalIndex = timestamp.indexOf(".");
        if (decimalIndex != -1) {
            ret = timestamp.substring(0, decimalIndex) + "Z";
        }
        else {
            ret = timestamp;
        }

        return ret;
    }
    
    /**
     * The six fractional digits are a decimal fraction of a second, so only the first three, the
     * milliseconds, are read.
     */
    public static Long getTimeMillis(String timestamp) {
        // Keeps 23 characters, up to the milliseconds, and drops the trailing digits and "Z". For
        // example, ".123456Z" is read as 123 ms, in GMT through the two-argument overload.
        return getTimeMillis("yyyy-MM-dd'T'HH:mm:ss.SSS", timestamp.substring(0, Math.min(23, timestamp.length())));
    }

    public static Long getTimeMillisWithoutFraction(String timestamp) {
        return getTimeMillis("yyyy-MM-dd'T'HH:mm:ss'Z'", timestamp);
    }

    public static Long getTimeMillis(String format, String timestamp) {
        return getTimeMillis(format, timestamp, "GMT");
    }

    /**
     * Prints the stack trace and returns null when parsing fails.
     */
    public static Long getTimeMillis(String format, String timestamp, String timezone) {
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));

        Long ret = null;
        Date date;
        try {
            date = dateFormat.parse(timestamp);
            ret = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }
    
    /**
     * Six fractional digits, as a decimal fraction of a second: the milliseconds, then "000".
     */
    public static String getCurrentTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getCurrentTimeWithoutFraction() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static int getTimeZoneOffset(String timezone) {
        TimeZone tz = TimeZone.getTimeZone(timezone);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        // Seconds east of GMT right now, including daylight saving. For example,
        // "America/New_York" in winter gives -18000.
        return (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 1000;
    }

    /**
     * Both sides are read with the fractional-seconds parser. If either one is empty, the result
     * is 1, as if left were later.
     */
    public static int compare(String leftTimestamp, String rightTimestamp) {
        int ret = 1;

        if (!StringUtils.isEmpty(leftTimestamp) && !StringUtils.isEmpty(rightTimestamp)) {
            long leftTimeMillis = getTimeMillis(leftTimestamp);
            long rightTimeMillis = getTimeMillis(rightTimestamp);
            if (leftTimeMillis > rightTimeMillis) {
                ret = 1;
            } else if (leftTimeMillis < rightTimeMillis) {
                ret = -1;
            } else {
                ret = 0;
            }
        }

        return ret;
    }

    public static String prettyTime(String timestamp) {
        String timestampWithoutFraction = stripFractionalSeconds(timestamp);
        // Relative text such as "5 minutes ago", measured from the current time.
        long timeMillis = DateUtils.getTimeMillisWithoutFraction(timestampWithoutFraction);
        return android.text.format.DateUtils.getRelativeTimeSpanString(timeMillis).toString();
    }
}
