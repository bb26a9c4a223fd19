/*
 * Implements the EntryMapper contract: turning a UserEntry into a domain User, a collection of
 * entries into a list of Users, and a JSON response string into a UserEntry.
 */
package me.fenrinor.architecture.data.entry.mapper;

import java.util.Collection;
import java.util.List;

import me.fenrinor.architecture.data.entry.EntryMapper;
import me.fenrinor.architecture.data.entry.UserEntry;
import me.fenrinor.architecture.domain.User;

public class UserMapper implements EntryMapper<UserEntry, User> {
    @Override
    public User transform(UserEntry entry) {
        return null;
    }

    @Override
    public List<User> transform(Collection<UserEntry> userEntries) {
        return null;
    }

    @Override
    public UserEntry transformEntrybyJson(String jsonResponse) {
        return null;
    }
}
