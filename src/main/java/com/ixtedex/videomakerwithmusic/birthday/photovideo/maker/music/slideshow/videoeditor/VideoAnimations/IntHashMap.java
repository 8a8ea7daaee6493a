/*
 * Maps int keys to values in an array of HashEntry slots using open addressing. get and put both
 * locate a key through findSlot. Once more than half the slots are used, put moves every entry
 * into a larger prime-sized array through rehash. clear empties all slots.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

class IntHashMap<E> {
    private int size;
    private HashEntry<E>[] slots;

    public IntHashMap(int capacity) {
        this.slots = new HashEntry[capacity];
        clear();
    }

    private boolean isOccupied(int slot) {
        return this.slots[slot] != null && this.slots[slot].occupied;
    }

    private static boolean isPrime(int n) {
        if (!(n == 2 || n == 3)) {
            if (n != 1) {
                if (n % 2 != 0) {
                    for (int divisor = 3; divisor * divisor <= n; divisor += 2) {
                        if (n % divisor == 0) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // Open addressing with quadratic probing; stops at an empty slot or the matching key.
    private int findSlot(int key) {
        // Clearing the sign bit keeps the remainder non-negative; the capacity must be above zero.
        int slot = (Integer.MAX_VALUE & key) % this.slots.length;
        int probes = 0;
        while (this.slots[slot] != null && this.slots[slot].key != key) {
            probes++;
            // Offsets 1, 3, 5 add up to 1, 4, 9, so probe k lands at home + k² modulo length; with
            // 7 slots, key 10 probes 3, 4, 0, 5.
            slot += (probes * 2) - 1;
            if (slot >= this.slots.length) {
                slot -= this.slots.length;
            }
        }
        return slot;
    }

    private static int nextPrime(int n) {
        if (n % 2 == 0) {
            n++;
        }
        while (!isPrime(n)) {
            n += 2;
        }
        return n;
    }

    private void rehash() {
        int i = 0;
        HashEntry<E>[] oldSlots = this.slots;
        this.slots = new HashEntry[nextPrime(oldSlots.length * 2)];
        this.size = 0;
        while (i < oldSlots.length) {
            if (oldSlots[i] != null && oldSlots[i].occupied) {
                put(oldSlots[i].key, oldSlots[i].value);
            }
            i++;
        }
    }

    public E get(int key) {
        int slot = findSlot(key);
        return isOccupied(slot) ? this.slots[slot].value : null;
    }

    public void clear() {
        this.size = 0;
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = null;
        }
    }

    public void put(int key, E value) {
        int slot = findSlot(key);
        // An existing key keeps its old value; only new keys are inserted.
        if (!isOccupied(slot)) {
            this.slots[slot] = new HashEntry<>(key, value, true);
            this.size++;
            // With 11 slots, the sixth entry exceeds 11/2 = 5, and rehash moves everything into
            // nextPrime(22) = 23 slots.
            if (this.size > this.slots.length / 2) {
                rehash();
            }
        }
    }
}
