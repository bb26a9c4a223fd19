/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package me.fenrinor.architecture.data.repository.datasource;

public class CloudUserDataStore {
}
