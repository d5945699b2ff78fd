/*
 * Subclasses JPush's message receiver without overrides, so its inherited callbacks apply
 * unchanged.
 */
package conn.com.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {

}
