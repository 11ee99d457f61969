package app.net.http.core;

import com.lzy.okgo.OkGo;

/** Cancels the requests made through OkGo that carry a tag. */
public class RequestManager {
    public static RequestManager instance = new RequestManager();

    public void cancel(Object tag) {
        OkGo.cancelTag(tag);
    }
}
