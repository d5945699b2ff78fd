// Stand-in for JPush (a push service): TagAliasCallback, only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's alias callback: only the members this app calls.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
