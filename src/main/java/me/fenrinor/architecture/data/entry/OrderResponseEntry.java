package me.fenrinor.architecture.data.entry;

/**
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
public class OrderResponseEntry<T, R extends OrderResponseEntry> extends CommonReponseEntry<T, R> {
}
