/*
 * Binds each event issue to a row that shows its title, a status label and its betting options,
 * and drives realtime updates through a SocketIOManager that the adapter registers itself with.
 * Binding a row emits and subscribes for the issue's mid when the manager's sets do not hold it
 * yet. Options are drawn only from the manager's realtime data map, so a row's options appear only
 * when it is bound after data for its mid has arrived.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.EventGuestingLayoutGenerator;
import me.fenrinor.architecture.cleanarchitecture.utils.ISocketIOManager;
import me.fenrinor.architecture.cleanarchitecture.utils.SocketIOManager;
import me.fenrinor.architecture.domain.IssueEntry;
import me.fenrinor.architecture.domain.OptionDatasEntry;

public class EventOptionsAdapter extends CommonAdapter<IssueEntry> {

    private EventGuestingLayoutGenerator eventGuestingLayoutGenerator;
    SocketIOManager socketIOManager;


    public EventOptionsAdapter(Context mContext, List<IssueEntry> resuletList, int layoutResId,
         EventGuestingLayoutGenerator eventGuestingLayoutGenerator,ISocketIOManager iISocketIOManager) {
        super(mContext, resuletList, layoutResId);
        this.eventGuestingLayoutGenerator=eventGuestingLayoutGenerator;
        // The cast requires the concrete SocketIOManager, so any other ISocketIOManager
        // implementation throws ClassCastException here.
        this.socketIOManager = (SocketIOManager)iISocketIOManager;
        socketIOManager.setEventOptionsAdapter(this);
    }

    @Override
    public void convert(ViewHolder viewHolder,  IssueEntry item) {

            TextView event_question_title=viewHolder.getView(R.id.event_question_title);
            TextView option_status_lable=viewHolder.getView(R.id.option_status_lable);
            LinearLayout optionContaineter=viewHolder.getView(R.id.option_container);
            event_question_title.setText(item.getTitle());
            socketIOManager.onAdapterGetView();
            // Repeated binds of the same row happen while scrolling. Checking the emit and on sets
            // first keeps those binds from calling emitEvent or onEvent again for a mid already
            // listed there.
            if(!socketIOManager.getEmitSet().contains(String.valueOf(item.getMid()))) {
                socketIOManager.emitEvent(String.valueOf(item.getMid()));
            }
            if(!socketIOManager.getOnSet().contains(String.valueOf(item.getMid()))) {
                socketIOManager.onEvent(String.valueOf(item.getMid()));
            }
            // Statuses 5, 6 and 7 show the paused, awaiting-draw and drawn labels, and every other
            // status hides the label. Hiding it matters because a recycled row would otherwise
            // keep the previous item's label.
            if (item.getStatus() == 5) {
                option_status_lable.setVisibility(View.VISIBLE);
                option_status_lable.setText("| 已暂停 |");
                option_status_lable.setTextColor(0xFF999999);
            } else if (item.getStatus() == 6) {
                option_status_lable.setVisibility(View.VISIBLE);
                option_status_lable.setText("| 待开奖 |");
                option_status_lable.setTextColor(0xFFFFBC0C);
            } else if (item.getStatus() == 7) {
                option_status_lable.setVisibility(View.VISIBLE);
                option_status_lable.setText("| 已开奖 |");
                option_status_lable.setTextColor(0xFFFFBC0C);
            } else {
                option_status_lable.setVisibility(View.GONE);
            }

            // Options are generated only once realtime data for this mid is in the map. Until then
            // the container is cleared. Map values must be PlaytypesBean.
            if (socketIOManager.getRealDataMap().containsKey(String.valueOf(item.getMid()))) {
                    OptionDatasEntry.PlaytypesBean playtypesBean = socketIOManager.getRealDataMap().get(String.valueOf(item.getMid()));
                    eventGuestingLayoutGenerator.generate(mContext, optionContaineter, playtypesBean.getMyPlayTypes(), String.valueOf(item.getMid()),item);
                } else {
                    // Clearing is needed because a recycled row may still hold option views
                    // generated for another issue.
                    optionContaineter.removeAllViews();
                }
            }


    @Override
    public IssueEntry getItem(int position) {
        // Returns the same item as the base class, typed as IssueEntry.
        return super.getItem(position);
    }

}
