/*
 * Package-private abstract class with no members.
 */
package com.OblaVia.websocket;

abstract class Doxygen {
}
