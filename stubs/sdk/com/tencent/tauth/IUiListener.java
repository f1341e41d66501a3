package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (Tencent tauth): IUiListener, the callback a share or sign-in
 * request reports to. The stand-in never completes a request, so only onError or onCancel is
 * called.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
