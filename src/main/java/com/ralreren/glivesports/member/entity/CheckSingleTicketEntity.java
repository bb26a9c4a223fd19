/*
 * Carries a response's list of tickets, each pairing a screening string with an amount. The fields
 * have getters and no setters, so deserialization fills them and callers only read them.
 */
package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The single-match tickets the user holds: for each screening, how many are left.
 */
public class CheckSingleTicketEntity extends BaseEntity implements Serializable {

    private List<TicketsEntity> tickets;

    public List<TicketsEntity> getTickets() {
        return tickets;
    }

    public static class TicketsEntity implements Serializable {
        private String screening;
        private int amount;

        public String getScreening() {
            return screening;
        }

        public int getAmount() {
            return amount;
        }
    }
}
