// Stand-in for OkHttp's Call as the app's shrunk HTTP library names it (b.e); hands on to okhttp3.Call.
package b;

public class e {
    public final okhttp3.Call call;

    public e(okhttp3.Call call) {
        this.call = call;
    }
}
