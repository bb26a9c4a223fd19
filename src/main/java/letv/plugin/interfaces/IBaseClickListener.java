/*
 * Callback for clicks on the game view, with codes for its buttons, plus a login-state query.
 */
package letv.plugin.interfaces;

public interface IBaseClickListener {
    int BY_LB_LOGIN = 0x1001;
    int BY_LB_MONEY = 0x2001;
    int BY_LB_ORDER = 0x1003;
    int BY_LB_CHARGE = 0x1002;
    int BY_LB_EXCHANGE = 0x1004;
    int BY_LB_MATCH_FINISH = 0x9001;
    int BY_LB_BACK_TO_HALL = 0x9999;

    void onGameViewClick(int location);

    boolean isLogin();
}
