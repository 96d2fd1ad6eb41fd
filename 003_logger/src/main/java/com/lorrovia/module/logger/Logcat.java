/*
 * Routes Timber logging into two trees: one writes to logcat under a shared static tag, and the
 * other appends text lines to a timestamped file on a background queue. Calling init clears every
 * planted tree, plants the new ones and sets that tag, which the debug tree reads each time it
 * logs. printMethods returns the current call stack as a framed block of text.
 */
package com.lorrovia.module.logger;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class Logcat {
    /**
     * Mutable and read by _DebugTree at log time, so a later init call changes the tag for every
     * message logged after it.
     */
    private static String TAG = "Logcat";
    /***
     * 日志初始化
     * @param isDebug
     */
    public static void init(boolean isDebug, String logCachePath){
        init(TAG, isDebug,logCachePath);
    }

    /***
     * 日志初始化
     * @param tag 日志TAG名
     * @param isDebug
     */
    public static void init(String tag, boolean isDebug,String logCachePath) {
        // Removing all existing trees first means calling init again does not stack a second debug
        // tree and file tree onto the first pair.
        List<Timber.Tree> treeList = Timber.forest();
        for (Timber.Tree tree : treeList) {
            Timber.uproot(tree);
        }
        if (isDebug) {
            Timber.plant(new _DebugTree());
        }
        // Planted whether or not isDebug is set; with an empty path it drops every message,
        // because its writer stays null.
        Timber.plant(new _FileLogger(logCachePath));
        if (TAG.equals(tag)) {
            return;
        }
        // Tags are limited to 23 characters before API 26
        if(tag.length() > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TAG = tag.substring(0, 23);
            return;
        }
        TAG = tag;
    }

    private static class _DebugTree extends Timber.DebugTree {

        public static final String DATE_FORMAT_LOG = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

        @Nullable
        @Override
        protected String createStackElementTag(@NotNull StackTraceElement element) {
            String threadName = Thread.currentThread().getName();
            String timeStr = new SimpleDateFormat(DATE_FORMAT_LOG, Locale.US).format(new Date());
            String methodStr = element.toString();
            StringBuilder builder = new StringBuilder();
            builder.append(timeStr).append(": ").append(threadName).append(": ").append(methodStr).append(": ");
            return builder.toString();
        }

        @Override
        protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
            // Swaps Timber's tag for the shared TAG and moves the built prefix onto its own line
            // ahead of the message.
            super.log(priority, TAG, tag + "\n" + message, t);
        }

    }

    private static class _FileLogger extends Timber.Tree{
        @SuppressLint("DefaultLocale")
        @Override
        protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable throwable) {

            // When no file could be opened, messages are dropped here before anything is queued.
            if(streamWriter == null){
                return;
            }
            // Each line has the form time_priority_tag_text; a throwable adds its toString and
            // then one prefixed line per stack frame, and the writer is flushed after every
            // message.
            logQueue.postRunnable(() -> {
                try {
                    streamWriter.write(String.format("%s_%d_%s_%s\n",dateFormat.format(System.currentTimeMillis()),priority,tag,message));
                    if(throwable != null){
                        streamWriter.write(throwable.toString() + "\n");
                        for(StackTraceElement stackTraceElement : throwable.getStackTrace()){
                            streamWriter.write(String.format("%s_%d_%s_%s\n",dateFormat.format(System.currentTimeMillis()),priority,tag,stackTraceElement));
                        }
                    }
                    streamWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        private OutputStreamWriter streamWriter = null;
        /**
         * The same underscore pattern names the file and stamps each line, for example
         * 05_03_2021_14_07_09.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.US);
        private final DispatchQueue logQueue;
        private File currentFile = null;

        public _FileLogger(String logCachePath){
            logQueue = new DispatchQueue("logQueue");
            if(TextUtils.isEmpty(logCachePath)){
                return;
            }
            try{
                File log = new File(logCachePath);
                File dir = new File(log.getAbsolutePath() + "/logs");
                dir.mkdirs();
                // One file per logger instance, named after the second it was created, inside a
                // logs folder under the given path.
                currentFile  = new File(dir, dateFormat.format(System.currentTimeMillis()) + ".txt");

            }catch (Exception e){
                e.printStackTrace();
            }
            // A failure before the writer is assigned leaves streamWriter null, so log ignores all
            // messages.
            try{
                currentFile.createNewFile();
                final FileOutputStream stream = new FileOutputStream(currentFile);
                streamWriter = new OutputStreamWriter(stream);
                streamWriter.write("-----start log " + dateFormat.format(System.currentTimeMillis()) + "-----\n");
                streamWriter.flush();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void finalize() throws Throwable {
            if(streamWriter != null) {
                streamWriter.close();
                streamWriter = null;
            }
            super.finalize();
        }
    }


    public static String printMethods(String tag, int deep) {
        StackTraceElement[] traces = new Throwable().getStackTrace();
        final int maxDepth = Math.min(deep, traces.length);
        StringBuilder result = new StringBuilder();
        result.append("\n");
        result.append("|\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9\u02c9").append("\n");
        // Starting at index 1 skips printMethods' own frame, so deep counts that frame too: deep 5
        // gives at most 4 lines.
        for(int index = 1; index < maxDepth; ++index) {
            StackTraceElement trace = traces[index];
            result.append("|----").append(trace.toString()).append("\n");
        }
        result.append("|_________________________________");
        return result.toString();
    }

}
