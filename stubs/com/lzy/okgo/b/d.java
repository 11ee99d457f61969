// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback, obfuscated here as b.d): hears a request's
// upload progress a(Progress), its success a(Response) with the body as text, and its failure b(Response).
package com.lzy.okgo.b;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class d {
    public void a(Progress progress) {
    }

    public abstract void a(Response<String> response);

    public void b(Response<String> response) {
    }
}
