/*
 * Contract for a view that is given a list of channel models plus a position and that exposes its
 * Activity.
 */
package com.ralreren.glivesports.version3.homepage.presenter;

import android.app.Activity;

import com.ralreren.glivesports.version3.entity.ChannelModel;

import java.util.List;

public interface HomepageMenuView {
	 void updateMenu(List<ChannelModel> menus, int menuPosition);
     Activity getActivity();

}
