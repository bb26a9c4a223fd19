/*
 * Writes Android log lines whose tag names the calling class and line, found by taking a fresh
 * stack trace at each call. d and i pass the message through String.format only when arguments are
 * given, and e logs the throwable's whole stack trace text.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmLogger {
    /**
     * Frame 0 is getTag and frame 1 is d, i or e, so frame 2 is their caller; this holds only
     * while getTag is called straight from those three methods.
     */
    private static final int CALL_STACK_INDEX = 2;
  /**
   * Strips trailing anonymous-class suffixes, for example "a.b.Player$1$2" becomes "a.b.Player".
   */
  private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

  private final static boolean printLog = true;
  public static void d( String message, Object... args) {
    Log.d(getTag(), getLog(message, args));
  }
  public static void i( String message, Object... args) {
    Log.i(getTag(), getLog(message, args));
  }

  public static void e(Throwable t) {
    Log.e(getTag(), getLog(t));
  }

  protected static String createStackElementTag( StackTraceElement element) {
    String tag = element.getClassName();
    Matcher m = ANONYMOUS_CLASS.matcher(tag);
    if (m.find()) {
      tag = m.replaceAll("");
    }
      int lineNumeber = element.getLineNumber();
      return String.format("%s (%s)", tag.substring(tag.lastIndexOf('.') + 1),lineNumeber);
  }

    private static String getStackTraceString( Throwable t) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * @return the appropriate tag based on local checking of the current stack trace.
     */
    private static String getTag() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Synthetic stack trace doesn't have enough info.
        if (stackTrace.length <= CALL_STACK_INDEX) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }
        return "am--" + createStackElementTag(stackTrace[CALL_STACK_INDEX]);
    }

    private static String getLog( String message, Object... args) {
        // If varags are supplied, replace the '%s's in the message.
        if (args.length > 0) {
            // With no arguments the message is returned untouched, so a literal "%" in it is never
            // treated as a format code.
            message = String.format(message, args);
        }
        return message;
    }

    private static String getLog( Throwable t) {
        return getStackTraceString(t);
    }
}
