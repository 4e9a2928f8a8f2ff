/*
 * Robolectric tests of LockScreenFrame, each built from a theme folder in a temporary directory.
 * They check which engine type a theme.xml yields, with ucd as the fallback. They also check that
 * a view exists even without theme.xml, that a click reaches the unlock runnable, and that the
 * folder's permissions get widened.
 */
package com.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenFrameTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Makes a fresh subfolder and writes xml into its theme.xml as UTF-8; each name can be used
     * only once per test.
     */
    private File theme(String name, String xml) throws Exception {
        File dir = temp.newFolder(name);
        Files.write(new File(dir, "theme.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test
    public void frameHandsATapToTheUnlockRunnable() throws Exception {
        // The ucd item comes first and the unknown mystery type second, and the frame is expected
        // to settle on ucd.
        File dir = theme("unknown", "<theme><item engineType=\"ucd\"/><item engineType=\"mystery\"/></theme>");
        LockScreenFrame frame = new LockScreenFrame(context, dir.getPath());
        AtomicBoolean unlocked = new AtomicBoolean();

        View view = frame.createUnlockView();
        frame.setUnlockRunnable(() -> unlocked.set(true));
        frame.play();
        view.performClick();

        assertEquals("ucd", frame.engineType);
        assertTrue(unlocked.get());
    }

    @Test
    public void themesWithoutAnEngineTypeFallBackOnUcd() throws Exception {
        // An item with no engineType attribute must still give ucd and a built engine.
        File dir = theme("none", "<theme><item name=\"clock\"/></theme>");
        LockScreenFrame frame = new LockScreenFrame(context, dir.getPath());

        assertEquals("ucd", frame.engineType);
        assertNotNull(frame.engine);
    }

    @Test
    public void aFolderWithoutThemeXmlStillGivesAView() throws Exception {
        File dir = temp.newFolder("empty");
        LockScreenFrame frame = new LockScreenFrame(context, dir.getPath());

        // With no theme.xml there is no engine, yet a view and the ucd type still come back.
        assertNull(frame.engine);
        assertNotNull(frame.createUnlockView());
        assertEquals("ucd", frame.engineType);
    }

    @Test
    public void theThemeFolderIsMadeGroupWritable() throws Exception {
        File dir = temp.newFolder("perms");
        // Starting from owner-only access, the check after construction needs full group access
        // and read-execute for others added.
        Files.setPosixFilePermissions(dir.toPath(), PosixFilePermissions.fromString("rwx------"));

        new LockScreenFrame(context, dir.getPath());

        assertEquals("rwxrwxr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath())));
    }
}
