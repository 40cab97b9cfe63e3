/*
 * Decrypts a DES-encrypted file to a target path using a key built from a string. The constructor
 * derives the key, and decryptFile opens the source and streams it through a CipherInputStream
 * into the target file in 1 KB chunks. On any failure during decryption the partial target file is
 * deleted and the error is only logged. Callers therefore see an exception only when the source
 * file can't be opened.
 */
package so.contacts.hub.basefunction.patch;

import com.lorlero.depend.log.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class DesDecryptor {
    private Key key;

    public DesDecryptor(String key) {
        setKey(key);
        init();
    }

    private void init() {

    }

    /**
     * Takes ownership of fis, which is closed on every path, including when cipher setup fails.
     */
    private void decryptTo(final InputStream fis, final String targetPath) {
        if (null == fis) {
            AppLogger.debug("", "InputStream is null.");
        } else {
            CipherInputStream cipherInputStream = null;
            OutputStream outputStream = null;
            try {
                // With the bare name "DES", the mode and padding are the provider's defaults.
                Cipher cipher = Cipher.getInstance("DES");

                cipher.init(Cipher.DECRYPT_MODE, key);

                cipherInputStream = new CipherInputStream(
                        fis, cipher);

                outputStream = new FileOutputStream(targetPath);
                byte[] buffer = new byte[1024];

                int readlen;

                while ((readlen = cipherInputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, readlen);
                    outputStream.flush();
                }

                outputStream.close();

                cipherInputStream.close();

                fis.close();
                AppLogger.info("", "decrypt success");
            } catch (final Exception e) {
                AppLogger.warn("", " Exception throw by doDecryptFile .", e);
                closeQuietly(outputStream);
                // Removes a half-written target, so a later step does not pick up a truncated
                // file.
                new File(targetPath).delete();
            } finally {
                // Closes all three streams on every exit, and closeQuietly swallows IOExceptions
                // raised while closing.
                closeQuietly(outputStream);
                closeQuietly(cipherInputStream);
                closeQuietly(fis);
            }
        }
    }

    private static void closeQuietly(final Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (final IOException ignored) {
            }
        }
    }

    /**
     * DES needs exactly 8 key bytes, so the string's default-charset bytes are cut to 8 or
     * zero-padded up to 8. Example: a 20-byte string keeps only its first 8 bytes, while a 3-byte
     * string fills bytes 0-2 and leaves bytes 3-7 as zero.
     */
    public void setKey(String key) {
        byte[] bytes = key.getBytes();
        byte[] validKey = new byte[8];
        for (int i = 0; i < validKey.length && i < bytes.length; i++) {
            validKey[i] = bytes[i];
        }
        this.key = new SecretKeySpec(validKey, "DES");
    }

    public void decryptFile(final String srcFilePath, final String targetPath)
            throws FileNotFoundException {
        decryptTo(new FileInputStream(srcFilePath), targetPath);

    }
}
