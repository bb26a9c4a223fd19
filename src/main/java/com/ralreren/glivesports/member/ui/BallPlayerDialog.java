/*
 * Shows a dialog with a grid of team members from the list given to the constructor, rendered by
 * PlayerGridAdapter in a GridView. Tapping the close image or touching outside the dialog
 * dismisses it.
 */
package com.ralreren.glivesports.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.team.adapter.PlayerGridAdapter;
import com.ralreren.glivesports.team.entity.TeamMemberParams;

import java.util.ArrayList;

public class BallPlayerDialog  extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private static final String TAG = XinyingDialog.class.getSimpleName();
    /**
     * The grid is built from this list in onCreate, so the list must be set before the dialog is
     * first shown.
     */
    private ArrayList<TeamMemberParams> dataModel;

    public BallPlayerDialog(Context context,ArrayList<TeamMemberParams> dataModel) {
        super(context, R.style.xinying_dialog);
        this.dataModel = dataModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ball_player_dialog);
        // The ball_player_dialog layout must contain these ids, or the calls below fail.
        ImageView img_close_welcome = (ImageView) findViewById(R.id.img_close_welcome);
        img_close_welcome.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnShowListener(this);

        PlayerGridAdapter adapter = new PlayerGridAdapter(getContext(),dataModel);
        GridView playerGrid = (GridView) findViewById(R.id.player_dialog_gridview);

        playerGrid.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Dismisses for any clicked view, since the close image is the only view registered with
        // this listener.
        this.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }
}
