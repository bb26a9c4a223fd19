/*
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
package me.fenrinor.architecture.data.entry;

public class BalanceResponseEntry<T, R extends BalanceResponseEntry> extends CommonReponseEntry<T, R> {
}
