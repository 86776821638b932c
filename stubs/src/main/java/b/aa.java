// Stand-in for OkHttp's ResponseBody as the app's shrunk HTTP library names it (b.aa); hands on to okhttp3.ResponseBody.
package b;

import java.io.IOException;

public class aa {
    public final okhttp3.ResponseBody body;

    public aa(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** The whole body as text; reads and closes it. */
    public String s() throws IOException {
        return body.string();
    }
}
