/*
 * Fixed-capacity window that shifts every entry one slot left on add, so slot 0 holds the oldest
 * entry kept.
 */
package com.privetia.scroll;

public class RingBuffer<E> {

	private int capacity;
	private Object[] items;

	public RingBuffer(int length) {
		this.capacity = length;
		items = new Object[length];
	}

	public void clear() {
		for (int i = 0; i < capacity; i++)
			items[i] = null;
	}

	public int getCapacity() {
		return capacity;
	}
	
	public int size() {
		int size = 0;
		
		for (int i = 0; i < capacity; i++) {
			if (items[i] != null)
				++size;
		}
		
		return size;
	}
	
	public boolean isFull() {
		return size() == getCapacity();
	}


	public boolean add(E e) {
		if (e == null) {
			throw new NullPointerException();
		}

		for (int i = 1; i < items.length; i++)
			items[i - 1] = items[i];

		// With capacity 3, adding a gives [null,null,a], so peek returns null until the buffer is
		// full. Adding d to [a,b,c] gives [b,c,d].
		items[items.length - 1] = e;

		return true;
	}

	@SuppressWarnings("unchecked")
	public E peek() {

		return items.length == 0 ? null : (E) items[0];
	}
}
