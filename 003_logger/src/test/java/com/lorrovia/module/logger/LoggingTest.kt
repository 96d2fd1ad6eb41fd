/*
 * Robolectric tests for Logcat.init, FileLogger and Logcat.printMethods, driven through Timber.
 * Logcat output is read back from ShadowLog by tag. File output is written on a background
 * DispatchQueue thread under dir/logs, so awaitLines polls until the wanted line appears. Each
 * file line is expected as date_priority_tag_text, with the priority as the android.util.Log
 * number and each stack frame on a line of its own.
 */
package com.lorrovia.module.logger

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Matches the file timestamp: two digits, two digits, four digits, then three pairs of two
     * digits, all joined by underscores.
     */
    private val date = """\d\d_\d\d_\d{4}_\d\d_\d\d_\d\d"""

    @After
    fun uproot() = Timber.uprootAll()

    /** Waits for the DispatchQueue thread to write a line matching [line] into dir/logs. */
    private fun awaitLines(dir: File, line: Regex): List<String> {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            val lines = File(dir, "logs").listFiles()?.flatMap { it.readLines() }.orEmpty()
            // On timeout the lines found so far are returned, so the caller's assertion fails
            // instead of the loop spinning forever; a missing logs folder gives an empty list.
            if (lines.any { line.matches(it) } || System.currentTimeMillis() > deadline) return lines
            Thread.sleep(10)
        }
    }

    @Test
    fun initLogsOnceToLogcatAndToTheFile() {
        val dir = folder.newFolder()
        Logcat.init("app", true, dir.path)
        // The second init is expected to leave exactly one logcat entry per message.
        Logcat.init("app", true, dir.path)
        val boom = RuntimeException("boom")
        Timber.e(boom, "hello")

        val logs = ShadowLog.getLogsForTag("app").filter { it.msg.contains("hello") }
        assertEquals(1, logs.size)
        assertEquals(Log.ERROR, logs[0].type)
        val first = Regex("""\S+: ${Thread.currentThread().name}: .*LoggingTest\.initLogsOnceToLogcatAndToTheFile\(LoggingTest\.kt:\d+\): """)
        assertTrue(logs[0].msg.lines()[0], first.matches(logs[0].msg.lines()[0]))

        // 6 is Log.ERROR's value, and the tag field may be empty. The last stack frame is awaited
        // because the checks below need the whole entry on disk.
        val lastFrame = Regex("${date}_6_[^_]*_" + Regex.escape(boom.stackTrace.last().toString()))
        val lines = awaitLines(dir, lastFrame)
        assertTrue(lines.any { Regex("-----start log $date-----").matches(it) })
        assertTrue(lines.any { Regex("${date}_6_[^_]*_hello").matches(it) })
        assertTrue(lines.contains(boom.toString()))
        boom.stackTrace.forEach { frame ->
            assertTrue("$frame", lines.any { Regex("${date}_6_[^_]*_" + Regex.escape("$frame")).matches(it) })
        }
    }

    @Test
    fun emptyPathLogsToLogcatOnlyAndReleaseLogsToTheFileOnly() {
        Logcat.init("app", true, "")
        Timber.i("no file")
        assertEquals(1, ShadowLog.getLogsForTag("app").count { it.msg.contains("no file") })
        // With an empty path, no relative logs folder may appear in the working directory.
        assertFalse(File("logs").exists())

        val dir = folder.newFolder()
        Logcat.init("app", false, dir.path)
        Timber.i("release")
        // 4 is Log.INFO; with debug false the line reaches the file but not logcat.
        assertTrue(awaitLines(dir, Regex("${date}_4_[^_]*_release")).any { it.endsWith("_release") })
        assertEquals(0, ShadowLog.getLogsForTag("app").count { it.msg.contains("release") })
    }

    @Test
    fun fileLoggerWritesTheSameFormatOnItsOwn() {
        val dir = folder.newFolder()
        Timber.plant(FileLogger(dir.path))
        val boom = IllegalStateException("boom")
        Timber.tag("net").w(boom, "hi")
        // 5 is Log.WARN, and the explicit tag net fills the tag field.
        val firstFrame = Regex("${date}_5_net_" + Regex.escape(boom.stackTrace[0].toString()))
        val lines = awaitLines(dir, Regex("${date}_5_net_" + Regex.escape(boom.stackTrace.last().toString())))
        assertTrue(lines.any { Regex("${date}_5_net_hi").matches(it) })
        assertTrue(lines.any { firstFrame.matches(it) })
    }

    @Test
    fun printMethodsListsTheCallersWithoutFrameZero() {
        // Depth 3 is expected to give two '|----' caller lines: the frame for printMethods itself
        // is left out, and the first line kept is this test method.
        val text = Logcat.printMethods("t", 3)
        val callers = text.lines().filter { it.startsWith("|----") }
        assertEquals(2, callers.size)
        assertTrue(callers[0].contains("LoggingTest.printMethodsListsTheCallersWithoutFrameZero"))
        assertFalse(text.contains("Logcat.printMethods"))
    }
}
