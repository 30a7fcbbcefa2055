package chatutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates of an order card: "yyyy-MM-dd..." shown as "MM月dd日"; anything else as given.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDate(String date) {
        if (date == null || date.length() < 10) {
            return date == null ? "" : date;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(in.parse(date.substring(0, 10)));
        } catch (ParseException e) {
            return date;
        }
    }
}
