package app.net.http.core;

import com.lzy.okgo.OkGo;

import okhttp3.Call;

/** Cancels the requests made through OkGo that carry a tag. */
public class RequestManager {
    public static RequestManager instance = new RequestManager();

    public void cancel(Object tag) {
        for (Call call : OkGo.client().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : OkGo.client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
