package com.letv.sport.game.sdk.http.bean;

import java.io.Serializable;

/**
 * Marker of every entity a game-centre request or parser hands back.
 */
public interface LetvBaseBean extends Serializable {
}
