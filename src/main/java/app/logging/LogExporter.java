/*
 * Writes the buffered log messages to a private text file in the app's files directory, then opens
 * a share chooser for that file. If any entry is marked shared, only the shared entries are
 * written; otherwise every entry is written. Each message is followed by a blank line. The file is
 * exposed to the receiving app through a FileProvider content URI with read permission granted.
 */
package app.logging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class LogExporter {

    public static void shareLogs(Context context) throws IOException {

        // Example: entries A (shared) and B (not shared) set hasShared, so only A is written; if
        // neither is shared, both A and B are written.
        boolean hasShared = false;

        for (LogEntry logEntry : LogBuffer.getEntries()) {
            if (logEntry.isShared()) {
                hasShared = true;
                break;
            }
        }

        File folder = context.getFilesDir();

        // openFileOutput with MODE_PRIVATE replaces any earlier file of this name, so each export
        // holds only the current buffer. The file lands in getFilesDir, which is why the path
        // below is built from folder.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("sharedLogFile.txt", Context.MODE_PRIVATE));
        try {

        // without any shared entry all entries are written
        for (LogEntry logEntry : LogBuffer.getEntries()) {
            if (!hasShared)
                outputStreamWriter.write(logEntry.getMessage() + "\n" + "\n");
            else {
                if (logEntry.isShared()) {
                    outputStreamWriter.write(logEntry.getMessage() + "\n" + "\n");
                }
            }
        }

        outputStreamWriter.flush();
        outputStreamWriter.close();
        } finally {
            outputStreamWriter.close();
        }

        File sharedLogfile = new File(folder, "sharedLogFile.txt");

        System.out.println("###+++ " + sharedLogfile.exists() + "  " + sharedLogfile.canRead());

        if (sharedLogfile.exists()) {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            File fileWithinMyDir = new File(folder, "sharedLogFile.txt");
            // FileProvider.getUriForFile throws IllegalArgumentException unless the given
            // authority's provider is configured to cover this directory.
            Uri fileUri = FileProvider.getUriForFile(context, "de.selvavel.bbk.mobile.app.dev.fileprovider", fileWithinMyDir);

            if (fileWithinMyDir.exists()) {
                intentShareFile.setType("text/plain");
                // Without this flag the app receiving the intent could not open the content URI.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
                intentShareFile.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                intentShareFile.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                // The chooser lets the user pick the target app; startActivity from a non-activity
                // context may need FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(Intent.createChooser(intentShareFile, "Share File"));
            }
        }
    }


}
