/*
 * Builds numeric ids from the current second shifted into the high 32 bits, ORed with a locked
 * counter.
 */
package udesk.core.util;

public class IdGenerator {

    private static int sequence = 1;
    private static Object lock = new Object();

    public static int nextSequence(){
        synchronized(IdGenerator.lock){
            return ++sequence;
        }
    }

    public synchronized static String generateId(){
        long currentSeconds = System.currentTimeMillis()/1000;
        long part1 = currentSeconds<<32;
        // For second 1 and sequence 2 this gives 4294967298.
        return String.valueOf(part1|nextSequence());
    }

}
