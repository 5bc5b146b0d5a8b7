/*
 * Tests ResHelper under Robolectric: reading whole streams, loading assets and raw resources
 * through the application context, and the failure paths of the decrypt entry points. The tracked
 * helper records close() in the shared closed field, so tests can check that ResHelper closes what
 * it reads.
 */
package com.fenlevan.b72a0;

import static org.junit.Assert.*;

import android.content.Context;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so this starts false in every test.
     */
    private boolean closed;

    private InputStream tracked(byte[] b) {
        return new ByteArrayInputStream(b) { public void close() { closed = true; } };
    }

    @Test public void readAllReadsPastOneBufferAndCloses() throws Exception {
        byte[] b = new byte[20000];
        // The cast wraps every 256 values, so a dropped, repeated or reordered chunk changes the
        // array.
        for (int i = 0; i < b.length; i++) b[i] = (byte) i;
        assertArrayEquals(b, ResHelper.readAll(tracked(b)));
        assertTrue(closed);
    }

    /**
     * Both read and close fail; expecting the message "read" checks that the close failure does
     * not replace the original exception.
     */
    @Test public void readErrorSurvivesFailingClose() {
        InputStream in = new InputStream() {
            public int read() throws IOException { throw new IOException("read"); }
            public void close() throws IOException { throw new IOException("close"); }
        };
        assertEquals("read", assertThrows(IOException.class, () -> ResHelper.readAll(in)).getMessage());
    }

    @Test public void readsAsset() throws Exception {
        // Multi-byte UTF-8 characters, so decoding with a wrong charset would fail the string
        // comparison.
        byte[] b = "Grüße €".getBytes("UTF-8");
        assertArrayEquals(b, ResHelper.readAssetBytes(ctx, "t.txt"));
        assertArrayEquals(b, ResHelper.readAll(ResHelper.openAsset(ctx, "t.txt")));
        assertEquals("Grüße €", ResHelper.readAssetString(ctx, "t.txt"));
        assertThrows(FileNotFoundException.class, () -> ResHelper.readAssetBytes(ctx, "none"));
    }

    @Test public void readsRawPayloadByName() throws Exception {
        // Covers a name with several dots and a name with no extension.
        assertEquals("x", new String(ResHelper.readRawBytes(ctx, "x.y.txt")));
        assertEquals("n", new String(ResHelper.readRawBytes(ctx, "n")));
    }

    /**
     * A 35-byte blob fails the length check, and a 36-byte blob with a null key gets the same
     * message.
     */
    @Test public void decryptRejectsShortBlobOrNullKey() {
        for (Exception e : new Exception[] {
                assertThrows(IOException.class, () -> ResHelper.decryptBytes(new byte[35], "k", "i")),
                assertThrows(IOException.class, () -> ResHelper.decryptBytes(new byte[36], null, "i"))})
            assertEquals("resource blob too short", e.getMessage());
    }

    @Test public void decryptReportsNativeFailureAndCloses() {
        // 36 bytes pass the length check and reach Uc46d26._9571, which returns null here; that
        // must become this IOException, and the stream must still be closed.
        Exception e = assertThrows(IOException.class,
            () -> ResHelper.decryptStream(tracked(new byte[36]), "k", "i"));
        assertTrue(e.getMessage().startsWith("native resource decrypt failed"));
        assertTrue(closed);
    }
}
