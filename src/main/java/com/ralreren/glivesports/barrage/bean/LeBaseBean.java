/*
 * Marker type shared by the barrage beans, making each one Serializable.
 */
package com.ralreren.glivesports.barrage.bean;

import java.io.Serializable;

public interface LeBaseBean extends Serializable {

}
