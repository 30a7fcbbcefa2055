package helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The text of a local time header (dt 100, ct = epoch ms): the time of day for today's messages,
 * the date and time otherwise.
 */
public final class TextTranslator {
    private TextTranslator() {
    }

    public static String translate(String ct) {
        long ts;
        try {
            ts = Long.parseLong(ct);
        } catch (NumberFormatException | NullPointerException e) {
            return ct;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ts);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ts));
    }
}
