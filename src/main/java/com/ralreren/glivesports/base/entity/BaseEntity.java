/*
 * Empty base type for entities; it adds no fields or behavior.
 */
package com.ralreren.glivesports.base.entity;

public class BaseEntity {

}
