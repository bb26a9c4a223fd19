/*
 * Holds the payload of a history response: a ServerData with token and server, a list of
 * ChatStentenceItem, a RoomInfo and a list of post strings. Each is stored and returned by
 * reference through a plain getter and setter, and stays null until set.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.ArrayList;

public class HistoryResult extends BaseEntity {
  private  ServerData server;

  public ServerData getServer() {
    return server;
  }

  public void setServer(ServerData server) {
    this.server = server;
  }

  public ArrayList<ChatStentenceItem> getList() {
        return list;
    }

    public void setList(ArrayList<ChatStentenceItem> list) {
        this.list = list;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    private ArrayList<ChatStentenceItem> list;
    private RoomInfo roomInfo;

    public ArrayList<String> getPost() {
        return post;
    }

    public void setPost(ArrayList<String> post) {
        this.post = post;
    }

    private ArrayList<String> post;

}
