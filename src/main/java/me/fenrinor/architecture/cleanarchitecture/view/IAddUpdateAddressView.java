/*
 * Declares the callbacks an add or update address screen receives: loading toggles, and a save
 * result carrying a status and an address id.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import me.fenrinor.architecture.domain.StatusEntry;

public interface IAddUpdateAddressView {

    void showLoading();

    void hideLoading();

    void setSaveResult(StatusEntry statusEntry, long addressId);
}
