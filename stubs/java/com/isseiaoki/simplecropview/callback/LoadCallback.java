// Stand-in for the SimpleCropView library's load callback (the library is not in the registry).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
