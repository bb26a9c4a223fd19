package com.ralreren.glivesports.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON key of a field (value) and describes it (comment). GsonObjectDeserializer and
 * GsonObjectSerializer read value before @SerializedName and the field's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonAttribute {

    String value();

    String comment() default "";
}
