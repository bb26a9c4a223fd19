package me.fenrinor.architecture.data.entry;

/**
 * 用户实体类
 */
public class UserEntry {
}
