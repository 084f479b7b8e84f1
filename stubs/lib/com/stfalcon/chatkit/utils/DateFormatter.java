// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.utils;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * Turns a message date into the text a list shows for it.
     */
    public interface Formatter {
        String format(Date date);
    }

    /**
     * Short date and time in the default locale; used when no Formatter is set.
     */
    public static String formatDefault(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
    }
}
