package me.fenrinor.architecture.cleanarchitecture.view.widgets;

/**
 * One entry of a PopMenu: its text, the filter it stands for, and whether it shows the checked
 * style when chosen.
 */
public class ItemInfo {
    private String name;
    private String filter;
    private boolean changeStyle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public boolean isChangeStyle() {
        return changeStyle;
    }

    public void setChangeStyle(boolean changeStyle) {
        this.changeStyle = changeStyle;
    }
}
