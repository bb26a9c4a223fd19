package me.fenrinor.architecture.data.entry;

/**
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
public class TransactionResponseEntry<T, R extends TransactionResponseEntry> extends CommonReponseEntry<T, R> {
}
