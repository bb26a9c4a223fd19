package me.fenrinor.architecture.cleanarchitecture.entry;

/**
 * One tab of the transactions screen's tab strip, with the count text it shows next to its name.
 */
public class TabItem {
    private int id;
    private String name;
    private String num;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
