package com.valvavio.event;

/**
 * Posted after a bet so the open guess list reloads the balance and the order count.
 */
public class RefreshOrderAndAccountEvent {
}
