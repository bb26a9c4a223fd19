/*
 * Mutable holder for one fuserId string, read and set through a plain getter and setter; it starts
 * as null until set.
 */
package letv.plugin.protocal.bean.requestBean;

public class RequestBalance {
    private String fuserId;

    public String getFuserId() {
        return fuserId;
    }

    public void setFuserId(String fuserId) {
        this.fuserId = fuserId;

    }
}
