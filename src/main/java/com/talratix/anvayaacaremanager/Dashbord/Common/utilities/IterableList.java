/*
 * Walks a list forward by index through the Iterator interface, adds an isLast check, and carries
 * one extra object that the caller sets and reads back.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IterableList<T> implements Iterator<T> {
    private final ArrayList<T> mFavoriteEvents;
    private int currentIndex = 0;
    private Object roomIdMapToRemove;

    public IterableList(ArrayList<T> data) {
        // The ArrayList is kept as given, so the caller's later changes to it show up in the
        // iteration; the List constructor copies its input instead.
        mFavoriteEvents = data;
    }

    public IterableList(List<T> data) {
        mFavoriteEvents = new ArrayList<>(data);
    }

    public boolean hasNext() {
        return currentIndex < mFavoriteEvents.size();
    }

    public T next() {
        // There is no bounds check, so calling next past the end throws IndexOutOfBoundsException
        // from get.
        return mFavoriteEvents.get(currentIndex++);
    }

    public boolean isLast() {
        // True when the next call to next will return the final element. For example, with three
        // items it is true after two calls. For an empty list size - 1 is -1, so it is never true.
        return (currentIndex == mFavoriteEvents.size()-1);
    }

    public void setObject(Object room) {
        roomIdMapToRemove = room;
    }
    public Object getObjectExtra() {
        return roomIdMapToRemove;
    }
}
