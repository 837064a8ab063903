/*
 * Tests ad loading through callbacks. With the two flags off, AdLoader answers on the calling
 * thread before load returns, and with both on it answers from another thread. The rewarded tasks
 * answer with an ad for a named unit but leave the callback silent for an empty one. Each callback
 * goes through answer, which records the result and the answering thread and opens the latch.
 */
package ads;

import static org.junit.Assert.*;

import ads.loader.*;
import ads.rewarded.*;
import ads.rewardedinterstitial.*;
import adsdk.*;
import android.content.Context;
import com.google.android.gms.internal.ads.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Results can arrive from another thread, hence the copy-on-write list and the volatile thread
     * field.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    /**
     * Opens on the first answer; only the background test waits on it.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Thread thread;

    private void answer(Object result) {
        thread = Thread.currentThread();
        got.add(result);
        answered.countDown();
    }

    private final ResultCallback callback = new ResultCallback() {
        @Override public void onAdLoaded(Object ad) { answer(ad); }
        @Override public void onAdFailedToLoad(String error) { answer("failed"); }
    };

    @Test
    public void flagsOffAnswersOnCallerThread() {
        // the README's example
        List<Object> ads = new ArrayList<>();
        AdLoader.load(context, AdType.BANNER, new LoadRequest("news"), new ResultCallback() {
            @Override public void onAdLoaded(Object ad) { ads.add(ad); }
        });
        String info = new AdLoader(() -> "ads ready").getInfo();
        // end of the example
        assertEquals(1, ads.size()); // answered before load returned
        assertEquals("ads ready", info);
        // A null request makes the load fail, and the failure also arrives synchronously on the
        // test thread.
        AdLoader.load(context, AdType.BANNER, null, callback);
        assertEquals(List.of("failed"), got);
        assertSame(Thread.currentThread(), thread);
    }

    @Test
    public void bothFlagsOnAnswersFromBackground() throws Exception {
        // The finally block puts both values back to false, so the other tests, which expect
        // answers on the calling thread, start from that state.
        nh.k.set(true);
        tg.Qa.set(true);
        try {
            AdLoader.load(context, AdType.BANNER, new LoadRequest("news"), callback);
            // The answer comes asynchronously, so the test waits up to five seconds for the latch
            // before checking which thread answered.
            assertTrue(answered.await(5, TimeUnit.SECONDS));
            assertNotSame(Thread.currentThread(), thread);
        } finally {
            nh.k.set(false);
            tg.Qa.set(false);
        }
    }

    @Test
    public void rewardedTasksAnswerOrReportEmptyAdUnit() {
        RewardedLoadCallback rewarded = new RewardedLoadCallback() {
            @Override public void onAdLoaded(Object ad) { answer(ad); }
            @Override public void onAdFailedToLoad(String error) { answer("failed"); }
        };
        RewardedInterstitialCallback interstitial = new RewardedInterstitialCallback() {
            @Override public void onAdLoaded(Object ad) { answer(ad); }
            @Override public void onAdFailedToLoad(String error) { answer("failed"); }
        };
        LoadRequest request = new LoadRequest("news");
        new RewardedLoadTask(context, "unit-1", request, rewarded).run();
        new RewardedInterstitialLoadTask(context, "unit-2", request, interstitial).run();
        // Each successful task answers with "ad " plus its unit name, in the order the tasks ran.
        assertEquals(List.of("ad unit-1", "ad unit-2"), got);
        // With an empty ad unit the callback is not called. Instead, the asserts read the last
        // label and error from Uo.c(context), and got keeps its two entries.
        new RewardedLoadTask(context, "", request, rewarded).run();
        assertEquals("RewardedAd.load", Uo.c(context).lastLabel);
        new RewardedInterstitialLoadTask(context, "", request, interstitial).run();
        assertEquals("RewardedInterstitialAd.load", Uo.c(context).lastLabel);
        assertTrue(Uo.c(context).lastError instanceof IllegalStateException);
        assertEquals(2, got.size());
    }
}
