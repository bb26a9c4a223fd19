package com.letv.sport.game.sdk;

import android.content.Context;

import com.letv.sport.game.sdk.activity.BaseActivity;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.PackageinstalledInfo;

import java.util.List;

/**
 * State the game centre's screens share while it runs: the installed packages, the games that can
 * be updated, the last search word and whether an install is under way.
 */
public class LetvSportGameApplication {

	private static LetvSportGameApplication instance;

	private List<PackageinstalledInfo> installedPackages;
	private List<GameInfo> canUpdateGames;
	private String word;
	private boolean install;

	public static synchronized LetvSportGameApplication getInstance() {
		if (instance == null) {
			instance = new LetvSportGameApplication();
		}
		return instance;
	}

	/** The application context, kept by the first game screen created. */
	public Context getContext() {
		return BaseActivity.instance;
	}

	public List<PackageinstalledInfo> getInstalledPackages() {
		return installedPackages;
	}

	public void setInstalledPackages(List<PackageinstalledInfo> installedPackages) {
		this.installedPackages = installedPackages;
	}

	public List<GameInfo> getCanUpdateGames() {
		return canUpdateGames;
	}

	public void setCanUpdateGames(List<GameInfo> canUpdateGames) {
		this.canUpdateGames = canUpdateGames;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public boolean isInstall() {
		return install;
	}

	public void setInstall(boolean install) {
		this.install = install;
	}
}
