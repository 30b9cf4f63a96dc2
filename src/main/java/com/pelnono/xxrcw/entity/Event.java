/*
 * Carries a chat-related event: an EventType plus an optional JPush IM Conversation, draft text
 * and friend id. An Event is created through the four-argument constructor or through the chained
 * Builder.
 */
package com.pelnono.xxrcw.entity;

import cn.jpush.im.android.api.model.Conversation;

public class Event {
    public EventType type;
    public Conversation conversation;
    public String draft;
    public long friendId;

    public Event(EventType type, Conversation conversation, String draft, long friendId) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
        this.friendId = friendId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    public long getFriendId() {
        return friendId;
    }

    public EventType getType() {
        return type;
    }

    /**
     * Each setter stores its value and returns the same builder so calls can be chained; unset
     * fields keep the Java defaults, null for objects and 0 for friendId.
     */
    public static class Builder {
        public EventType type;
        public Conversation conversation;
        public String draft;
        public  long friendId;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        public Builder setFriendId(long friendId) {
            this.friendId = friendId;
            return this;
        }

        /**
         * No field is required: calling build() on a fresh builder yields an Event with a null
         * type and friendId 0.
         */
        public Event build() {
            return new Event(type, conversation, draft, friendId);
        }
    }
}
