/*
 * Empty class in the statistics constant package that declares no members.
 */
package com.zallavo.statistics.constant;

public class PlayerErrorCode {

}
