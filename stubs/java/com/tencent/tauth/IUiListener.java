// Stand-in for QQ's sign-in SDK (a sign-in service, not rebuilt here): the answer of a sign-in.
package com.tencent.tauth;

public interface IUiListener {

    /** A JSON object with the answer. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
