/*
 * Hands the native data of Java objects to GLNativeObject.disposeNativeData on a background thread
 * once their references reach a queue. addReference links each new Reference at the head of a
 * doubly linked list under the pool's lock, and run waits on the queue and disposes each enqueued
 * reference that removeReference can still unlink, until the thread is interrupted.
 */
package globus.glmap;

import globus.glmap.GLNativeObject.Reference;

import java.lang.ref.ReferenceQueue;

class GLNativeObjectPool extends Thread {
    
    public GLNativeObjectPool() {
        
    }    
    
    public Reference addReference(Object obj, long disposeFunction, long id) {
        Reference reference;
        synchronized (this) {
            reference = new Reference(obj, disposeFunction, id, referenceQueue);
            if (first != null) {
                reference.next = first;
                first.prev = reference;
            }
            first = reference;
        }
        return reference;
    }
    
    public boolean removeReference(Reference reference) {
        synchronized (this) {
            Reference next = reference.next;
            // A removed reference links to itself, so removing it a second time returns false and
            // its native data is not disposed twice.
            if (next == reference)
                return false;
            if (first == reference) {
                if (next != null)
                    first = next;
                else first = reference.prev;
            }
            if (next != null)
                next.prev = reference.prev;
            if (reference.prev != null)
                reference.prev.next = next;
            reference.next = reference.prev = reference;
        }
        return true;
    }
    
    @Override
    public void run() {
        while (true) {
            try {
                // remove blocks until the first reference is enqueued; poll then drains the rest
                // without waiting and returns null when the queue is empty.
                Reference reference = (Reference)referenceQueue.remove();
                while (true) {
                    if (reference == null)
                        break;
                    if (removeReference(reference))
                        GLNativeObject.disposeNativeData(reference.disposeFunction, reference.id);
                    reference = (Reference)referenceQueue.poll();
                }
            } catch (InterruptedException ex) {
                break;
            }
        }
    }
        
    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    private GLNativeObject.Reference first;
}
