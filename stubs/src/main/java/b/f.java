// Stand-in for OkHttp's Callback as the app's shrunk HTTP library names it (b.f).
package b;

import java.io.IOException;

public interface f {
    /** The request failed (no connection, timeout, cancelled). */
    void a(e call, IOException e);

    /** A response arrived, whatever its HTTP status. */
    void a(e call, z response) throws IOException;
}
