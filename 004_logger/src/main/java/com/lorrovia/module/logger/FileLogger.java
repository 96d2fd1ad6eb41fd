/*
 * Saves log messages as Timber output to a text file named by the start time, placed in a "logs"
 * folder under the given cache path. The constructor creates the folder and file, opens one writer
 * and writes a start banner. log() queues each write on logQueue. The writer is shared by the
 * constructor, queued tasks and finalize(), and while it is null every message is dropped.
 */
package com.lorrovia.module.logger;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * Logcat 파일로 저장
 */
public class FileLogger extends Timber.Tree {

    /**
     * Uses day_month_year_hour_minute_second with only underscores, so the output also works as a
     * file name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.US);

    private final DispatchQueue logQueue = new DispatchQueue("logQueue");

    @SuppressLint("DefaultLocale")
    @Override
    protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable throwable) {
        // Stays null when the path is empty or opening the file failed.
        if (streamWriter == null) {
            return;
        }

        logQueue.postRunnable(() -> {
            try {
                // Each line has the form time_priority_tag_message, and a null tag prints as
                // "null".
                streamWriter.write(String.format("%s_%d_%s_%s\n", dateFormat.format(System.currentTimeMillis()), priority, tag, message));
                if (throwable != null) {
                    streamWriter.write(throwable.toString() + "\n");

                    StackTraceElement[] stack = throwable.getStackTrace();
                    for (StackTraceElement e : stack) {
                        // Each stack frame gets its own prefixed line, with its own timestamp.
                        streamWriter.write(String.format("%s_%d_%s_%s\n", dateFormat.format(System.currentTimeMillis()), priority, tag, e));
                    }
                }
                // Flushes once per message, after any stack trace lines.
                streamWriter.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private OutputStreamWriter streamWriter = null;
    private File currentFile = null;

    public FileLogger(String logCachePath) {
        if (TextUtils.isEmpty(logCachePath)) {
            return;
        }

        try {
            File logCache = new File(logCachePath);
            File dir = new File(logCache.getAbsolutePath() + "/logs");
            dir.mkdirs();
            // If this block throws, currentFile stays null, the next block fails too, and
            // streamWriter stays null.
            currentFile = new File(dir, dateFormat.format(System.currentTimeMillis()) + ".txt");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            currentFile.createNewFile();
            FileOutputStream stream = new FileOutputStream(currentFile);
            streamWriter = new OutputStreamWriter(stream);
            streamWriter.write("-----start log " + dateFormat.format(System.currentTimeMillis()) + "-----\n");
            streamWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (streamWriter != null) {
            streamWriter.close();
            streamWriter = null;
        }
        super.finalize();
    }
}
