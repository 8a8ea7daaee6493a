package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

/**
 * Int-keyed map using open addressing. The table grows to the next prime at or above double its
 * size once more than half full.
 */
class IntHashMap<E> {
    private int size;
    private HashEntry<E>[] slots;

    /**
     * The capacity must be at least 1; with 0, findSlot would divide by zero.
     */
    public IntHashMap(int i) {
        this.slots = new HashEntry[i];
        clear();
    }

    private boolean isOccupied(int i) {
        return this.slots[i] != null && this.slots[i].occupied;
    }

    private static boolean isPrime(int i) {
        if (!(i == 2 || i == 3)) {
            if (i != 1) {
                if (i % 2 != 0) {
                    for (int i2 = 3; i2 * i2 <= i; i2 += 2) {
                        if (i % i2 == 0) {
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
    private int findSlot(int i) {
        // The mask clears the sign bit so negative keys still give a non-negative index.
        int length = (Integer.MAX_VALUE & i) % this.slots.length;
        int i2 = 0;
        while (this.slots[length] != null && this.slots[length].key != i) {
            i2++;
            // Offsets 1, 3, 5 add up to 1, 4, 9, so the probe visits home + k² slots. One
            // subtraction wraps the index, because each step is shorter than the table.
            length += (i2 * 2) - 1;
            if (length >= this.slots.length) {
                length -= this.slots.length;
            }
        }
        return length;
    }

    /**
     * Starts odd and steps by 2. For example, 22 gives 23.
     */
    private static int nextPrime(int i) {
        if (i % 2 == 0) {
            i++;
        }
        while (!isPrime(i)) {
            i += 2;
        }
        return i;
    }

    private void rehash() {
        int i = 0;
        HashEntry<E>[] hashEntryArr = this.slots;
        // Re-inserting rebuilds the probe chains for the new length. For example, 11 slots grow to
        // 23.
        this.slots = new HashEntry[nextPrime(hashEntryArr.length * 2)];
        this.size = 0;
        while (i < hashEntryArr.length) {
            if (hashEntryArr[i] != null && hashEntryArr[i].occupied) {
                put(hashEntryArr[i].key, hashEntryArr[i].value);
            }
            i++;
        }
    }

    public E get(int i) {
        i = findSlot(i);
        return isOccupied(i) ? this.slots[i].value : null;
    }

    public void clear() {
        this.size = 0;
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = null;
        }
    }

    /**
     * An existing key keeps its old value; put never overwrites.
     */
    public void put(int i, E e) {
        int slot = findSlot(i);
        if (!isOccupied(slot)) {
            this.slots[slot] = new HashEntry<>(i, e, true);
            this.size++;
            if (this.size > this.slots.length / 2) {
                rehash();
            }
        }
    }
}
