/*
 * Holds the package's custom permission name as a string constant.
 */
package conn.com.goodfresh;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "conn.com.goodfresh.permission.JPUSH_MESSAGE";
  }
}
