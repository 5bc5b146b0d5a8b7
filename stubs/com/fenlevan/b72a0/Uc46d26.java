// Stand-in for the app's native resource-blob decryptor, which is not rebuilt: it decrypts nothing
// and answers every blob with null, the native call's failure signal.
package com.fenlevan.b72a0;

final class Uc46d26 {
    static byte[] _9571(byte[] blob, String key, String iv) { return null; }
}
