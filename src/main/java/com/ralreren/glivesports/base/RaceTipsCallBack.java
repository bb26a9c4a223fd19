/*
 * Receives the outcome of a race tips lookup: an entity or a failure.
 */
package com.ralreren.glivesports.base;

import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;

public interface RaceTipsCallBack {
    public void success(RaceTipsEntity liveTipsEntity);
    public void fail();
}
