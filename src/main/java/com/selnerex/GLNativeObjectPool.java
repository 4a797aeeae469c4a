/*
 * Background thread that frees the native data of handles whose Java objects were collected. Every
 * live Reference sits in a doubly linked list headed by first, which keeps the Reference objects
 * themselves strongly reachable so the collector can enqueue them. Adding and removing are
 * synchronized because both object constructors and dispose() on other threads change the list.
 * The run loop blocks on the reference queue, and native data is freed only when removeReference
 * reports that it did the unlink.
 */
package com.selnerex;

import java.lang.ref.ReferenceQueue;

class GLNativeObjectPool extends Thread
{
  private ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  private GLNativeObject.Reference first;

  /**
   * Pushes the new entry at the head of the list. When the list is empty, first simply becomes
   * this entry.
   */
  synchronized GLNativeObject.Reference addReference(GLNativeObject referent, @GLNativeObject.Type int type) {
    GLNativeObject.Reference ref = new GLNativeObject.Reference(referent, type, referenceQueue);
    if(first != null)
    {
      ref.next = first;
      first.prev = ref;
    }
    first = ref;
    return ref;
  }

  /**
   * Same as above, for referents that hold their id elsewhere, such as the map view.
   */
  synchronized GLNativeObject.Reference addReference(Object referent, long id, @GLNativeObject.Type int type) {
    GLNativeObject.Reference ref = new GLNativeObject.Reference(referent, id, type, referenceQueue);
    if(first != null)
    {
      ref.next = first;
      first.prev = ref;
    }
    first = ref;
    return ref;
  }

  /**
   * Unlinks the entry and reports whether this call did it. For example, removing A from the list
   * A <-> B moves first to B and clears B.prev.
   */
  synchronized boolean removeReference(GLNativeObject.Reference ref) {
    // reference is removed already
    if(ref.next == ref)
      return false;

    if(first == ref) {
      // The head falls back to prev when there is no next entry.
      first = ref.next != null ? ref.next : ref.prev;
    }
    if(ref.next != null) {
      ref.next.prev = ref.prev;
    }
    if(ref.prev != null) {
      ref.prev.next = ref.next;
    }
    // The self-link marks the entry as removed, which the check at the top tests. It also lets
    // dispose() and the pool thread race without double-freeing.
    ref.next = ref.prev = ref;
    return true;
  }

  public void run() {
    while(true) {
      try {
        // remove() blocks until at least one Reference is enqueued. poll() then drains the rest
        // without blocking.
        GLNativeObject.Reference ref = (GLNativeObject.Reference)referenceQueue.remove();
        while(ref != null) {
          // Skipped when dispose() already unlinked the entry and freed its data.
          if(removeReference(ref))
            GLNativeObject.disposeNativeData(ref.id, ref.type);
          ref = (GLNativeObject.Reference)referenceQueue.poll();
        }
      } catch(InterruptedException e) {
        // An interrupt ends the cleanup thread. After that, collected handles are no longer freed.
        return;
      }
    }
  }
}
