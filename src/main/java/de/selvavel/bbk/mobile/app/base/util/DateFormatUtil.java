/*
 * Turns ISO date strings from warnings, dashboard entries and map items into display text. The
 * three get...Text methods choose which fields to show by provider and message type, then call
 * formatDateTime, formatDateTimeRange or formatDateRangeShort. Those methods parse with
 * IsoDateParser and branch on LocalisationUtil's current language: German and easy German get
 * fixed German patterns, and every other language gets the device's date and time formats. Full
 * ranges are built from the date_range_format string resource. The two timestamp factories at the
 * end stand apart and return fresh formatters.
 */
package de.selvavel.bbk.mobile.app.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.MapDataModel;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.Info;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.logging.Logger;
import app.main.StringIds;
import app.ui.IsoDateParser;

public class DateFormatUtil {
    private static final String TAG = "b";

    /**
     * DWD and LHP show a short range. RALSAVIO cancellations always show only the sent time.
     * Everything else shows a full range from sent to expires.
     */
    public static String getDashboardDateText(DashboardData data, Provider provider, Context context) {
        String displayDate;
        // DWD needs both a start (onset, else effective) and an expiry for the short range; if
        // either is missing it falls back to the sent time, not to the start.
        if (provider == Provider.dwd) {
            // DWD
            String start = data.getOnset() != null ? data.getOnset() : data.getEffective();
            if (start != null && data.getExpires() != null) {
                displayDate = formatDateRangeShort(start, data.getExpires(), context);
            } else {
                displayDate = formatDateTime(data.getSent(), context);
            }
        } else if (provider == Provider.lhp) {
            // LHP
            String start = data.getOnset() != null ? data.getOnset() : data.getSent();
            // LHP takes onset, else sent, as its start, so a start always exists and only the
            // expiry decides between a range and a single time.
            if (data.getExpires() != null) {
                displayDate = formatDateRangeShort(start, data.getExpires(), context);
            } else {
                displayDate = formatDateTime(start, context);
            }
        } else if (provider == Provider.ralsavio && data.getPayload().getData().getMsgType() == MsgType.Cancel) {
            // RALSAVIO + Cancel
            displayDate = formatDateTime(data.getSent(), context);
        } else {
            // Everything else
            if (data.getExpires() != null) {
                // Reached by every provider except DWD, LHP and a RALSAVIO cancellation. The
                // payload chain in the cancellation test is evaluated only for RALSAVIO, because
                // && short-circuits.
                displayDate = formatDateTimeRange(data.getSent(), data.getExpires(), context);
            } else {
                displayDate = formatDateTime(data.getSent(), context);
            }
        }
        return displayDate;
    }

    /**
     * With a start S and an end E, a map item shows the full range from S to E unless it is a
     * RALSAVIO cancellation, which shows S alone; a null end also gives S alone.
     */
    public static String getMapDataDateText(MapDataModel mapData, Context context) {
        String displayDate;
        // A RALSAVIO cancellation shows only the start time even when an end is present.
        if (mapData.getDateEnd() != null && (mapData.getProvider() != Provider.ralsavio || mapData.getMsgType() != MsgType.Cancel)) {
            displayDate = formatDateTimeRange(mapData.getDateStart(), mapData.getDateEnd(), context);
        } else {
            displayDate = formatDateTime(mapData.getDateStart(), context);
        }
        return displayDate;
    }

    public static String getWarningDateText(CapWarning warning, Provider provider, Context context) {
        String displayDate;
        // Only the first Info block is read, so the warning must carry at least one. The branches
        // mirror getDashboardDateText, but onset, effective and expires come from that block while
        // sent comes from the warning itself. For RALSAVIO, MsgType.valueOf throws
        // IllegalArgumentException when the message type string matches no constant.
        Info selectedInfo = warning.getInfo()[0];
        if (provider == Provider.dwd) {
            // DWD
            String startDate = selectedInfo.getOnset() != null ? selectedInfo.getOnset() : selectedInfo.getEffective();
            if (startDate != null && selectedInfo.getExpires() != null) {
                displayDate = formatDateRangeShort(startDate, selectedInfo.getExpires(), context);
            } else {
                displayDate = formatDateTime(warning.getSent(), context);
            }
        } else if (provider == Provider.lhp) {
            // LHP
            String startDate = selectedInfo.getOnset() != null ? selectedInfo.getOnset() : warning.getSent();
            if (selectedInfo.getExpires() != null) {
                displayDate = formatDateRangeShort(startDate, selectedInfo.getExpires(), context);
            } else {
                displayDate = formatDateTime(startDate, context);
            }
        } else if (provider == Provider.ralsavio && MsgType.valueOf(warning.getMsgType()) == MsgType.Cancel) {
            // RALSAVIO + Cancel
            displayDate = formatDateTime(warning.getSent(), context);
        } else {
            // Everything else
            if (selectedInfo.getExpires() != null) {
                displayDate = formatDateTimeRange(warning.getSent(), selectedInfo.getExpires(), context);
            } else {
                displayDate = formatDateTime(warning.getSent(), context);

            }
        }
        return displayDate;
    }

    /**
     * Formats a date plus time; on a parse failure the error is logged and the unparsed input
     * string is returned, so the caller still gets text.
     */
    public static String formatDateTime(String isoValue, Context ctx) {
        try {
            Date date = IsoDateParser.parseIsoDate(isoValue);
            if (LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.DEUTSCH) || LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
                return formatGermanDateTime(date);
            }
            return formatLocalDateTime(date, ctx);
        } catch (ParseException e) {
            Logger.errorWithCause(TAG, "Exception: " + e.getMessage(), e);
            return isoValue;
        }
    }

    /**
     * Both ends must parse. Unlike formatDateTime, any exception, including a bad end value,
     * yields null rather than the raw input, so callers must cope with a null display string.
     */
    public static String formatDateTimeRange(String isoStart, String isoEnd, Context ctx) {
        try {
            Date startDate = IsoDateParser.parseIsoDate(isoStart);
            Date endDate = IsoDateParser.parseIsoDate(isoEnd);
            if (LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.DEUTSCH) || LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
                return formatGermanDateTimeRange(startDate, endDate, ctx);
            }
            return formatLocalDateTimeRange(startDate, endDate, ctx);
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "Exception: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * The short weekday-and-time form exists only for German and easy German; other languages get
     * the same full range as formatDateTimeRange. Failures also return null.
     */
    public static String formatDateRangeShort(String isoStart, String isoEnd, Context ctx) {
        try {
            Date startDate = IsoDateParser.parseIsoDate(isoStart);
            Date endDate = IsoDateParser.parseIsoDate(isoEnd);
            if (LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.DEUTSCH) || LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
                return formatGermanShortRange(startDate, endDate);
            }
            return formatLocalDateTimeRange(startDate, endDate, ctx);
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "Exception: " + e.getMessage(), e);
            return null;
        }
    }

    private static String formatGermanDate(Date date) {
        return germanDateFormat().format(date);
    }

    private static String formatLocalDate(Date date, Context ctx) {
        // Uses the device's date pattern from the context, so field order and separators follow
        // the user's settings, not the app language.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ctx);
        return dateFormat.format(date);
    }

    /**
     * Formats the date only, with the same failure rule as formatDateTime: the raw ISO string
     * comes back when parsing fails.
     */
    public static String formatDate(String isoValue, Context ctx) {
        try {
            Date date = IsoDateParser.parseIsoDate(isoValue);
            if (LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.DEUTSCH) || LocalisationUtil.isCurrentLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
                return formatGermanDate(date);
            }
            return formatLocalDate(date, ctx);
        } catch (ParseException e) {
            Logger.errorWithCause(TAG, "Exception: " + e.getMessage(), e);
            return isoValue;
        }
    }

    private static String formatGermanDateTime(Date date) {
        return germanDateTimeFormat().format(date);
    }

    private static String formatLocalDateTime(Date date, Context ctx) {
        // The time format follows the device's 12/24-hour setting; the result is the date, a
        // space, then the time.
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(ctx);
        String timeString = timeFormat.format(date);

        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ctx);
        String dateString = dateFormat.format(date);

        return dateString + " " + timeString;
    }

    private static String formatGermanShortRange(Date startDate, Date endDate) {
        java.text.DateFormat shortFormat = germanShortFormat();
        // Both ends use the short pattern, which has an abbreviated German weekday and no year.
        // They are joined by a spaced hyphen rather than the date_range_format resource.
        return shortFormat.format(startDate) + " - " + shortFormat.format(endDate);
    }

    private static String formatGermanDateTimeRange(Date startDate, Date endDate, Context ctx) {
        // The resource string receives the formatted start and end as its two format arguments.
        return ctx.getResources().getString(StringIds.date_range_format, formatGermanDateTime(startDate), formatGermanDateTime(endDate));
    }

    private static String formatLocalDateTimeRange(Date startDate, Date endDate, Context ctx) {
        return ctx.getResources().getString(StringIds.date_range_format, formatLocalDateTime(startDate, ctx), formatLocalDateTime(endDate, ctx));
    }

    /**
     * Each formatter factory builds a new SimpleDateFormat per call, so no instance is shared
     * between threads. The German ones fix Locale.GERMAN, so month and weekday text stay German.
     */
    private static SimpleDateFormat germanDateTimeFormat() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMAN);
    }

    private static SimpleDateFormat germanDateFormat() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
    }

    private static SimpleDateFormat germanShortFormat() {
        return new SimpleDateFormat("E dd.MM. HH:mm", Locale.GERMAN);
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat createShortTimestampFormat() {
        // Uses the default locale, hence the suppressed lint warning. Month comes before day here,
        // while createTimestampFormat puts the day first; neither shows a year.
        return new SimpleDateFormat("MM-dd HH:mm:ss");
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat createTimestampFormat() {
        return new SimpleDateFormat("dd.MM HH:mm:ss");
    }
}
