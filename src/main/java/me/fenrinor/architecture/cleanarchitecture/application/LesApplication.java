package me.fenrinor.architecture.cleanarchitecture.application;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.ralreren.glivesports.ClientApplication;

import java.net.URISyntaxException;

import me.fenrinor.architecture.cleanarchitecture.IOpenMainPage;
import me.fenrinor.architecture.cleanarchitecture.utils.CommValues;
import me.fenrinor.architecture.data.application.DataApplication;
import me.fenrinor.architecture.data.repository.CommonRepository;
import me.fenrinor.architecture.domain.User;
import me.fenrinor.architecture.domain.repository.ICommonRepository;

/**
 * The guessing screens' shared state: the repository, the signed-in user, the host's navigation
 * (IOpenMainPage), and the live-odds socket with the address and pond type the service gives.
 */
public class LesApplication {
    public static ICommonRepository commonRepository = new CommonRepository();

    private static LesApplication instance;

    private IOpenMainPage openMainPage;
    private String pondType;
    private String socketUrl;
    private Socket socket;

    /**
     * The shared state; on first use it takes the host application's context, where the data
     * layer reads its settings and the signed-in user, and the screen's size (CommValues), by
     * which the tab rows size their tabs.
     */
    public static LesApplication getInstance() {
        if (instance == null) {
            synchronized (LesApplication.class) {
                if (instance == null) {
                    instance = new LesApplication();
                }
            }
        }
        if (DataApplication.context == null && ClientApplication.instance != null) {
            DataApplication.getInstance().init(ClientApplication.instance);
            CommValues.initScreenInfo(ClientApplication.instance);
        }
        return instance;
    }

    public User getUser() {
        return DataApplication.getInstance().getUser();
    }

    public void setUser(String userId, String ssoToken) {
        DataApplication.getInstance().setUser(userId, ssoToken);
    }

    public void clearLoginInfo() {
        DataApplication.getInstance().clearLoginInfo();
    }

    public IOpenMainPage getOpenMainPage() {
        return openMainPage;
    }

    public void setOpenMainPage(IOpenMainPage openMainPage) {
        this.openMainPage = openMainPage;
    }

    public String getPondType() {
        return pondType;
    }

    public void setPondType(String pondType) {
        this.pondType = pondType;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    /**
     * The socket to the guessing service's socket.io address (the "socket" string resource),
     * made on first use; callers connect it.
     */
    public synchronized Socket getSocket() {
        if (socket == null) {
            try {
                socket = IO.socket(DataApplication.context.getString(
                        me.fenrinor.architecture.cleanarchitecture.R.string.jc_socket_url));
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
        return socket;
    }
}
