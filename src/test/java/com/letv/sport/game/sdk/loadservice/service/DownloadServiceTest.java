/*
 * Drives DownloadService through its AIDL binder under Robolectric, serving apk bodies from the
 * server inherited from GameScreenTest and reading results back through DownloadDao and the
 * application's sent broadcasts. setUp mounts external storage and gives it free space before each
 * test. Each test then builds and creates the service, binds it, adds task "8", and waits through
 * GameTestSupport.waitFor until the dao reports status 2 for it. The second test writes the whole
 * file into StorageUtils.FILE_ROOT first, so the service meets a download that is already
 * complete.
 */
package com.letv.sport.game.sdk.loadservice.service;

import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.letv.sport.game.sdk.loadservice.aidl.IDownloadService;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends GameScreenTest {

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks total, free and available for the external storage directory, so
        // any StatFs query on it sees room for the download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A task handed to the bound service is downloaded in the background and recorded as finished. */
    @Test
    public void boundServiceDownloadsATaskAndRecordsIt() throws Exception {
        // 200 copies of the 10-character "golf-bytes" give a 2000-character body, which the length
        // check below expects as 2000 bytes.
        StringBuilder apk = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            apk.append("golf-bytes");
        }
        server.put("http://dl.sport.example/golf.apk", apk.toString());
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // The binder comes from onBind and is wrapped by Stub.asInterface, so addTask goes through
        // the same interface a client would use.
        IDownloadService binder = IDownloadService.Stub.asInterface(service.onBind(
                new Intent("com.letv.sport.game.sdk.loadservice.service.DownloadService")));
        binder.addTask("8", "Golf Pro", "http://dl.sport.example/golf.apk", "http://img.sport.example/8.png",
                "1.0", "com.example.golf");

        final DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        // Status 2 is the value both tests wait for before checking the finished record; waitFor
        // repeats the check instead of sleeping a fixed time.
        waitFor(() -> dao.getStatusBygameid("8") == 2);
        Downloader done = dao.get_all_complete().get(0);
        assertEquals("Golf Pro", done.getAppName());
        File file = new File(done.getFileFullPath());
        assertEquals("golf.apk", file.getName());
        // The saved file must hold every byte served, 2000 for this ASCII body.
        assertEquals(apk.length(), file.length());
        // Once finished, the task must no longer be listed among the uncompleted ones.
        assertTrue(dao.get_all_uncomplete().isEmpty());
    }

    /** A game whose file is already there in full is reported finished, not failed. */
    @Test
    public void aFileAlreadyDownloadedInFullIsReportedFinished() throws Exception {
        // 1500 'g' characters; the same bytes are written to FILE_ROOT/golf.apk before the service
        // starts, so the local file already matches the served body in full.
        String apk = new String(new char[1500]).replace('\0', 'g');
        server.put("http://dl.sport.example/golf.apk", apk);
        new File(StorageUtils.FILE_ROOT).mkdirs();
        Files.write(new File(StorageUtils.FILE_ROOT, "golf.apk").toPath(), apk.getBytes());
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        IDownloadService.Stub.asInterface(service.onBind(new Intent(
                "com.letv.sport.game.sdk.loadservice.service.DownloadService"))).addTask("8", "Golf Pro",
                "http://dl.sport.example/golf.apk", "http://img.sport.example/8.png", "1.0", "com.example.golf");

        final DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        // Waiting for 2 or more and then letting background work settle lets any later status
        // change show up before the exact check of 2.
        waitFor(() -> dao.getStatusBygameid("8") >= 2);
        GameTestSupport.awaitBackgroundWork();
        assertEquals(2, dao.getStatusBygameid("8"));
        // The last broadcast must carry type 1 and no broadcast may carry type 6; this is how the
        // test tells a finished report from a failed one.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("type", -1));
        for (Intent in : sent) {
            assertNotEquals(6, in.getIntExtra("type", -1));
        }
    }
}
