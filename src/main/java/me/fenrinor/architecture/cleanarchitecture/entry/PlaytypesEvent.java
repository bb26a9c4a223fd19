package me.fenrinor.architecture.cleanarchitecture.entry;

import me.fenrinor.architecture.domain.OptionDatasEntry;

/**
 * Posted on the RxBus when the live odds of a match's play types arrive.
 */
public class PlaytypesEvent {
    private OptionDatasEntry.PlaytypesBean data;

    public PlaytypesEvent(OptionDatasEntry.PlaytypesBean data) {
        this.data = data;
    }

    public OptionDatasEntry.PlaytypesBean getData() {
        return data;
    }
}
