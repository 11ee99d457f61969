package app.net.http.model;

/** The outcome of one request: its body (text or file) and whether the server answered 2xx. */
public class HttpResult<T> {
    public T body;
    final boolean successful;

    public HttpResult(T body, boolean successful) {
        this.body = body;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
