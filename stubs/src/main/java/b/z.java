// Stand-in for OkHttp's Response as the app's shrunk HTTP library names it (b.z); hands on to okhttp3.Response.
package b;

public class z {
    public final okhttp3.Response response;

    public z(okhttp3.Response response) {
        this.response = response;
    }

    /** The response body. */
    public aa n() {
        return new aa(response.body());
    }
}
