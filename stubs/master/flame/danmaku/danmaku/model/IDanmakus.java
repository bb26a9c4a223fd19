// Stand-in for DanmakuFlameMaster's collection of items (not served by any registry).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();
}
