/*
 * A thread factory that names each new thread "MDroid thread #n", with n counting up from 1 across
 * the threads made by one factory instance.
 */
package so.contacts.hub.basefunction.net;

import cn.jiajixin.nuwa.Hack;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class MDroidThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    MDroidThreadFactory() {
        // keeps a reference to Hack for the hotfix loader
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement gives concurrent callers distinct numbers.
        return new Thread(r, "MDroid thread #" + threadCount.getAndIncrement());
    }
}
