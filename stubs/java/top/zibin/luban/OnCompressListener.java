// Stand-in for the Luban library's OnCompressListener: told when a compression starts, and then
// of its result or its failure (both on the main thread).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
