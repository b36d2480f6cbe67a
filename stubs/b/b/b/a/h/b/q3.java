package b.b.b.a.h.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for a shrunk Play services helper: returns the stream's bytes as they are and decodes
 * nothing; the int argument is not used.
 */
public final class q3 {
    public static byte[] a(InputStream in, int key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
