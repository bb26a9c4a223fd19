/*
 * Declares an empty utility class with no fields or methods.
 */
package com.velnolio.utils;

public class ShareUtil {
}
