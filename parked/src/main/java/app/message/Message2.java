/*
 * Immutable holder of a single MessageData, built through a mutable Builder whose data starts as
 * null, so build() without setData gives a Message2 whose getData returns null. toByteArray passes
 * the whole message to f0_2.a and returns its bytes unchanged.
 */
package app.message;

import com.google.firebase.messaging.f0_2;

import app.protocol.FieldTag;

public final class Message2 {

   private static final Message2 EMPTY = new Message2.Builder().build();

   private final MessageData data;



   Message2(MessageData data) {
      this.data = data;
   }

   public static Message2.Builder newBuilder() {
      return new Message2.Builder();
   }

   @FieldTag(tag = 1)
   public MessageData getData() {
      return this.data;
   }

   public byte[] toByteArray() {
      return f0_2.a(this);
   }

   public static final class Builder {

      private MessageData data = null;

      Builder() {
      }

      public Message2 build() {
         return new Message2(this.data);
      }

      public Message2.Builder setData(MessageData data) {
         this.data = data;
         return this;
      }
   }
}
