/*
 * Plain mutable holder that pairs two integer counts, set in the constructor and changeable later
 * through setters.
 */
package letv.plugin.bean;

/**
 * 每一行中包含几个二串一和三串一
 */
public class Row {
    private int twoRowNum;
    private  int threeRowNum;

    /**
     * Both counts are stored exactly as given; zero or negative values are not rejected.
     */
    public Row(int twoRowNum, int threeRowNum) {
        this.twoRowNum = twoRowNum;
        this.threeRowNum = threeRowNum;
    }

    public int getTwoRowNum() {
        return twoRowNum;
    }

    public void setTwoRowNum(int twoRowNum) {
        this.twoRowNum = twoRowNum;
    }

    public int getThreeRowNum() {
        return threeRowNum;
    }

    public void setThreeRowNum(int threeRowNum) {
        this.threeRowNum = threeRowNum;
    }
}
