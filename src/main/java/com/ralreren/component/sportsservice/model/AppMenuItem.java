/*
 * Maps one menu entry to the app_menu_items table through ORMLite and links entries into a tree.
 * Each row points at its parent through parentMenuItem, which ORMLite refreshes on load, and its
 * children arrive eagerly in submenuItems. The menu kind is stored as an integer enum column, and
 * equality is judged on id, channel type and parent id.
 */
package com.ralreren.component.sportsservice.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "app_menu_items")
public class AppMenuItem extends Entity {

    private static final long serialVersionUID = 12389494052635624L;

    /**
     * Kinds of menu. getValue() yields the number given to each constant (1, 2, -1), which is
     * separate from what the type column stores.
     */
    public enum AppMenuType {

        GAME_MENU_TYPE(1), NEWS_MENU_TYPE(2), UNDEFINED(-1);

        private int value;

        AppMenuType(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }

    }

    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(columnName = "name", canBeNull = false)
    private String name;

    /**
     * Loaded together with the item because eager is set. getSubmenuItems copies this collection,
     * so it must be non-null when that getter runs.
     */
    @ForeignCollectionField(eager = true)
    private Collection<AppMenuItem> submenuItems;

    @DatabaseField(columnName = "channel_type", canBeNull = false)
    private Integer channelType = -1;

    @DatabaseField(columnName = "level", canBeNull = false)
    private int level;

    @DatabaseField(columnName = "parent_id")
    private Integer parentID; // parent menu's id


    /**
     * ENUM_INTEGER stores the constant's ordinal, so rows hold 0, 1 or 2 rather than getValue().
     * Reordering the constants would change how existing rows are read.
     */
    @DatabaseField(columnName = "type", dataType = DataType.ENUM_INTEGER, canBeNull = false)
    private AppMenuType menuType;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private AppMenuItem parentMenuItem;

    public AppMenuItem() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * return a new Arraylist of the item's sub menu.
     */
    public List<AppMenuItem> getSubmenuItems() {
        // Adding to or removing from the returned list leaves the stored collection untouched. new
        // ArrayList throws NullPointerException if submenuItems was never set.
        return new ArrayList<AppMenuItem>(submenuItems);
    }

    public void setSubmenuItems(Collection<AppMenuItem> submenuItems) {
        this.submenuItems = submenuItems;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getParentID() {
        return parentID;
    }

    public AppMenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(AppMenuType menuType) {
        this.menuType = menuType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\nid : \t").append(id).append(", name : ").append(name).append("\n");

        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        // Is AppMenuItem instance
        if (other instanceof AppMenuItem) {
            AppMenuItem otherAppMenuItem = (AppMenuItem) other;

            // ID, then ChannelType, then ParentID
            boolean isEqual = valuesEqual(otherAppMenuItem.getId(), getId())
                    && valuesEqual(otherAppMenuItem.getChannelType(), getChannelType())
                    && valuesEqual(otherAppMenuItem.getParentID(), getParentID());

            return isEqual;
        } else {
            return super.equals(other);
        }
    }

    private static boolean valuesEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

}
