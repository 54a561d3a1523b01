package com.welvaro.feeldreams.media;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One SimpleDateFormat per thread for the server's dates, "yyyy-MM-dd HH:mm:ss" in UTC.
 */
class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
