package me.fenrinor.architecture.data.entry;

/**
 * Adds nothing to CommonReponseEntry; R is bound to this class and its subclasses.
 */
public class FilterMatchEntry<T, R extends FilterMatchEntry> extends CommonReponseEntry<T, R> {
}
