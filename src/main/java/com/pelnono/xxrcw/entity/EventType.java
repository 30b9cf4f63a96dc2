/*
 * Lists the four kinds of Event that the Event class can carry.
 */
package com.pelnono.xxrcw.entity;

public enum EventType {
  createConversation,
  deleteConversation,
  draft,
  addFriend
}
