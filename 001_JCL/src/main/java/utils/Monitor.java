/*
 * Lets a thread block in Wait, optionally with a millisecond timeout, until another thread calls
 * Signal.
 */
package utils;

public class Monitor {
	public synchronized void Wait() {
		try {
			wait();
		} catch (InterruptedException ignore) { } 
	}
	
	public synchronized void Wait(int timeout) {
    try {
      wait(timeout);
    } catch (InterruptedException ignore) { } 
  }
	
	public synchronized void Signal() {
		notify();
	}
	
}
