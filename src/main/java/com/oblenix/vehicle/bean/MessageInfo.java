package com.oblenix.vehicle.bean;

/**
 * EventBus message: type is the code the subscribers switch on (1000–1023, 1111), t its payload.
 */
public class MessageInfo<T> {
    private int type;
    private T t;

    public MessageInfo(int type, T t) {
        this.type = type;
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getT() {
        return t;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "type=" + type +
                ", t=" + t +
                '}';
    }
}
