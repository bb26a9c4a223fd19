/*
 * Maps a user's subscription to a match onto the subscriptions table with ORMLite. It stores the
 * user name, the subscription time and a foreign reference to the MatchDetails row, which is
 * fetched along with the subscription. Equality rests on the generated id alone.
 */
package com.ralreren.component.sportsservice.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "subscriptions")
public class Subscription extends Entity {

    private static final long serialVersionUID = -8297111123980271610L;

    /**
     * generatedId makes the database assign the id on insert, so it stays null until the row is
     * created.
     */
    @DatabaseField(id = false, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "subscribed_date", dataType = DataType.DATE_LONG)
    private Date subscribedDateTime;

    /**
     * The column named match holds the foreign row's id. maxForeignAutoRefreshLevel caps how deep
     * the automatic refresh follows further foreign fields, here three levels.
     */
    @DatabaseField(columnName = "match", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
    private MatchDetails subscribedMatch;

    public Subscription() {

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getSubscribedDateTime() {
        return subscribedDateTime;
    }

    public void setSubscribedDateTime(Date subscribedDateTime) {
        this.subscribedDateTime = subscribedDateTime;
    }

    public MatchDetails getSubscribedMatch() {
        return subscribedMatch;
    }

    public void setSubscribedMatch(MatchDetails subscribedMatch) {
        this.subscribedMatch = subscribedMatch;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // subscribedMatch may be null here.
        builder.append("{ id : ").append(id).append(" username : ").append(username).append(" date: ")
                .append(subscribedDateTime).append(" match:  ")
                .append(subscribedMatch != null ? subscribedMatch.getName() : null);
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if ((other instanceof Subscription)) {
            Subscription subscription = (Subscription) other;
            // Two unsaved subscriptions, both with null ids, compare equal; a saved one equals
            // another only when their ids match.
            result = (this.getId() != null ? this.getId().equals(subscription.getId()) : subscription.getId() == null);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Returning the same value for every instance keeps hashCode consistent with the id-based
        // equals, even while the id is still null.
        return 0;
    }

}
