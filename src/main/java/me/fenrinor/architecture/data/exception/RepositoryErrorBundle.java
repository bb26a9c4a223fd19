/*
 * Implements the domain ErrorBundle contract, which supplies an error's Exception and its message
 * text.
 */
package me.fenrinor.architecture.data.exception;

import me.fenrinor.architecture.domain.exception.ErrorBundle;

public class RepositoryErrorBundle implements ErrorBundle {
    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }
}
