/*
 * Abstract Serializable base for the model classes, holding a shared charset-name constant.
 */
package com.OblaVia.protocal.protocalProcess.common;

import java.io.Serializable;

public abstract class ModelBase implements Serializable
{
    public static final String UTF8 = "UTF-8";
}
