// Stand-in for DanmakuFlameMaster's timer (not served by any registry).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
