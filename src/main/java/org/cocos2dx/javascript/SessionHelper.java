/*
 * Acts as a process-wide relay for the WeChat login result. It creates one instance lazily in
 * GetIns, stores one registered callback, and forwards each OnWebChatLoginFinish call to it.
 * Results that arrive while no callback is set are dropped.
 */
package org.cocos2dx.javascript;

public class SessionHelper implements IWechatCallBack{
    private static SessionHelper mIns;
    private IWechatCallBack mWechatCallBack = null;

    private SessionHelper() {}
    public static SessionHelper GetIns() {
        if (null == mIns) {
            mIns = new SessionHelper();
        }
        return mIns;
    }
    /**
     * Replaces any earlier callback, and passing null stops forwarding.
     */
    public void SetWebcatCallBack(IWechatCallBack wechat) { mWechatCallBack = wechat; }
    @Override
    public void OnWebChatLoginFinish(boolean isSuccess, String code) {
        if (null != mWechatCallBack) {
            mWechatCallBack.OnWebChatLoginFinish(isSuccess, code);
        }
    }
}
