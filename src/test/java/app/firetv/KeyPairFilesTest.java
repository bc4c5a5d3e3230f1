/*
 * Checks KeyPairFiles against a fresh temporary folder: a saved pair loads back, and an empty
 * folder or a folder with only part of a pair loads as null.
 */
package app.firetv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.tananaev.adblib.AdbCrypto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KeyPairFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aGeneratedPairIsSavedAndLoadsBack() throws Exception {
        AdbCrypto made = KeyPairFiles.generateKeyPair(folder.getRoot());
        AdbCrypto loaded = KeyPairFiles.loadKeyPair(folder.getRoot());
        // Compares the ADB public key payloads, which are built from the public key, so equal
        // payloads show the same key was loaded.
        assertArrayEquals(made.getAdbPublicKeyPayload(), loaded.getAdbPublicKeyPayload());
    }

    @Test
    public void aMissingOrPartPairLoadsAsNull() throws Exception {
        // An empty folder must give null, not throw and not generate a new pair.
        assertNull(KeyPairFiles.loadKeyPair(folder.getRoot()));
        KeyPairFiles.generateKeyPair(folder.getRoot());
        // With public.key gone, only the other file remains, and loading must still give null.
        new File(folder.getRoot(), "public.key").delete();
        assertNull(KeyPairFiles.loadKeyPair(folder.getRoot()));
    }
}
