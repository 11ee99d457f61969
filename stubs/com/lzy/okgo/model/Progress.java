// Stand-in for OkGo's Progress (com.lzy.okgo.model): bytes sent so far of a request body.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
