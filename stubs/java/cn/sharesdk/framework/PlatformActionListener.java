// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): PlatformActionListener, only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's result listener: only the members this app calls.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
