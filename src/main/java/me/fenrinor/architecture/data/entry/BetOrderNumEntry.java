/*
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
package me.fenrinor.architecture.data.entry;

public class BetOrderNumEntry<T, R extends BetOrderNumEntry> extends CommonReponseEntry<T, R> {
}
