/*
 * Listener type registered with Announce; onNotify receives the id, value and object given to
 * Announce.announce.
 */
package com.ralreren.glivesports.baseclass;

public interface IStatusAnnounce {
      void onNotify(String notifyid, int value, Object msg);
}
