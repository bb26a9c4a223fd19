/*
 * Callback from the search adapter when it has no match data to show; the search fragment responds
 * with a data-error prompt.
 */
package com.valvavio.interfaces;

public interface OnNoMatchDataListener {

  void onNoData();
}
