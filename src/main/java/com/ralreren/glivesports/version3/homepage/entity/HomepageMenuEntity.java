package com.ralreren.glivesports.version3.homepage.entity;

import java.io.Serializable;

/**
 * An entry of the discover home list (data.items); no screen reads its fields yet.
 */
public class HomepageMenuEntity implements Serializable {
}
