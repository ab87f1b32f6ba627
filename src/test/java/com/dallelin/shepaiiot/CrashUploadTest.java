/*
 * Checks how crash text and log files reach the stub server under Robolectric. Each test plants a
 * random mark in what it sends, so `upload` can pick that upload out of `server.uploads()` by
 * content. `log` writes files into the app's log directory behind the app's own header, and `run`
 * starts a service the app asked for, as the system would. The crash test swaps the default
 * uncaught handler and restores it afterwards. The log test sends once with the server down and
 * once with it up, and the `FileReporter` test calls `sendFile` directly and reads its listener's
 * result.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.dallelin.shepaiiot.Util.CrashHandlers;
import com.dallelin.shepaiiot.Util.Log4aUtil;
import com.dallelin.shepaiiot.Util.LogUpload.FileReporter;
import com.dallelin.shepaiiot.Util.LogUpload.ILogUpload;
import com.dallelin.shepaiiot.Util.LogUpload.UploadService;
import com.dallelin.shepaiiot.Util.LogUpload.UploadTextService;
import com.dallelin.shepaiiot.Util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.UUID;

import stubserver.StubServer.Upload;

/** A crash's text reaches the server; .txt logs are sent and deleted after success; FileReporter's multipart. */
public class CrashUploadTest extends AppTest {
    /**
     * A fresh random mark for each test instance, so uploads left on the server by other tests
     * cannot match it.
     */
    private final String mark = UUID.randomUUID().toString();

    @Test
    public void crashTextReachesServerThenGoesToSystemHandler() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before `init`, so a handler that `CrashHandlers` picks up at init is this
        // lambda; the `assertSame` below checks that the very same `Throwable` reached it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e); // the system's handler
        IllegalStateException crash = new IllegalStateException(mark);
        try {
            CrashHandlers.getInstance().init(context());
            CrashHandlers.getInstance().uncaughtException(Thread.currentThread(), crash);
        } finally {
            // Restored even if init or the handling throws, so later tests in the same JVM keep
            // the original default handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertSame(crash, handedOn[0]);
        // Handling the crash only asks for `UploadTextService`; nothing is sent until `run` builds
        // and starts it from that pending intent.
        run(UploadTextService.class);
        Upload upload = waitFor(() -> upload(mark));
        assertEquals("saveException", upload.route);
        // The upload is keyed by the install id in its string form.
        assertEquals(MyApplication.getInstallId(context()).toString(), upload.id);
        // The content must hold both a logcat-style error line tagged `MyApplication` and the
        // exception's own text with the mark.
        assertTrue(upload.content.contains("E/MyApplication:") && upload.content.contains("IllegalStateException: " + mark));
    }

    @Test
    public void eachTxtLogIsSentAndDeletedOnlyAfterSuccess() throws Exception {
        File first = log("one.txt", mark + "-1"), second = log("two.txt", mark + "-2"), other = log("trace.bin", mark + "-3");
        // With the server down, the first upload must fail and leave the files alone.
        serverDown();
        try {
            Log4aUtil.upload(context());
            run(UploadService.class);
            // A log line under `UploadService`'s tag shows that the failed attempt has finished
            // before the files are checked.
            waitFor(() -> !ShadowLog.getLogsForTag(UploadService.TAG).isEmpty());
        } finally {
            // Runs in finally, so the server is back for the rest of the test even when the wait
            // fails.
            server.useAsProxy();
        }
        // The failed attempt must keep both `.txt` logs.
        assertTrue(first.exists() && second.exists());
        Log4aUtil.upload(context());
        run(UploadService.class);
        // The second run has sent the logs only once both `.txt` files are gone.
        waitFor(() -> !first.exists() && !second.exists());
        // `trace.bin` is not a `.txt` log, so it is neither deleted here nor uploaded below.
        assertTrue(other.exists());
        for (String sent : new String[]{mark + "-1", mark + "-2"}) {
            Upload upload = upload(sent);
            assertEquals("saveException", upload.route);
            // Each upload is a whole file, starting with the header that `createFile` wrote.
            assertTrue(upload.content.startsWith("Application Information"));
        }
        assertNull(upload(mark + "-3"));
    }

    @Test
    public void fileReporterSendsMultipartAndSucceedsOnlyWhenEveryReplyIsS() throws Exception {
        // `empty.txt` has zero bytes; `createNewFile` returns false if it already exists, which
        // would fail the check.
        File file = log("one.txt", mark), empty = new File(Log4aUtil.getLogDir(context()), "empty.txt");
        assertTrue(empty.createNewFile());
        UUID installId = MyApplication.getInstallId(context());
        // `send` yields `"S"` on success, or otherwise the error message.
        assertEquals("S", send(installId, file));
        Upload upload = upload(mark);
        // A multipart upload goes to route `uploadlog`, carries the install id, and names the file
        // by its bare name.
        assertEquals(Arrays.asList("uploadlog", installId.toString(), "one.txt"), Arrays.asList(upload.route, upload.id, upload.fileName));
        // Adding the empty file makes the whole send report `"upload part error"`, although
        // `one.txt` alone succeeded just before.
        assertEquals("upload part error", send(installId, file, empty));
    }

    /** Writes a log as the app does (createFile) with one line after the device information. */
    private File log(String name, String line) throws Exception {
        File file = new File(Log4aUtil.getLogDir(context()), name);
        // `createFile` writes the device header first, and the append below keeps it ahead of the
        // marked line.
        Log4aUtil.createFile(file.getPath(), context());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        }
        return file;
    }

    /** Runs the service the app started, as the system would. */
    private static void run(Class<? extends Service> type) {
        Application app = (Application) context();
        // Drains the started-service queue; intents for other services are consumed and dropped on
        // the way.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            if (intent.getComponent().getClassName().equals(type.getName())) {
                // `create` and then `startCommand` with flags 0 and start id 1 follow the
                // lifecycle the system would run.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
                return;
            }
        // Reached when the queue ran out without the wanted service.
        throw new AssertionError("not started: " + type.getName());
    }

    /**
     * Returns the first upload whose content holds the text; uploads without content are skipped,
     * and the result is null when none matches.
     */
    private static Upload upload(String text) {
        for (Upload upload : server.uploads())
            if (upload.content != null && upload.content.contains(text))
                return upload;
        return null;
    }

    private static String send(UUID installId, File... files) throws Exception {
        // A one-element array lets the anonymous listener write the result, and `waitFor` returns
        // once it is non-null. The listener keeps the interface's spelling `onSuceess`.
        String[] result = new String[1];
        new FileReporter().sendFile(installId, Arrays.asList(files), new ILogUpload.OnUploadFinishedListener() {
            public void onSuceess() { result[0] = "S"; }
            public void onError(String msg) { result[0] = msg; }
        });
        return waitFor(() -> result[0]);
    }
}
