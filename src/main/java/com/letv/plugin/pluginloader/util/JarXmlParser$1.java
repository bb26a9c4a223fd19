/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.letv.plugin.pluginloader.util;

class JarXmlParser$1 {
}
