/*
 * Contract for converting entries to UI models, either one at a time or a whole collection into a
 * list, and for parsing an entry from a JSON string.
 */
package me.fenrinor.architecture.data.entry;

import java.util.Collection;
import java.util.List;

/**
 * 实体数据和UI数据解析的约定
 * Interface for EntryMapper.
 * transform方法：把T类转成R类
 */
public interface EntryMapper<T, R> {
    R transform(T entry);

    List<R> transform(Collection<T> entryCollection);

    T transformEntrybyJson(String json);
}
