package me.fenrinor.architecture.cleanarchitecture.entry;

/**
 * One tab of the transactions screen's tab strip, with the count it shows.
 */
public class TabItem {
    private int id;
    private String name;
    private int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
