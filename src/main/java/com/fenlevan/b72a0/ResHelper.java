package com.fenlevan.b72a0;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Asset / raw-resource reader. Decryption of resource blobs is delegated to the
 * native decryptor in {@link Uc46d26}.
 */
public final class ResHelper {

    /** Reads the whole stream, wipes the buffer and closes the stream. */
    public static byte[] readAll(InputStream in) throws Exception {
        byte[] buf = new byte[8192];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
            return bos.toByteArray();
        } finally {
            // Zeroes the scratch buffer even when read throws. The returned array belongs to the
            // caller.
            Arrays.fill(buf, (byte) 0);
            // Close failures are swallowed so they never replace the result or the read exception.
            try { in.close(); } catch (Throwable ignore) {}
        }
    }

    /** Decrypt the given ciphertext blob with the native blob-decryptor. */
    public static byte[] decryptBytes(byte[] blob, String key, String iv) throws Exception {
        // Rejects a null key or IV, or a blob under 36 bytes, before the native call. All of these
        // raise the same IOException.
        if (blob == null || blob.length < 20 + 16 || key == null || iv == null)
            throw new IOException("resource blob too short");
        byte[] plain = Uc46d26._9571(blob, key, iv);
        // The native call signals failure by returning null, which becomes an IOException here.
        if (plain == null) throw new IOException(
            "native resource decrypt failed (anti-hook hit, resign, or corrupted blob)");
        return plain;
    }

    /** Read an asset entirely into a byte array. */
    public static byte[] readAssetBytes(Context ctx, String logicalPath) throws Exception {
        return readAll(ctx.getAssets().open(logicalPath));
    }

    /** Read an asset by logical path into an in-memory stream. */
    public static InputStream openAsset(Context ctx, String logicalPath) throws Exception {
        // The whole asset is buffered and its stream closed before the caller reads.
        return new ByteArrayInputStream(readAssetBytes(ctx, logicalPath));
    }

    /** Read an asset entirely into a UTF-8 String. */
    public static String readAssetString(Context ctx, String logicalPath) throws Exception {
        return new String(readAssetBytes(ctx, logicalPath), "UTF-8");
    }

    /** Read a raw-res payload by original name; the file extension is dropped. */
    public static byte[] readRawBytes(Context ctx, String name) throws Exception {
        int dot = name.lastIndexOf('.');
        // Only the last extension is dropped, and a leading dot is kept: "a.b.txt" opens "a.b",
        // ".cfg" stays ".cfg".
        String base = (dot > 0) ? name.substring(0, dot) : name;
        return readAll(ctx.getAssets().open("fh3zdspk/vcet4332/v/" + base));
    }

    /** Read a blob from the stream and decrypt it into plaintext bytes. */
    public static byte[] decryptStream(InputStream in, String key, String iv) throws Exception {
        return decryptBytes(readAll(in), key, iv);
    }

    private ResHelper() {}
}
