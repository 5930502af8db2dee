/*
 * Mirrors each log call to logcat through AndroidLogCore and, when debugging is on, appends a
 * timestamped line to log.txt in the app's files directory. The constructor sets the date format,
 * then init opens the file in append mode and writes a header of app version, commit, device and
 * Play Services version through e(), so the header lands in both logcat and the file. Each level
 * method calls the parent first, then the two-step appendFile adds the time and a level letter and
 * writes the line, flushing each time. getFile hands out the file for reading.
 */
package de.selvavel.bbk.mobile.app.base.log;

import android.content.Context;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creates a logfile at the beginning.
 * The logfile then gets extended for each further log.
 */
public class AndroidFileLogCore extends AndroidLogCore {

    private SimpleDateFormat format;
    private File logFile;
    private BufferedWriter bufferWriter;
    private FileWriter fileWriter;

    private static final String TAG = "AndroidFileLogCore";

    private final int V = 0;
    private final int D = 1;
    private final int I = 2;
    private final int W = 3;
    private final int E = 4;

    public AndroidFileLogCore(boolean debug, String appVersion, int playServiceVersion, String commit, Context context) {
        super(debug, new AndroidLogCore(false));
        // Must be set before init, because the header lines written there are formatted with it.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
        init(appVersion, playServiceVersion, commit, context);
    }

    void init(String appVersion, int playServiceVersion, String commit, Context context) {
        File dir = context.getFilesDir();
        logFile = new File(dir, "log.txt");
        try {
            dir.mkdirs();

            if (!logFile.exists()) {
                boolean newFile = logFile.createNewFile();
                android.util.Log.v(TAG, "new log file created: " + newFile);
            }

            // Append mode keeps the lines from earlier runs, so each start adds a new header below
            // them.
            fileWriter = new FileWriter(logFile, true);
            bufferWriter = new BufferedWriter(fileWriter);

            // header of log-file
            e(TAG, "Fehlerbericht der NINA App");
            e(TAG, " Typ: live");
            e(TAG, "AppVersion: " + appVersion);
            e(TAG, "Commit: " + commit);
            e(TAG, "Gerät: " + Build.MODEL + " (SDK-Version " + Build.VERSION.SDK_INT + ")");
            e(TAG, "PlayService-Version: " + playServiceVersion);
        } catch (IOException e) {
            // On failure the writers stay null, so later file writes are skipped and only logcat
            // output remains.
            android.util.Log.e(TAG, "Error", e);
        }
    }

    @Override
    public void v(String tag, String msg) {
        super.v(tag, msg);
        // File lines are written only when shouldDebug is set, the same flag that gates the logcat
        // output.
        if (shouldDebug)
            appendFile(V, tag + ": " + msg);
    }

    @Override
    public void d(String tag, String msg) {
        super.d(tag, msg);
        if (shouldDebug)
            appendFile(D, tag + ": " + msg);
    }

    @Override
    public void i(String tag, String msg) {
        super.i(tag, msg);
        if (shouldDebug)
            appendFile(I, tag + ": " + msg);
    }

    @Override
    public void w(String tag, String msg) {
        super.w(tag, msg);
        if (shouldDebug)
            appendFile(W, tag + ": " + msg);
    }

    @Override
    public void w(String tag, String msg, Throwable t) {
        super.w(tag, msg, t);
        // The throwable is not written to the file, only msg.
        if (shouldDebug)
            appendFile(W, tag + ": " + msg);
    }

    @Override
    public void e(String tag, String msg) {
        super.e(tag, msg);
        if (shouldDebug)
            appendFile(E, tag + ": " + msg);
    }

    @Override
    public void e(String tag, Throwable t) {
        super.e(tag, t);
        // Only the throwable's message goes to the file; the stack trace reaches logcat alone.
        if (shouldDebug)
            appendFile(E, tag + ": " + t.getMessage());
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        super.e(tag, msg, t);
        if (shouldDebug)
            appendFile(E, tag + ": " + msg);
    }

    /**
     * appends the new message to the log file
     *
     * @param level log level
     * @param msg   message
     */
    private void appendFile(int level, String msg) {
        long date = System.currentTimeMillis();
        String time = format.format(new Date(date));
        // Example: an error logged under tag Net with message timeout becomes "<time> E: Net:
        // timeout", with time in yyyy-MM-dd HH:mm:ss form.
        switch (level) {
            case V:
                appendFile(time + " V: " + msg);
                break;
            case D:
                appendFile(time + " D: " + msg);
                break;
            case I:
                appendFile(time + " I: " + msg);
                break;
            case W:
                appendFile(time + " W: " + msg);
                break;
            case E:
                appendFile(time + " E: " + msg);
                break;
            default:
                appendFile(time + " V: " + msg);
                break;
        }
    }

    private void appendFile(String msg) {
        // Null when init could not open the file.
        if (bufferWriter != null) {
            try {
                bufferWriter.write(msg);
                bufferWriter.newLine();
                // Flushing after every line keeps the file complete on disk whenever getFile is
                // read, at the cost of one write per log call.
                bufferWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * returns the logfile
     *
     * @return the log file
     */
    public File getFile() {
        return logFile;
    }
}
