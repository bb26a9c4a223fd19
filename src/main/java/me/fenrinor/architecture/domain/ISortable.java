/*
 * Requires implementers to expose a start-time string and an int status.
 */
package me.fenrinor.architecture.domain;

public interface ISortable {

    String getStartTime();

    int getStatus();
}
