package com.ralreren.glivesports.news.presenter;

import android.app.Activity;

import com.ralreren.glivesports.entity.CompetitionEntity;

import java.util.List;

/**
 * The view MenuPresenter fills with the news menu's competitions.
 */
public interface IMenuView {

    Activity getActivity();

    void updateMenu(List<CompetitionEntity> competitionList);
}
