// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): Platform, only the members this app calls.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (a sign-in service): only the members this app calls.
 * <p>
 * {@link #authorize()} and {@link #showUser(String)} answer the listener, on the main looper,
 * with {@code onComplete} and the profile of the WeChat account named by the system property
 * {@code wechat.account}, written {@code openid,unionid,nickname,sex,headimgurl}; the profile map
 * has exactly those keys. When the property is unset or empty they answer {@code onCancel}.
 * Calls made before the answer arrives share that one answer (the app calls showUser and then
 * authorize for one sign-in). {@link #share(ShareParams)} answers {@code onComplete} with an
 * empty map.
 */
public abstract class Platform {

    private static final String PROPERTY_ACCOUNT = "wechat.account";

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean signInPending;
    private int signInAction;

    /** What to share; the stand-in sends nothing anywhere, so the setters keep nothing. */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
        }

        public void setWxPath(String wxPath) {
        }

        public void setWxUserName(String wxUserName) {
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
        }

        public void setShareType(int shareType) {
        }
    }

    /** {@code false} allows the WeChat app, {@code true} forces the web page; no difference here. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** @param account null for the signed-in user */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private void signIn(int action) {
        if (signInPending) {
            return;
        }
        signInPending = true;
        signInAction = action;
        handler.post(new Runnable() {
            @Override
            public void run() {
                signInPending = false;
                answerSignIn(signInAction);
            }
        });
    }

    private void answerSignIn(int action) {
        String account = System.getProperty(PROPERTY_ACCOUNT);
        if (account == null || account.isEmpty()) {
            listener.onCancel(this, action);
            return;
        }
        String[] parts = account.split(",", -1);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("openid", parts[0]);
        profile.put("unionid", parts[1]);
        profile.put("nickname", parts[2]);
        profile.put("sex", parts[3]);
        profile.put("headimgurl", parts[4]);
        listener.onComplete(this, action, profile);
    }
}
