package me.fenrinor.architecture.data.entry;

/**
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
public class SaveTransactionResponseEntry<T, R extends SaveTransactionResponseEntry> extends CommonReponseEntry<T, R> {
}
