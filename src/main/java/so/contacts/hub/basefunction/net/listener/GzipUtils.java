/*
 * Turns a response body into text, gunzipping it first when it starts with the gzip magic bytes
 * 0x1f 0x8b and reading it as is otherwise. ContactsStringRequest runs every network response
 * through gunzip.
 */
package so.contacts.hub.basefunction.net.listener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    public static final String TAG = GzipUtils.class.getSimpleName();

    public static String gunzip(byte[] data) {
        // zip压缩的头两个字节标志
        boolean isZip = false;
        // Needs at least two bytes: a null or shorter array throws here, outside the try, so the
        // exception reaches the caller.
        byte[] headStart = new byte[2];
        headStart[0] = data[0];
        headStart[1] = data[1];
        int first = readUnsignedShort(headStart);
        if (first == 0x1f8b) {
            isZip = true;
        }
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(data);
            if (isZip) {
                is = new GZIPInputStream(is);
            }

            String line;
            // Lines are joined without separators, since readLine drops them, and bytes decode
            // with the platform default charset. A read failure is printed, and the text read so
            // far is returned.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is), 1000);
            line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    private static int readUnsignedShort(byte[] bytes) {
        // For the bytes 0x1f and 0x8b this gives (0x1f << 8) | 0x8b = 0x1f8b; masking the second
        // byte with 255 stops its sign bit from spreading into the high bits.
        return bytes[0] << 8 | bytes[1] & 255;
    }

}
