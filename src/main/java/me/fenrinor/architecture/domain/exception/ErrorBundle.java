package me.fenrinor.architecture.domain.exception;

/**
 * An error with its message, as the data layer hands it to the presenters.
 */
public interface ErrorBundle {
    Exception getException();

    String getErrorMessage();
}
