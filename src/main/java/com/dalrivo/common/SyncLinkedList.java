package com.dalrivo.common;

import java.util.LinkedList;

/**
 * LinkedList whose single operations lock the list, for the request queue that caller threads
 * and NetworkController's task thread share. Iterating still needs the caller's own lock.
 */
public class SyncLinkedList<E> extends LinkedList<E> {

	@Override
	public synchronized int size() {
		return super.size();
	}

	@Override
	public synchronized boolean add(E e) {
		return super.add(e);
	}

	@Override
	public synchronized void add(int index, E e) {
		super.add(index, e);
	}

	@Override
	public synchronized void addFirst(E e) {
		super.addFirst(e);
	}

	@Override
	public synchronized void addLast(E e) {
		super.addLast(e);
	}

	@Override
	public synchronized E getFirst() {
		return super.getFirst();
	}

	@Override
	public synchronized int indexOf(Object o) {
		return super.indexOf(o);
	}

	@Override
	public synchronized E poll() {
		return super.poll();
	}

	@Override
	public synchronized boolean remove(Object o) {
		return super.remove(o);
	}
}
