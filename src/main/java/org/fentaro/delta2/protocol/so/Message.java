/*
 * Carries one message-board entry as a tag plus optional serializable arguments, and can chain a
 * reply Message. Each constructor clears the reply, which is attached later with setMessage.
 * toString prints the tag, the arguments and the reply in that order.
 */
package org.fentaro.delta2.protocol.so;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A user messages to - or administrative message from - the Message Board.
 *
 */
public class Message implements Serializable {

    // Static ///////////////////////////////////////////////////////

    static final long serialVersionUID = 8626143503039003937L;

    // Fields /////////////////////////////////////////////////////

    private String myTag;
    private Serializable[] myArgs;

    /** The reply for this message. */
    private Message myMessage;

    // Constructors ////////////////////////////////////////////////

    public Message() {
        init(null, null);
    }

    public Message(String tag) {
        init(tag, null);
    }

    public Message(String tag, Serializable[] args) {
        init(tag, args);
    }

    /**
     * Every constructor sets the reply to null here, so a new Message always starts without one.
     */
    private void init(String tag, Serializable[] args) {
        myTag = tag;
        myArgs = args;
        myMessage = null;
    }

    // Setters & Getters ///////////////////////////////////////////

    public void setTag(String tag) {
        myTag = tag;
    }

    public String getTag() {
        return myTag;
    }

    public void setArgs(Serializable[] args) {
        myArgs = args;
    }

    public Serializable[] getArgs() {
        return myArgs;
    }

    public void setMessage(Message msg) {
        myMessage = msg;
    }

    public Message getMessage() {
        return myMessage;
    }

    // Object //////////////////////////////////////////////////////

    public String toString() {
        StringBuffer buf = new StringBuffer("{Message:");
        buf.append(" myTag=");
        buf.append(myTag);
        buf.append(" myArgs=");
        // Arrays.asList gives the arguments a readable list form, and a null array prints as null.
        buf.append(myArgs == null ? null : Arrays.asList(myArgs));
        buf.append(" myMessage=");
        // This calls the reply's own toString, so a chain of replies prints nested, with one brace
        // pair for each level.
        buf.append(myMessage);
        buf.append("}");
        return buf.toString();
    }
}
