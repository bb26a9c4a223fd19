package me.fenrinor.architecture.data.entry;

/**
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
public class ExchangeOrderEntry<T, R extends ExchangeOrderEntry> extends CommonReponseEntry<T, R> {
}
