/*
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
package me.fenrinor.architecture.data.entry;

public class BalanceEntry<T, R extends BalanceEntry> extends CommonReponseEntry<T, R> {
}
