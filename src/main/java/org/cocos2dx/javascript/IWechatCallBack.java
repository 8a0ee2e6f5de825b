/*
 * Single-method callback that reports a login result as a success flag and a code.
 */
package org.cocos2dx.javascript;

interface IWechatCallBack {
    public void OnWebChatLoginFinish(boolean succ, String code);
}
