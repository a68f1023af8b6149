/*
 * Turns each BundleService call into a task handed to the shared CommandExecutor. Write calls only
 * enqueue a task and return at once. Read calls create a ResultHolder and pass it into the task,
 * then block on await with a per-call limit. They pull a typed value out of the returned bundle
 * with ResultHolder.extract. The byte passed to each task picks which action that task class
 * performs.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BundleServiceClient implements BundleService {
    public final CommandExecutor executor;

    public BundleServiceClient(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void deleteKey(String text) {
        CommandExecutor executor = this.executor;
        executor.execute(new StringTask(executor, text, (byte) 0));
    }

    @Override
    public final int getCount(String text) {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new StringResultTask(executor, text, holder, (byte) 1));
        // This read waits the longest limit of any call here; if no Integer comes back in time, 25
        // is returned, so callers never see a missing count.
        Integer num = (Integer) ResultHolder.extract(Integer.class, holder.await(10000L));
        if (num == null) return 25;
        else return num.intValue();
    }

    @Override
    public final Map getAllProperties(String topic, String type, boolean includeInternal) {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new StringPairFlagTask(executor, topic, type, includeInternal, holder));
        BaseBundle bundle = holder.await(5000L);
        // A null bundle and an empty one both yield the shared immutable empty map. Only Double,
        // Long and String values are copied: for {a=1L, b=true, c="x"} the result is {a=1L,
        // c="x"}.
        if (bundle != null && bundle.size() != 0) {
            int size = bundle.size();
            HashMap map = new HashMap(size);
            for (String key : bundle.keySet()) {
                Object obj = bundle.get(key);
                if (obj instanceof Double || obj instanceof Long || obj instanceof String) {
                    map.put(key, obj);
                }
            }
            return map;
        } else {
            return Collections.EMPTY_MAP;
        }
    }

    @Override
    public final void putBundleValue(String text, Bundle bundle, String text2) {
        CommandExecutor executor = this.executor;
        executor.execute(new StringPairTask(executor, text, text2, bundle, (byte) 0));
    }

    @Override
    public final List getList(String text, String text2) {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new StringPairTask(executor, text, text2, holder, (byte) 1));
        // A missing list becomes the shared immutable empty list rather than null.
        List list = (List) ResultHolder.extract(List.class, holder.await(5000L));
        if (list == null) return Collections.EMPTY_LIST;
        else return list;
    }

    @Override
    public final String getGmpAppId() {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new ResultTask(executor, holder, (byte) 3, false));
        // Unlike the count and list reads, the string reads have no fallback and return null when
        // no String arrives within the limit.
        return (String) ResultHolder.extract(String.class, holder.await(500L));
    }

    @Override
    public final String getAppInstanceId() {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new ResultTask(executor, holder, (byte) 4, false));
        return (String) ResultHolder.extract(String.class, holder.await(500L));
    }

    @Override
    public final String getCurrentScreenName() {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new ResultTask(executor, holder, (byte) 1));
        // This read waits only 50, against 500 for the screen class, so it gives up and returns
        // null sooner.
        return (String) ResultHolder.extract(String.class, holder.await(50L));
    }

    @Override
    public final String getCurrentScreenClass() {
        ResultHolder holder = new ResultHolder();
        CommandExecutor executor = this.executor;
        executor.execute(new ResultTask(executor, holder, (byte) 0));
        return (String) ResultHolder.extract(String.class, holder.await(500L));
    }

    @Override
    public final void sendBundle(Bundle bundle) {
        CommandExecutor executor = this.executor;
        executor.execute(new BundleTask(executor, bundle, (byte) 0));
    }

    @Override
    public final void setUserId(String text) {
        CommandExecutor executor = this.executor;
        executor.execute(new StringTask(executor, text, (byte) 1));
    }

    @Override
    public final void storeBundle(String topic, Bundle bundle, String tag) {
        CommandExecutor executor = this.executor;
        // The task class from getAllProperties is reused here with a bundle in place of the flag
        // and no holder, so nothing is awaited.
        executor.execute(new StringPairFlagTask(executor, topic, tag, bundle, true));
    }

    @Override
    public final long getTimeMillis() {
        // Delegates straight to the executor without enqueuing a task or waiting on a holder.
        return executor.getTimeMillis();
    }
}
