/*
 * Extends the generic loading contract with rendering a list of option strings and showing a
 * BalanceEntity.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import java.util.List;

import me.fenrinor.architecture.domain.BalanceEntity;

public interface IMyAccountView extends ILoadDataView{
    void renderOptions(List<String> options);

    void setBalanceToWidget(BalanceEntity balanceEntity);
}
