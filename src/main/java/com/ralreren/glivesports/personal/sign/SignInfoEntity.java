package com.ralreren.glivesports.personal.sign;

import java.io.Serializable;

/**
 * The user's signature as the Mine tab shows it.
 */
public class SignInfoEntity implements Serializable {

    private String selfDesc;

    public String getSelfDesc() {
        return selfDesc;
    }
}
