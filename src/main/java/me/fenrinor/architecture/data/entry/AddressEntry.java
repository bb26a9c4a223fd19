/*
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
package me.fenrinor.architecture.data.entry;

public class AddressEntry<T, R extends AddressEntry> extends CommonReponseEntry<T, R> {
}
