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
 * has exactly those keys. When the property is unset or empty they answer {@code onCancel}; a
 * property without five parts gives {@code onError}. Calls made before the answer arrives share
 * that one answer (the app calls showUser and then authorize for one sign-in).
 * {@link #share(ShareParams)} answers {@code onComplete} with an empty map.
 */
public abstract class Platform {

    public static final String PROPERTY_ACCOUNT = "wechat.account";

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private boolean signInPending;
    private int signInAction;

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;
        private int wxMiniProgramType;
        private String wxPath;
        private String wxUserName;
        private boolean wxWithShareTicket;
        private int shareType;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            this.wxWithShareTicket = wxWithShareTicket;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    /** {@code false} allows the WeChat app, {@code true} forces the web page; no difference here. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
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
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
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
        PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        String account = System.getProperty(PROPERTY_ACCOUNT);
        if (account == null || account.trim().isEmpty()) {
            target.onCancel(this, action);
            return;
        }
        String[] parts = account.split(",", -1);
        if (parts.length != 5) {
            target.onError(this, action, new IllegalArgumentException(
                    PROPERTY_ACCOUNT + " must be openid,unionid,nickname,sex,headimgurl"));
            return;
        }
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("openid", parts[0].trim());
        profile.put("unionid", parts[1].trim());
        profile.put("nickname", parts[2].trim());
        profile.put("sex", parts[3].trim());
        profile.put("headimgurl", parts[4].trim());
        target.onComplete(this, action, profile);
    }
}
