/*
 * Writes Android log lines behind a global switch. Each line is tagged with a prefix plus the
 * calling class's simple name and source line, found by inspecting a fresh stack trace. Messages
 * go through String.format only when arguments are given.
 */
package com.ralreren.airjordanplayer.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmLogger {
    /** Toggle logging on/off. **/
    public static boolean printLog = true;
    /** Number of stacktrace elements to offset the caller stack. **/
    private static final int CALL_STACK_INDEX = 2;
    /**
     * Matches trailing anonymous-class suffixes such as $1 or $1$2, which are stripped so
     * anonymous classes log under their enclosing class name.
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

    public static void d(String format, Object... args) {
        if (printLog) {
            Log.d(getTag("am--"), getLog(format, args));
        }
    }

    public static void i(String format, Object... args) {
        if (printLog) {
            Log.i(getTag("am--"), getLog(format, args));
        }
    }

    public static void w(String format, Object... args) {
        if (printLog) {
            Log.w(getTag("am7--"), getLog(format, args));
        }
    }

    public static void e(Throwable t) {
        if (printLog) {
            Log.e(getTag("am--"), getLog(t));
        }
    }

    /**
     * get tag
     */
    protected static String createStackElementTag(StackTraceElement element) {
        String tag = element.getClassName();
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        int lineNumber = element.getLineNumber();
        return String.format("%s (%s)", tag.substring(tag.lastIndexOf('.') + 1),
                lineNumber);
    }

    /**
     * get string stack trace
     */
    private static String getStackTraceString(Throwable e) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static String getTag(String tag) {
        // Index 0 is getTag itself and index 1 the public method such as d, so element 2 is the
        // code that called the logger; this holds only while getTag is called directly from those
        // methods.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace.length <= CALL_STACK_INDEX) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }
        return tag.concat(createStackElementTag(stackTrace[CALL_STACK_INDEX]));
    }

    private static String getLog(String format, Object... args) {
        // Without arguments the text is returned as is, so a message containing % is never run
        // through String.format.
        if(args.length > 0){
            return String.format(format, args) ;
        }else{
            return format;
        }
    }

    private static String getLog(Throwable t) {
        return getStackTraceString(t);
    }
}
