/*
 * Covers a page with an error panel whose retry and back buttons both report to one listener, and
 * the host switches it between three states with setSuccessView, setFailView and
 * showWithoutButton. init inflates the layout into this frame and wires both buttons during
 * construction, so the state methods can change the buttons at any time afterwards. A button click
 * does nothing while no listener is set.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralreren.glivesports.R;

/**
 * The page's network-error cover: hidden once the page has loaded (setSuccessView), shown with
 * its retry and back buttons when loading failed (setFailView), or shown without them while a
 * retry runs (showWithoutButton).
 */
public class NetDisconnectLayout extends FrameLayout {

    public interface netDisconnectListener {
        void tryRefresh();

        void back();
    }

    private netDisconnectListener listener;
    private View retryButton;
    private View backButton;

    public NetDisconnectLayout(Context context) {
        super(context);
        init(context);
    }

    public NetDisconnectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.net_disconnect_layout, this, true);
        retryButton = findViewById(R.id.net_disconnect_retry);
        backButton = findViewById(R.id.net_disconnect_back);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.tryRefresh();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.back();
                }
            }
        });
        // Being clickable makes the cover consume touches, so while it is visible, taps do not
        // reach the page views underneath it.
        setClickable(true);
    }

    public void setNetDisConnectListener(netDisconnectListener listener) {
        this.listener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so the cover takes no layout space once the page has loaded.
     */
    public void setSuccessView() {
        setVisibility(GONE);
    }

    public void setFailView() {
        setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
    }

    /**
     * The cover stays up and keeps blocking touches, but neither button can be pressed until
     * setFailView shows them again.
     */
    public void showWithoutButton() {
        setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        backButton.setVisibility(GONE);
    }
}
