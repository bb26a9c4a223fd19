/*
 * Mutable data holder for one play type: its name, its code, a list of grouped items and an
 * integer paused value, each read and replaced through a plain getter and setter.
 */
package letv.plugin.bean;

import java.util.List;

public class ZYPlayItem {

    /**玩法名称 string*/
    private String playtypeName;
    /**玩法代码*/
    private String playtypeCode;
    /**按玩法分组List*/
    private List<ZyItem> zyItemList;

    private int paused;

    public String getPlaytypeName() {
        return playtypeName;
    }

    public void setPlaytypeName(String playtypeName) {
        this.playtypeName = playtypeName;
    }

    public String getPlaytypeCode() {
        return playtypeCode;
    }

    public void setPlaytypeCode(String playtypeCode) {
        this.playtypeCode = playtypeCode;
    }

    /**
     * Returns the held list itself, so changes made by callers show up in this object; it is null
     * until set.
     */
    public List<ZyItem> getZyItemList() {
        return zyItemList;
    }

    public void setZyItemList(List<ZyItem> zyItemList) {
        this.zyItemList = zyItemList;
    }

    public int getPaused() {
        return paused;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }
}
