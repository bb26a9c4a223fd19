/*
 * ORMLite row of the match_details table holding a match's id and name. Because of id = true, the
 * id column is the primary key and holds whatever id the caller sets; none is generated.
 */
package com.ralreren.component.sportsservice.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored in "match_details"; a Subscription points at one of these.
 */
@DatabaseTable(tableName = "match_details")
public class MatchDetails extends Entity {

    private static final long serialVersionUID = 3518296722615004612L;

    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * ORMLite builds each row it reads from the table through this no-argument constructor.
     */
    public MatchDetails() {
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
}
