package com.cytavio.container.hql09fxcgjcixy3h.Util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Locale and date and number formatting shared by the screens.
 */
public class EtcUtil {
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * The device language and country in lower case, such as "ko_kr" or "en_us".
     */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.US);
    }

    /**
     * A server time (UTC) as "yyyy-MM-dd HH:mm" in the given time zone; "" when it can't be read.
     */
    public static String convertedServerDate(String date, String timeZone) {
        return convert(date, timeZone, "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time (UTC) as the wall-clock time of the given time zone, written back in the
     * server's own pattern, so that a reader in any zone sees that zone's date and time.
     */
    public static String convertedServerRawDate(String date, String timeZone) {
        return convert(date, timeZone, SERVER_DATE);
    }

    private static String convert(String date, String timeZone, String pattern) {
        SimpleDateFormat server = new SimpleDateFormat(SERVER_DATE, Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat(pattern, Locale.US);
        local.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            Date parsed = server.parse(date);
            return local.format(parsed);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A number with grouping and at most two decimals: 1234.5 gives "1,234.5", 10.0 gives "10".
     */
    public static String convertDecimalFormat(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }
}
